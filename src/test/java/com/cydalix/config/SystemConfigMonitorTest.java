/*
 * Saves a SignConfig through SystemConfigMonitor, reads it back, then registers a watcher and
 * expects it to receive the next save.
 */
package com.cydalix.config;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.service.SystemConfigMonitor;
import com.cydalix.service.SystemConfigMonitor.SignConfig;

/** The system config in ZooKeeper: save, get, and a watcher told of the next save. */
public class SystemConfigMonitorTest extends ContextTestBase {

    @Autowired
    private SystemConfigMonitor monitor;

    @Test
    public void savedConfigIsReadBackAndWatched() throws Exception {
        SignConfig config = new SignConfig();
        // A nanoTime value differs from anything saved before, so reading it back proves this save
        // took effect.
        long limit = System.nanoTime();
        config.setComPayLimitTime(limit);
        config.setOpenSign(false);
        monitor.save(config);
        assertEquals(Long.valueOf(limit), monitor.get().getComPayLimitTime());
        assertEquals(false, monitor.get().getOpenSign());

        final BlockingQueue<SignConfig> changes = new LinkedBlockingQueue<SignConfig>();
        // watch returns the current config and registers changes::add as the callback for later
        // saves.
        assertEquals(Long.valueOf(limit), monitor.watch(changes::add).getComPayLimitTime());
        config.setComPayLimitTime(limit + 1);
        monitor.save(config);
        // poll returns null after 10 s without a change, which would throw when getComPayLimitTime
        // is called on it.
        assertEquals(Long.valueOf(limit + 1), changes.poll(10, TimeUnit.SECONDS).getComPayLimitTime());
    }
}
