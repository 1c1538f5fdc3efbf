/*
 * Registers a member through Webservice1919Interface, checks its existence, changes its password,
 * and tests the escape conversion.
 */
package com.cydalix.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.ws.Webservice1919Interface;

/** The 1919 shop web service: register a member, check it exists, change its password. */
public class Webservice1919Test extends ContextTestBase {

    @Autowired
    private Webservice1919Interface ws;

    @Test
    public void registerCheckAndUpdatePassword() throws Exception {
        String name = "ws" + System.nanoTime();
        // The nanoTime name cannot exist yet, so the check returns false.
        assertFalse(ws.validExist(name, null, "13900000000", "pwd"));
        assertTrue(ws.registMember(name, "pwd", "13900000000", name + "@example.com"));
        // Registering the same name a second time returns false.
        assertFalse(ws.registMember(name, "pwd", "13900000000", name + "@example.com"));
        assertTrue(ws.validExist(name, null, "13900000000", "pwd"));
        assertTrue(ws.updatePwd(name, "newPwd", "token"));
        // A password change for an unknown account returns false.
        assertFalse(ws.updatePwd(name + "x", "newPwd", "token"));
        assertEquals("a中b\\u12", Webservice1919Interface.convert("a\\u4e2db\\u12"));
    }
}
