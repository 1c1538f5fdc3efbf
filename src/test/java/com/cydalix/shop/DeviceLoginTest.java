/*
 * Drives the device and login flow end to end against the Spring context, MySQL and redis. A
 * register event writes the user's token into the redis hash user:token:<userId>, keyed by device
 * id. saveUseDevice queues device reports, and updateUserDevice writes them to the device,
 * user-device and register-device tables. Those rows appear later, so the test polls for them. An
 * auto-login event then records the second device's token both in the cached user and in the same
 * hash, so the steps must run in this order.
 */
package com.cydalix.shop;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Example;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

import com.cydalix.ContextTestBase;
import com.cydalix.common.model.GlobalParams;
import com.cydalix.common.po.device.DevicePo;
import com.cydalix.common.po.device.RegisterDevicePo;
import com.cydalix.common.po.device.UserDevicePo;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.vo.device.UseDeviceVo;
import com.cydalix.dao.mysql.device.DeviceRepository;
import com.cydalix.dao.mysql.device.RegisterDeviceRepository;
import com.cydalix.dao.mysql.device.UserDeviceRepository;
import com.cydalix.dao.redis.user.UserRedisDao;
import com.cydalix.event.user.AutoLoginEvent;
import com.cydalix.event.user.UserRegisterEvent;
import com.cydalix.service.DeviceService;
import com.cydalix.vo.user.AutoLoginReqVo;
import com.cydalix.vo.user.UserRegisterReqVo;

/** Register and auto-login events store tokens and queue the device; updateUserDevice saves it. */
public class DeviceLoginTest extends ContextTestBase {

    @Autowired private DeviceService deviceService;
    @Autowired private DeviceRepository deviceRepository;
    @Autowired private RegisterDeviceRepository registerDeviceRepository;
    @Autowired private UserDeviceRepository userDeviceRepository;
    @Autowired private UserRedisDao userRedisDao;
    @Autowired private ShardedJedisPool shardedJedisPool;

    @Test
    public void registerThenLoginThenDevicesSaved() throws Exception {
        // Nanosecond time serves as a fresh user id, and device ids embed it too, so rows and
        // redis keys from earlier runs do not match this user's queries.
        long userId = System.nanoTime();
        UserRo user = new UserRo();
        user.setId(userId);
        UserRegisterReqVo register = new UserRegisterReqVo();
        register.setGlobalParams(params("dev-a" + userId));
        register.setIp("10.0.0.1");
        register.setToken("tok-a");
        // The token is asserted right after publishing, so the register listener must have written
        // the hash field before publishEvent returns.
        CydalixTransactionManager.publishEvent(new UserRegisterEvent(this, user, register));
        assertEquals("tok-a", token(userId, "dev-a" + userId));
        // an event without its register request stores nothing and does not fail
        CydalixTransactionManager.publishEvent(new UserRegisterEvent(this, user, null));

        // a later report from another device must not replace the registration device; dev-a reported again stays one device and one link
        deviceService.saveUseDevice(new UseDeviceVo(userId, params("dev-a" + userId), "10.0.0.2", false));
        deviceService.saveUseDevice(new UseDeviceVo(userId, params("dev-b" + userId), "10.0.0.2", false));
        // A report without GlobalParams is expected to add no link, because the count below still
        // expects two.
        deviceService.saveUseDevice(new UseDeviceVo(userId, null, "10.0.0.3", false));
        // The rows are written after this call returns, so the loop polls up to 100 times at 100
        // ms (about 10 s) until the register row exists and both links are visible. The sleep runs
        // in the update clause, after each failed read.
        deviceService.updateUserDevice();
        UserDevicePo probe = new UserDevicePo();
        probe.setUserId(userId);
        List<UserDevicePo> used = null;
        RegisterDevicePo registered = null;
        for (int i = 0; i < 100 && (registered == null || used.size() < 2); i++, Thread.sleep(100)) {
            used = userDeviceRepository.findAll(Example.of(probe));
            registered = registerDeviceRepository.findOne(userId);
        }
        assertEquals(2, used.size());
        DevicePo devA = new DevicePo();
        devA.setDeviceId("dev-a" + userId);
        // The example matches on device id alone: dev-a was both registered and reported, yet it
        // must exist exactly once.
        assertEquals(1, deviceRepository.count(Example.of(devA)));
        assertEquals("dev-a" + userId, registered.getDeviceId());
        assertEquals("10.0.0.1", registered.getIp());

        AutoLoginReqVo login = new AutoLoginReqVo();
        login.setGlobalParams(params("dev-b" + userId));
        login.setToken("tok-b");
        CydalixTransactionManager.publishEvent(new AutoLoginEvent(this, user, login));
        // The auto-login listener updates the cached user's last login token as well as the
        // per-device hash field.
        assertEquals("tok-b", userRedisDao.get(userId).getLastLoginDeviceToken());
        assertEquals("tok-b", token(userId, "dev-b" + userId));
    }

    /**
     * Builds the minimal GlobalParams a device report needs here; only the device id varies
     * between calls.
     */
    private static GlobalParams params(String deviceId) {
        GlobalParams params = new GlobalParams();
        params.setDeviceId(deviceId);
        params.setUserAgent("ua");
        params.setOs("android");
        return params;
    }

    private String token(long userId, String deviceId) {
        // try-with-resources closes the ShardedJedis, returning it to the pool; hget yields the
        // token stored under that device field, or null if there is none.
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            return jedis.hget("user:token:" + userId, deviceId);
        }
    }
}
