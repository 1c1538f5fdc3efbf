/*
 * Checks that a new mobile is unknown to OMS. It then creates the member and resets its password
 * while StandIns.omsMember is stopped, and expects the user id to be in both redis failure sets.
 * With the server running again, a second create succeeds and clears the register-failure entry. A
 * final reset changes the stored password from "first" to "second".
 */
package com.cydalix.oms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.service.oms.OmsMemberService;
import com.cydalix.standin.StandIns;
import com.cydalix.vo.oms.OMSCreateMemberVo;
import com.cydalix.vo.oms.OMSQueryMemberInfoVo;
import com.cydalix.vo.oms.OMSResetMemberPasswordVo;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;
import java.util.concurrent.ThreadLocalRandom;

/** OMS members: create, check and reset through the OMS member API; failed syncs are remembered in redis. */
public class OmsMemberTest extends ContextTestBase {

    @Autowired
    private OmsMemberService service;
    @Autowired
    private ShardedJedisPool pool;

    @Test
    public void memberIsCreatedCheckedResetAndFailuresRemembered() throws Exception {
        long userId = System.nanoTime();
        // "13" followed by nine random digits makes an 11-digit mobile that differs from run to
        // run.
        String mobile = "13" + ThreadLocalRandom.current().nextLong(100000000L, 1000000000L);
        OMSQueryMemberInfoVo query = new OMSQueryMemberInfoVo();
        query.setName(mobile);
        assertFalse(service.validExist(query));
        OMSCreateMemberVo member = new OMSCreateMemberVo();
        member.setUserId(userId);
        member.setName(mobile);
        member.setMobile(mobile);
        member.setPassword("first");

        // With the server stopped, both calls cannot reach it; they are expected to record the
        // failure rather than throw.
        StandIns.omsMember.stop();
        try {
            service.createMember(member);
            service.resetPassword(reset(userId, mobile));
        } finally {
            // The finally block restarts the server on StandIns.port(3), so later tests have it
            // even if a call throws.
            StandIns.omsMember.start(StandIns.port(3));
        }
        assertTrue(failed("user:oms:registerFailed", userId));
        assertTrue(failed("user:oms:resetPwdFailed", userId));

        service.createMember(member);
        assertTrue(service.validExist(query));
        // A successful create removes the user from the register-failure set.
        assertFalse(failed("user:oms:registerFailed", userId));
        assertEquals("first", StandIns.omsMember.getMembers().get(mobile).get("password"));
        service.resetPassword(reset(userId, mobile));
        assertEquals("second", StandIns.omsMember.getMembers().get(mobile).get("password"));
    }

    private static OMSResetMemberPasswordVo reset(long userId, String mobile) {
        OMSResetMemberPasswordVo reset = new OMSResetMemberPasswordVo();
        reset.setMemberId(userId);
        reset.setMobile(mobile);
        reset.setPassword("second");
        return reset;
    }

    /**
     * The set members are user ids as decimal strings; try-with-resources returns the connection
     * to the pool.
     */
    private boolean failed(String key, long userId) {
        try (ShardedJedis jedis = pool.getResource()) {
            return jedis.sismember(key, String.valueOf(userId));
        }
    }
}
