package com.cydalix.common.transformer.shop;

import com.cydalix.common.po.shop.LogisticsCompanyPo;
import com.cydalix.common.ro.shop.LogisticsCompanyRo;
import com.google.common.base.Function;

public class LogisticsCompanyPoLogisticsCompanyRo implements Function<LogisticsCompanyPo, LogisticsCompanyRo> {

    @Override
    public LogisticsCompanyRo apply(LogisticsCompanyPo po) {
        LogisticsCompanyRo ro = new LogisticsCompanyRo();
        ro.setId(po.getId());
        ro.setLogistcsCode(po.getLogistcsCode());
        ro.setLogistcsName(po.getLogistcsName());
        ro.setLogistcsMobile(po.getLogistcsMobile());
        ro.setUrl(po.getUrl());
        ro.setStatus(po.getStatus());
        return ro;
    }
}
