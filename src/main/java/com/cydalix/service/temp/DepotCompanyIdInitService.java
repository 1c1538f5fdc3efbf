/*
 * Reassigns depots to companies by city: for every company that has at least one city, it collects
 * that company's city ids and passes them, with the company, to the depot service's
 * changeDepotCompanyByCities. A static flag and the synchronized method keep runs from
 * overlapping. A failure stops the pass, is logged, and still clears the flag.
 */
package com.cydalix.service.temp;

import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.service.CommonService;
import com.cydalix.service.CompanyService;
import com.cydalix.service.DepotService;
import com.google.common.collect.Lists;

import java.util.List;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 初始化仓库companyId
 */
@Service
public class DepotCompanyIdInitService extends CommonService {

    @Autowired
    CompanyService companyService;
    @Autowired
    DepotService depotService;

    private static final Logger logger = LoggerFactory.getLogger(DepotCompanyIdInitService.class);
    /**
     * Static, so it is shared by every instance; it is true only while a run is in progress, and
     * any call made during that time returns at once without doing anything.
     */
    private static Boolean isProcess = false;

    public synchronized void init() {

        if (isProcess) {
            return;
        }
        isProcess = true;
        try {
            List<CompanyPo> companies = companyService.findAll();
            for (CompanyPo company : companies) {
                List<CityPo> cities = company.getCities();
                // Companies with a null or empty city list are skipped, so the depot service never
                // receives an empty id list.
                if (CollectionUtils.isNotEmpty(cities)) {
                    List<Integer> cityIds = Lists.newArrayList();
                    for (CityPo city : cities) {
                        cityIds.add(city.getId());
                    }
                    depotService.changeDepotCompanyByCities(company, cityIds);
                }
            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so companies after the failing one are
            // left unprocessed, and the flag is still reset below so a later call can try again.
            logger.error("Init depot companyId failed.", e);
        }
        isProcess = false;
    }
}
