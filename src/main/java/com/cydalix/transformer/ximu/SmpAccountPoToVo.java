/*
 * Copies eighteen fields of an account persistence object into a new account vo through matching
 * getter and setter pairs, field for field with no conversion of values.
 */
package com.cydalix.transformer.ximu;

import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.vo.account.SmpAccountVo;
import com.google.common.base.Function;

import java.io.Serializable;

public class SmpAccountPoToVo implements Function<SmpAccountPo, SmpAccountVo>, Serializable{

    /**
     * A fixed serialization id keeps serialized forms of this converter readable across compatible
     * class changes.
     */
    private static final long serialVersionUID = -7240466132201919123L;

    @Override
    public SmpAccountVo apply(SmpAccountPo input) {
        // Input must be non-null; the first getter call dereferences it, so null throws
        // NullPointerException.
        SmpAccountVo vo = new SmpAccountVo();

        // The province, city and area codes and the origin password are not copied. A vo built here
        // and mapped back to a po lacks them.
        vo.setId(input.getId());
        vo.setSmpName(input.getSmpName());
        vo.setSmpCode(input.getSmpCode());
        vo.setDicthType(input.getDicthType());
        vo.setSmpLevel(input.getSmpLevel());
        vo.setProvince(input.getProvince());
        vo.setCity(input.getCity());
        vo.setArea(input.getArea());
        vo.setSmpAddr(input.getSmpAddr());
        vo.setLinkUser(input.getLinkUser());
        vo.setPhone(input.getPhone());
        vo.setSmpAccount(input.getSmpAccount());
        vo.setPassword(input.getPassword());
        vo.setState(input.getState());
        vo.setCreatTime(input.getCreatTime());
        vo.setOptUser(input.getOptUser());
        vo.setOptTime(input.getOptTime());
        vo.setRemark(input.getRemark());
        // Returns a new vo on every call; the input object is only read.
        return vo;
    }
}
