package com.cydalix;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import com.cydalix.standin.StandIns;

/**
 * Runs a test against the program's own context (Application) on MariaDB and Redis, with the
 * loopback stand-ins started first.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = Application.class)
public abstract class ContextTestBase {

    @BeforeClass
    public static void startStandIns() throws Exception {
        StandIns.startAll();
    }
}
