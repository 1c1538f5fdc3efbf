/*
 * Copies bucket, key, MD5, type and time from an OSS message view into a new persistence object; a
 * null view throws NullPointerException.
 */
package com.cydalix.transformer.mns;

import com.cydalix.common.po.mns.MnsOssMessagePo;
import com.cydalix.vo.mns.MnsOssMessageVo;
import com.google.common.base.Function;

public class MnsOssMessageVoToMnsOssMessagePo implements Function<MnsOssMessageVo, MnsOssMessagePo> {
    @Override
    public MnsOssMessagePo apply(MnsOssMessageVo vo) {
        MnsOssMessagePo po = new MnsOssMessagePo();
        po.setBucket(vo.getBucket());
        po.setKey(vo.getKey());
        po.setMd5(vo.getMd5());
        po.setType(vo.getType());
        po.setTime(vo.getTime());
        return po;
    }
}
