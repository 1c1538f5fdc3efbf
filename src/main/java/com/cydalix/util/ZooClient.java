/*
 * The static fields are guarded by the ZooClient class monitor, which both the synchronized block
 * and the static synchronized methods use, so switching the address and creating the client cannot
 * interleave.
 */
package com.cydalix.util;

import javax.annotation.PreDestroy;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 进程内共用的一个 ZooKeeper(Curator)客户端, 首次取用时按 zookeeper.connectString 建立并启动.
 */
@Component
public class ZooClient {

    private static final Logger logger = LoggerFactory.getLogger(ZooClient.class);

    private static String connectString = "127.0.0.1:2181";

    private static CuratorFramework client;

    /**
     * 换地址时关闭旧客户端, 下次取用时连接新地址.
     */
    @Value("${zookeeper.connectString:127.0.0.1:2181}")
    public void setConnectString(String connectString) {
        // The setter is an instance method so Spring can inject the value; an unchanged address
        // keeps the running client.
        synchronized (ZooClient.class) {
            if (!connectString.equals(ZooClient.connectString)) {
                close();
                ZooClient.connectString = connectString;
            }
        }
    }

    public static synchronized CuratorFramework getClient() {
        if (client == null) {
            logger.info("Connect to zookeeper: {}", connectString);
            // Curator retries up to 3 times with exponential backoff, starting from 1000 ms.
            client = CuratorFrameworkFactory.newClient(connectString, new ExponentialBackoffRetry(1000, 3));
            client.start();
        }
        return client;
    }

    public static synchronized void close() {
        if (client != null) {
            // Nulling the field makes close repeatable and lets getClient build a new client
            // afterwards.
            client.close();
            client = null;
        }
    }

    @PreDestroy
    public void destroy() {
        close();
    }
}
