/*
 * Checks an incoming Nuomi request in a fixed order: the timestamp must be present, at most 24
 * hours old, and the sign must match the one Signature.verifySign recomputes. Each failure throws
 * CommonException with its own code: 9001, 9002 or 9020.
 */
package com.cydalix.common.nuomi;

import com.cydalix.exception.CommonException;
import com.cydalix.util.DateTool;
import com.cydalix.vo.nuomi.NuomiCommonReqVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Verify {

    private final static Logger logger = LoggerFactory.getLogger(Verify.class);

    /**
     * 百度请求校验
     */
    public static void verify(final NuomiCommonReqVo reqVo) throws CommonException {

        //校验 Timestamp
        final Long timestamp = reqVo.getTimestamp();
        // The null check comes first because the age test and verifySign both read the timestamp.
        if (timestamp == null)  {
            throw new CommonException("Timestamp为空", 9001);
        }
        // 24*60*60*1000 is 86,400,000 ms; a request stamped 86,400,001 ms ago fails with 9002,
        // while one stamped exactly 86,400,000 ms ago passes because the test is strictly greater.
        if(DateTool.nowTimestamp().getTime() - reqVo.getTimestamp() > 24*60*60*1000) {
            throw new CommonException("Timestamp时间戳不在有效范围内", 9002);
        }

        // 校验sign
        if (!Signature.verifySign(reqVo)) {
            logger.error("验证签名失败");
            throw new CommonException("验证签名失败", 9020);
        }
    }
}
