/*
 * Guava function copying six fields of a log entity into a new view object.
 */
package com.cydalix.common.transformer;

import com.cydalix.common.po.log.LogPo;
import com.cydalix.common.vo.log.LogVo;
import com.google.common.base.Function;

public class LogPoToLogVo implements Function<LogPo, LogVo> {

    @Override
    public LogVo apply(LogPo po) {
        LogVo vo = new LogVo();
        vo.setId(po.getId());
        vo.setUsername(po.getUsername());
        vo.setOperation(po.getOperation());
        vo.setContent(po.getContent());
        vo.setIp(po.getIp());
        vo.setCreateTime(po.getCreateTime());
        return vo;
    }
}
