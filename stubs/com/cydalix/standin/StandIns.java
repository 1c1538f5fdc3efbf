package com.cydalix.standin;

import java.io.IOException;
import java.net.BindException;

/**
 * Starts the loopback stand-ins of the outside servers that the program talks to (see README):
 * run this first, then com.cydalix.Application. Tests call startAll() themselves. A port already
 * taken is taken to be a stand-in that is already running.
 */
public class StandIns {

    private static boolean started;

    public static synchronized void startAll() throws IOException {
        if (started) {
            return;
        }
        try {
            new MnsStandIn().start(Integer.getInteger("mns.port", 17001));
        } catch (BindException e) {
            System.out.println("MNS stand-in port in use, using the running one");
        }
        started = true;
    }

    public static void main(String[] args) throws Exception {
        startAll();
        System.out.println("stand-ins running");
        Thread.currentThread().join();
    }
}
