/*
 * Records each call made under an identity in a Redis sorted set and warns maintainers by mail
 * when the records read back exceed a caller's limit. recordBy adds a timestamped member, then
 * reads every record for the identity into a SecurityRespVo. The count is checked against maxLimit
 * only when a SecurityCallback is given. The callback builds a MailSendRequest, and the shared
 * static Guava cache sends the mail only when no equal request was written in the last five
 * minutes, so repeated breaches from one ip produce one mail per window.
 */
package com.cydalix.service.security;

import com.cydalix.common.util.RedisUtil;
import com.cydalix.common.vo.security.SecurityReqVo;
import com.cydalix.common.vo.security.SecurityRespVo;
import com.cydalix.dao.redis.security.SecurityRedisDao;
import com.cydalix.util.SendMailUtil;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import redis.clients.jedis.Tuple;

/**
 * 记录恶意用户的操作，供某些需要限定操作频率的场合使用
 */
@Service
public class SecurityService {

    private static final Logger logger = LoggerFactory.getLogger(SecurityService.class);

    @Autowired
    private SecurityRedisDao securityRedisDao;

    /**
     * Records a call without any threshold: with a null callback the mail branch is never entered,
     * whatever the count.
     */
    public SecurityRespVo recordBy(String identity, int expireSeconds) {

        return recordBy(identity, expireSeconds, null, 0);
    }

    /**
     * 向redis的 ZSET 中插入数据
     */
    public SecurityRespVo recordBy(String identity, int expireSeconds, SecurityCallback securityCallback, int maxLimit) {
        // 如果expireSeconds内处理的次数超过maxLimit，那给运维发送邮件
        // 首先查询当前expireSeconds内存在多少条记录
        securityRedisDao.addRecord(identity, String.format("%s?t=%s", identity, System.currentTimeMillis()), expireSeconds);
        // Reads back all records for the identity, including the member just added (for example
        // "u1?t=123"), so the set is normally non-empty; how expireSeconds limits older records is
        // left to the DAO.
        Set<Tuple> records = securityRedisDao.getRecords(identity);
        SecurityRespVo securityRespVo = new SecurityRespVo();
        if (CollectionUtils.isNotEmpty(records)) {
            int size = records.size();
            if (logger.isDebugEnabled()) {
                logger.debug("there were {} records belong to {}", size, identity);
            }
            for (Tuple record : records) {
                // Each tuple's double score is cast to long, and its member bytes are turned into
                // a string.
                securityRespVo.addSecurityReqVo(new SecurityReqVo(identity, (long) record.getScore(), RedisUtil.byteArrayToStr(record.getBinaryElement())));
            }
            // Example: with maxLimit 5, six records give size 6 > 5, so a warning is built;
            // exactly five records do not.
            if (size > maxLimit && securityCallback != null) {
                MailSendRequest mailSendRequest = securityCallback.buildWarnMailSendRequest(securityRespVo);
                // 如果客户端超过客户端限制的请求次数后，给系统维护者发送邮件
                logger.warn(mailSendRequest.mailContent);
                try {
                    // get loads, and so sends the mail, only on a cache miss; a hit returns the
                    // stored request without mailing. A failed send surfaces as ExecutionException
                    // and is only logged.
                    mailSendCache.get(mailSendRequest);
                } catch (ExecutionException e) {
                    logger.warn("邮件:{} 发送失败.", mailSendRequest.mailContent);
                }
            }
        }
        return securityRespVo;
    }

    public interface SecurityCallback {
        MailSendRequest buildWarnMailSendRequest(SecurityRespVo securityRespVo);
    }

    /**
     * Non-static inner class, so it is created through a SecurityService instance. Equality and
     * hash use ip alone, so two requests with the same ip but different content are one cache key.
     */
    public class MailSendRequest {

        String ip;

        String mailContent;

        public MailSendRequest(String ip, String mailContent) {
            this.ip = ip;
            this.mailContent = mailContent;
        }

        @Override
        public boolean equals (Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MailSendRequest that = (MailSendRequest) o;

            return ip != null ? ip.equals(that.ip) : that.ip == null;

        }

        @Override
        public int hashCode() {
            return ip != null ? ip.hashCode() : 0;
        }

    }

    /**
     * 通过guava的cache防止重复发邮件
     */
    private static LoadingCache<MailSendRequest, Object> mailSendCache = CacheBuilder.newBuilder().maximumSize(1000).expireAfterWrite(5L, TimeUnit
            .MINUTES)
            .build(new CacheLoader<MailSendRequest, Object>() {
                @Override
                public Object load(MailSendRequest mailSendRequest) throws Exception {
                    // Runs only on a miss; the returned request becomes the cached value, which
                    // blocks further mails for that ip until five minutes after this write or
                    // until the 1000-entry limit evicts it.
                    SendMailUtil.sendExceptionMailDefault("系统接口被恶意攻击.", mailSendRequest.mailContent);
                    return mailSendRequest;
                }
            });
}
