/*
 * Stores manage logs and reads them back. A log can be saved straight to MySQL through
 * LogRepository, or pushed to redis through LogRedisDao. For logs pushed to redis, a scheduled job
 * later pulls them out in batches of 100, converts each LogRo to a LogPo and saves the batch to
 * MySQL. Reads turn stored LogPo rows into LogVo objects, and a separate query returns OSS stat
 * logs between two times, defaulting to the 30 days up to now.
 */
package com.cydalix.service;

import com.cydalix.common.po.log.LogPo;
import com.cydalix.common.po.mns.OssStatLogPo;
import com.cydalix.common.ro.log.LogRo;
import com.cydalix.common.transformer.LogPoToLogVo;
import com.cydalix.common.vo.log.LogSearchVo;
import com.cydalix.common.vo.log.LogVo;
import com.cydalix.dao.mysql.log.LogRepository;
import com.cydalix.dao.mysql.log.OssStatLogRepository;
import com.cydalix.dao.redis.log.LogRedisDao;
import com.cydalix.util.DateTool;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * business interface for @see{LogPo}
 */
@Service
public class LogService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(LogService.class);
    @Autowired
    LogRedisDao logRedisDao;
    @Autowired
    LogRepository logRepository;
    @Autowired
    private OssStatLogRepository ossStatLogRepository;

    public List<LogVo> findLog(LogSearchVo vo) {

        List<LogPo> logPos = logRepository.findLogs(vo);
        // Guava's Lists.transform returns a lazy view, not a copy: each LogPo goes through
        // LogPoToLogVo again every time an element is read, and the view does not support adding
        // elements.
        return Lists.transform(logPos, (Function) new LogPoToLogVo());
    }

    public List<LogPo> findAllLog(){
        List<LogPo> logPos = logRepository.findAll();
        return logPos;
    }

    public void saveLog(LogPo po){
        logRepository.save(po);
    }

    /**
     * Only writes to redis; the entry reaches MySQL once dumpLogFromRedisToDb pulls it.
     */
    public void saveLog(LogRo ro){
        logRedisDao.saveLog(ro);
    }

    /**
     * persist manage log from redis to mysql in batches
     */
    @Scheduled(fixedDelayString = "${timer.logDump.millis}", initialDelayString = "${timer.logDump.millis}")
    public void dumpLogFromRedisToDb(){
        // Spring runs this with a fixed delay from timer.logDump.millis, counted from the end of
        // the previous run, and waits the same delay before the first run, so runs of this job do
        // not overlap.
        logger.debug("timer task for dump manage log from redis to db start.");
        int batchSize = 100;
        List<LogRo> logRos = logRedisDao.dumpLog(batchSize);
        // Keeps pulling batches of up to batchSize until the DAO returns an empty list. A batch
        // that fails to convert is only logged, and the loop still fetches the next one. A batch
        // that fails to save is put back into redis and the loop stops until the next run.
        while(!logRos.isEmpty()){
            logger.debug("find logro size:{}", logRos.size());
            List<LogPo> poList = null;
            // begin stays 0 until every LogRo has converted, so the catch block can tell a
            // conversion failure (begin is 0, batch not pushed back) from a save failure (begin
            // set, batch pushed back to redis).
            long begin = 0;
            try {
                poList = new ArrayList<>(logRos.size());
                for (LogRo ro : logRos) {
                    poList.add(new LogPo().fromRo(ro));
                }
                logger.debug("Prepare to save mange log to db.");
                begin = System.currentTimeMillis();
                logRepository.save(poList);
            } catch (Exception e) {
                logger.info("Dump mange log failed.", e);
                if (begin > 0) {
                    for (LogRo ro : logRos) {
                        logRedisDao.saveLog(ro);
                    }
                    break;
                }
            }
            logger.debug("save manage po size:{} use {} millis",poList.size(), System.currentTimeMillis() - begin);
            logRos = logRedisDao.dumpLog(batchSize);
        }

        logger.debug("timer task for dump manage log from redis to db finished.");
    }

    /**
     * 查找统计日志
     */
    public List<OssStatLogPo> findOssStatLogBy(String startTime, String endTime){
        List<OssStatLogPo> ossStatLogPos = Lists.newArrayList();
        // A blank or null endTime falls back to the current time.
        Timestamp endTimestamp;
        if (StringUtils.isNotBlank(endTime)) {
            endTimestamp = DateTool.getTimestamp(endTime);
        } else {
            endTimestamp = DateTool.nowTimestamp();
        }
        // A blank startTime gives the end minus 2,592,000,000 ms, that is 30 × 86,400,000; an end
        // of 3,000,000,000 ms gives a start of 408,000,000 ms.
        Timestamp startTimestamp;
        if (StringUtils.isNotBlank(startTime)) {
            startTimestamp = DateTool.getTimestamp(startTime);
        } else {
            // 30 days before the end time
            startTimestamp = new Timestamp(endTimestamp.getTime() - 2592000000L);
        }
        ossStatLogPos.addAll(ossStatLogRepository.findByCreateTimeBetweenOrderByCreateTimeDesc(startTimestamp, endTimestamp));
        return ossStatLogPos;
    }
}
