/*
 * Records search keywords in Redis as they arrive and moves them into MySQL on a timer.
 * saveShopSearchLog filters each keyword and queues it in Redis with a new id. The scheduled dump
 * drains that queue in batches of up to 100 and saves each batch as SearchLogPo rows.
 */
package com.cydalix.service.search;

import com.cydalix.common.po.search.SearchLogPo;
import com.cydalix.common.ro.search.SearchLogRo;
import com.cydalix.dao.mysql.search.SearchLogRepository;
import com.cydalix.dao.mysql.search.SearchWordRepository;
import com.cydalix.dao.redis.search.SearchRedisDao;
import com.cydalix.search.KeywordService;
import com.cydalix.service.CommonService;
import com.cydalix.vo.search.SearchProductCondition;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class KeywordServiceImpl extends CommonService implements KeywordService {

    protected final static Logger logger = LoggerFactory.getLogger(KeywordServiceImpl.class);

    @Autowired
    private SearchRedisDao searchRedisDao;

    @Autowired
    private SearchLogRepository searchLogRepository;

    @Autowired
    private SearchWordRepository searchWordRepository;

    /**
     * Keeps 2 to 9 characters drawn only from CJK ideographs, word characters, hyphen and space.
     * For example, "红酒" passes, "a" fails for length, and "wine!" fails on the "!".
     */
    private static boolean isKeywordNeedSave(String keyword) {
        return keyword.length() >= 2 && keyword.length() < 10 && keyword.matches("[\\u4e00-\\u9fa5\\w- ]*");
    }

    @Override
    public void saveShopSearchLog(SearchProductCondition condition) {
        // A null keyword becomes "", which fails the length check and is only logged.
        String keyword = StringUtils.trimToEmpty(condition.getKeyword());
        if (isKeywordNeedSave(keyword)) {
            searchRedisDao.saveSearchKeyword(new SearchLogRo(idService.nextId(), condition.getUserId(), keyword, condition.getLat(), condition.getLon()));
        } else {
            logger.debug("not save keyword:{}", keyword);
        }
    }

    @Override
    @Scheduled(fixedDelayString = "${timer.searchLogDump.millis}", initialDelayString = "${timer.searchLogDump.millis}")
    public void dumpSearchLogFromRedisToDb() {
        logger.debug("timer task for dump search log from redis to db start.");
        int batchSize = 100;
        // Batches are pulled until one comes back empty, so a single run clears everything queued
        // by then.
        List<SearchLogRo> list = searchRedisDao.dumpSearchLog(batchSize);
        while (!list.isEmpty()) {
            logger.debug("find ro size:{}", list.size());
            List<SearchLogPo> poList = new ArrayList<>(list.size());
            for (SearchLogRo ro : list) {
                poList.add(new SearchLogPo().fromRo(ro));
            }
            long begin = System.currentTimeMillis();
            searchLogRepository.save(poList);
            logger.debug("save po size:{} use {} millis", poList.size(), System.currentTimeMillis() - begin);
            list = searchRedisDao.dumpSearchLog(batchSize);
        }
        logger.debug("timer task for dump search log from redis to db end.");
    }

}
