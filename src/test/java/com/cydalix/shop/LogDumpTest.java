/*
 * Writes behaviour, management and search logs, which the services keep in redis, then triggers
 * each dump into MySQL and reads the rows back with JPQL. A scheduled dump may move the same
 * entries, so poll retries each query until rows appear instead of reading once. The nanosecond
 * user id is part of every query, so rows from other runs are not counted.
 */
package com.cydalix.shop;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.ro.log.LogRo;
import com.cydalix.common.vo.log.LogSearchVo;
import com.cydalix.common.vo.log.LogVo;
import com.cydalix.service.BehaviourService;
import com.cydalix.service.LogService;
import com.cydalix.search.KeywordService;
import com.cydalix.vo.search.SearchProductCondition;

/** Behaviour, manage and search logs go to redis and are dumped to MySQL. */
public class LogDumpTest extends ContextTestBase {

    @Autowired private BehaviourService behaviourService;
    @Autowired private LogService logService;
    @Autowired private KeywordService keywordService;
    @PersistenceContext private EntityManager em;

    @Test
    public void logsDumpedFromRedisToMysql() throws Exception {
        long userId = System.nanoTime();
        behaviourService.saveBehaviourLog(userId, 42L, BigDecimal.ONE, BigDecimal.TEN, (byte) 2);
        // A behaviour with a null object and null amounts is expected to leave no row: only the
        // one with object 42 is found.
        behaviourService.saveBehaviourLog(userId, null, null, null, (byte) 2);
        LogRo log = new LogRo();
        log.setId(userId);
        log.setUsername("admin" + userId);
        log.setOperation("edit shop");
        log.setIp("10.0.0.9");
        logService.saveLog(log);
        // The keyword is k plus the last seven digits of the id; for id 123456789012 that is
        // k6789012.
        String keyword = "k" + userId % 10000000;
        // The padded keyword is expected to be stored trimmed. The other three are expected to
        // leave no row, since only one keyword is found for this user.
        for (String word : new String[] {" " + keyword + " ", "a", "abcdefghij", "bad*word"}) {
            SearchProductCondition condition = new SearchProductCondition();
            condition.setUserId(userId);
            condition.setKeyword(word);
            keywordService.saveShopSearchLog(condition);
        }

        behaviourService.dumpBehaviourLogFromRedisToDb();
        logService.dumpLogFromRedisToDb();
        keywordService.dumpSearchLogFromRedisToDb();

        List<?> behaviours = poll("select b.objId from BehaviourLogPo b where b.userId = ?1", userId);
        // objId reads back as the string 42.
        assertEquals("42", behaviours.get(0));
        assertEquals(1, behaviours.size());
        assertEquals(keyword, poll("select s.keyword from SearchLogPo s where s.userId = ?1", userId).get(0));
        assertEquals(1, poll("select s.keyword from SearchLogPo s where s.userId = ?1", userId).size());
        // Waits until the management log has reached MySQL before searching for it.
        poll("select l.id from LogPo l where l.username = ?1", "admin" + userId);
        LogSearchVo search = new LogSearchVo();
        search.setUsername("admin" + userId);
        // The filter shop matches the saved operation edit shop, so the operation filter matches
        // part of the text.
        search.setOperation("shop");
        List<LogVo> logs = logService.findLog(search);
        assertEquals(1, logs.size());
        assertEquals("10.0.0.9", logs.get(0).getIp());
    }

    /** rows of a query, waiting up to 10 s for a dump the timer may have started */
    private List<?> poll(String jpql, Object value) throws InterruptedException {
        List<?> rows = null;
        // The sleep runs after each empty read; after 100 tries the last result, possibly empty,
        // is returned.
        for (int i = 0; i < 100 && (rows == null || rows.isEmpty()); i++, Thread.sleep(100)) {
            rows = em.createQuery(jpql).setParameter(1, value).getResultList();
        }
        return rows;
    }
}
