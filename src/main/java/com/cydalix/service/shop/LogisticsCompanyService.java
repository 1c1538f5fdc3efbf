/*
 * Serves logistics companies from a Redis cache backed by MySQL, turning each LogisticsCompanyPo
 * row into a LogisticsCompanyRo with one transformer. Reads try Redis first and fall back to the
 * repository when Redis returns nothing. The single-entry read and the by-status read write the
 * rows they load back to Redis. Writes save the row to MySQL first and then push the saved row
 * into Redis through syncLogisticsCompanyPoToRedis, so the cached copy carries database-assigned
 * fields such as the id. Methods returning Po objects skip Redis entirely.
 */
package com.cydalix.service.shop;

import com.cydalix.common.po.shop.LogisticsCompanyPo;
import com.cydalix.common.ro.shop.LogisticsCompanyRo;
import com.cydalix.common.shop.ShopTypeStatus;
import com.cydalix.common.transformer.shop.LogisticsCompanyPoLogisticsCompanyRo;
import com.cydalix.dao.mysql.shop.LogisticsCompanyRepository;
import com.cydalix.dao.redis.shop.LogisticsCompanyRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.shop.LogisticsCompanyReqVo;
import com.google.common.collect.Lists;

import java.util.List;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 物流公司的业务逻辑层接口
 */
@Service
@Transactional
public class LogisticsCompanyService extends CommonService{

    private static final Logger logger = LoggerFactory.getLogger(LogisticsCompanyService.class);

    @Autowired
    private LogisticsCompanyRepository logisticsCompanyRepository;
    @Autowired
    private LogisticsCompanyRedisDao logisticsCompanyRedisDao;

    /**
     * 优先从緩存中查询，如果取不到再从MySQL中查
     */
    public List<LogisticsCompanyRo> findAllLogisticsCompanyRo() {
        // An empty Redis result triggers the MySQL read. This overload does not write the rows
        // back, so later calls keep reading MySQL until another path fills Redis.
        List<LogisticsCompanyRo> logisticsCompanyRos = logisticsCompanyRedisDao.findAll();
        if (CollectionUtils.isEmpty(logisticsCompanyRos)) {
            List<LogisticsCompanyPo> all = logisticsCompanyRepository.findAll();
            // Lists.transform returns a lazy view backed by all, so the transformer runs on each
            // element access rather than once here.
            logisticsCompanyRos = Lists.transform(all, new LogisticsCompanyPoLogisticsCompanyRo());
        }
        return logisticsCompanyRos;
    }

    public List<LogisticsCompanyRo> findAllLogisticsCompanyRo(ShopTypeStatus shopTypeStatus) {
        // Example: if Redis holds nothing for the status, its value selects rows from MySQL and
        // each row is written to Redis, so a later call for that status can find them there.
        List<LogisticsCompanyRo> logisticsCompanyRos = logisticsCompanyRedisDao.findAll(shopTypeStatus);
        if (CollectionUtils.isEmpty(logisticsCompanyRos)) {
            List<LogisticsCompanyPo> all = logisticsCompanyRepository.findAllByStatus(shopTypeStatus.getValue());
            logisticsCompanyRos = Lists.transform(all, new LogisticsCompanyPoLogisticsCompanyRo());
            for (LogisticsCompanyPo logisticsCompanyPo : all) {
                syncLogisticsCompanyPoToRedis(logisticsCompanyPo);
            }
        }
        return logisticsCompanyRos;
    }

    public List<LogisticsCompanyPo> getLogisticsCompanyPo(ShopTypeStatus shopTypeStatus) {
        return logisticsCompanyRepository.findAllByStatus(shopTypeStatus.getValue());
    }

    public LogisticsCompanyRo findLogisticsCompanyRo(Long id) {
        LogisticsCompanyRo logisticsCompanyRo = logisticsCompanyRedisDao.findOne(id);
        // On a miss the row is loaded and cached, and the freshly converted Ro is returned; a
        // missing row leaves the result null.
        if (logisticsCompanyRo == null) {
            LogisticsCompanyPo logisticsCompanyPo = logisticsCompanyRepository.findOne(id);
            if (logisticsCompanyPo != null) {
                return syncLogisticsCompanyPoToRedis(logisticsCompanyPo);
            }
        }
        return logisticsCompanyRo;
    }

    public LogisticsCompanyPo findOne(Long id) {
        return logisticsCompanyRepository.findOne(id);
    }

    public LogisticsCompanyRo saveLogisticsCompany(LogisticsCompanyReqVo logisticsCompanyReqVo) {
        logger.debug("Create logisticsCompanyReqVo[{}]",logisticsCompanyReqVo);
        LogisticsCompanyPo logisticsCompanyPo = new LogisticsCompanyPo();
        logisticsCompanyPo.setCreateDate(DateTool.nowTimestamp());
        logisticsCompanyPo.setCreatePerson(logisticsCompanyReqVo.getCreatePerson());
        logisticsCompanyPo.setLogistcsCode(logisticsCompanyReqVo.getLogistcsCode());
        logisticsCompanyPo.setLogistcsMobile(logisticsCompanyReqVo.getLogistcsMobile());
        logisticsCompanyPo.setLogistcsName(logisticsCompanyReqVo.getLogistcsName());
        logisticsCompanyPo.setUrl(logisticsCompanyReqVo.getUrl());
        LogisticsCompanyPo savedLogisticsCompanyPo = logisticsCompanyRepository.save(logisticsCompanyPo);
        return syncLogisticsCompanyPoToRedis(savedLogisticsCompanyPo);
    }

    public LogisticsCompanyRo updateLogisticsCompany(LogisticsCompanyReqVo logisticsCompanyReqVo) throws CommonException {
        // A missing row also drops any Redis entry for the id so the cache stops serving it, then
        // the update fails with CommonException.
        LogisticsCompanyPo logisticsCompanyPo = logisticsCompanyRepository.findOne(logisticsCompanyReqVo.getId());
        if (logisticsCompanyPo == null) {
            logisticsCompanyRedisDao.delete(logisticsCompanyReqVo.getId());
            throw new CommonException();
        }
        logisticsCompanyPo.setUpdateCreate(DateTool.nowTimestamp());
        // The update person is taken from the request's createPerson field, and the timestamp goes
        // into updateCreate.
        logisticsCompanyPo.setUpdatePerson(logisticsCompanyReqVo.getCreatePerson());
        logisticsCompanyPo.setLogistcsCode(logisticsCompanyReqVo.getLogistcsCode());
        logisticsCompanyPo.setLogistcsMobile(logisticsCompanyReqVo.getLogistcsMobile());
        logisticsCompanyPo.setLogistcsName(logisticsCompanyReqVo.getLogistcsName());
        logisticsCompanyPo.setUrl(logisticsCompanyReqVo.getUrl());
        LogisticsCompanyPo savedLogisticsCompanyPo = logisticsCompanyRepository.save(logisticsCompanyPo);
        return syncLogisticsCompanyPoToRedis(savedLogisticsCompanyPo);
    }


    public Boolean disableShopType(Long id) {
        logisticsCompanyRepository.disableType(id);
        LogisticsCompanyPo logisticsCompanyPo = logisticsCompanyRepository.findOne(id);
        // The row is re-read after disableType and written to Redis, but the delete that follows
        // removes that entry. Afterwards the id has no cached copy, and findLogisticsCompanyRo
        // reloads it from MySQL. The method returns true whenever it does not throw.
        syncLogisticsCompanyPoToRedis(logisticsCompanyPo);
        logisticsCompanyRedisDao.delete(id);
        return true;
    }

    /**
     * Converts and caches a saved or loaded row. A null row writes nothing and returns null, so
     * callers can pass a findOne result straight in.
     */
    private LogisticsCompanyRo syncLogisticsCompanyPoToRedis(LogisticsCompanyPo logisticsCompanyPo) {
        LogisticsCompanyRo logisticsCompanyRo = null;
        if (logisticsCompanyPo != null) {
            logisticsCompanyRo = new LogisticsCompanyPoLogisticsCompanyRo().apply(logisticsCompanyPo);
            logisticsCompanyRedisDao.save(logisticsCompanyRo);
        }
        return logisticsCompanyRo;
    }

    public List<LogisticsCompanyPo> findAllLogisticsCompanyPos() {
        return logisticsCompanyRepository.findAll();
    }

}
