/*
 * Verification codes and template notices share one delivery path. sendSMSCode stores a code keyed
 * by type and mobile, validateAndDisableSMSCode compares and deletes it, and SMSMsg formats a
 * template notice; every pooled Jedis connection is closed by try-with-resources.
 */
package com.cydalix.service;

import com.cydalix.common.AlidayuTemplateCode;
import com.cydalix.common.SMSType;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.exception.CommonException;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * 短信: 验证码存于redis(5分钟有效, 校验通过即失效). 短信网关(阿里大于)在此为本地替身:
 * 不外发, 只记日志并把短信写入redis列表 sms:outbox:{手机号}.
 */
@Service
public class SMSService {

    private static final Logger logger = LoggerFactory.getLogger(SMSService.class);

    private static final int CODE_EXPIRE_SECONDS = 300;

    @Resource
    private ShardedJedisPool shardedJedisPool;

    private static String codeKey(String mobile, SMSType type) {
        return "sms:code:" + type.name() + ":" + mobile;
    }

    /** 生成6位验证码并发送 */
    public String sendSMSCode(String mobile, SMSType type) throws CommonException {
        if (StringUtils.isBlank(mobile)) {
            throw new CommonException("手机号不能为空");
        }
        // nextInt(1000000) gives 0 to 999999, padded to six digits, so 4217 becomes 004217.
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            // setex overwrites any earlier code for the same mobile and type, so only the newest
            // code validates.
            jedis.setex(codeKey(mobile, type), CODE_EXPIRE_SECONDS, code);
        }
        deliver(mobile, type.name() + ":" + code);
        return code;
    }

    /** 验证码正确时返回 true 并使其失效 */
    public boolean validateAndDisableSMSCode(String mobile, SMSType type, String code) {
        if (StringUtils.isBlank(mobile) || StringUtils.isBlank(code)) {
            return false;
        }
        String key = codeKey(mobile, type);
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            if (code.equals(jedis.get(key))) {
                // Success also requires this caller's delete to remove the key; when two checks
                // race with the same code, only one sees del > 0.
                return jedis.del(key) > 0;
            }
        }
        return false;
    }

    /** 按模板发送通知短信 */
    public void SMSMsg(String mobile, AlidayuTemplateCode templateCode, Map<String, String> params) throws CommonException {
        if (StringUtils.isBlank(mobile)) {
            throw new CommonException("手机号不能为空");
        }
        // The text is the template name, a colon, its content, then the params as JSON, for
        // example NAME:content{"k":"v"}; null params add nothing.
        deliver(mobile, templateCode.name() + ":" + templateCode.getContent()
                + (params == null ? "" : JsonUtil.obj2Json(params)));
    }

    private void deliver(String mobile, String message) {
        logger.info("SMS to {}: {}", mobile, message);
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            // lpush puts the newest message at the head of the mobile's list.
            jedis.lpush("sms:outbox:" + mobile, message);
        }
    }
}
