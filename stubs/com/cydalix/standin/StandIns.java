package com.cydalix.standin;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.curator.test.TestingServer;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Starts the loopback stand-ins of the outside servers that the program talks to (see README):
 * run this first, then com.cydalix.Application. Tests call startAll() themselves and reach the
 * stand-ins through these fields. A port already taken is taken to be a stand-in that is already
 * running, and its field stays null.
 */
public class StandIns {

    public static MnsStandIn mns;
    public static OssStandIn oss;
    public static OmsMemberStandIn omsMember;
    public static Shop1919StandIn shop1919;
    public static LegacyB2bStandIn legacyB2b;
    public static NuomiStandIn nuomi;
    public static BaiduGeocoderStandIn baidu;
    public static QiniuStandIn qiniu;
    public static WeixinOAuthStandIn weixin;
    public static XimuCreditStandIn ximu;
    public static TestingServer zookeeper;
    /** The mail server: the served GreenMail as an SMTP server. */
    public static GreenMail mail;

    private static boolean started;

    public static synchronized void startAll() throws Exception {
        if (started) {
            return;
        }
        mns = free(() -> (MnsStandIn) new MnsStandIn().start(port(1)));
        oss = free(() -> (OssStandIn) new OssStandIn().start(port(2)));
        omsMember = free(() -> (OmsMemberStandIn) new OmsMemberStandIn().start(port(3)));
        shop1919 = free(() -> (Shop1919StandIn) new Shop1919StandIn().start(port(4)));
        legacyB2b = free(() -> (LegacyB2bStandIn) new LegacyB2bStandIn().start(port(5)));
        nuomi = free(() -> (NuomiStandIn) new NuomiStandIn().start(port(6)));
        baidu = free(() -> (BaiduGeocoderStandIn) new BaiduGeocoderStandIn().start(port(20)));
        qiniu = free(() -> (QiniuStandIn) new QiniuStandIn().start(port(21)));
        weixin = free(() -> (WeixinOAuthStandIn) new WeixinOAuthStandIn().start(port(22)));
        ximu = free(() -> new XimuCreditStandIn().start(port(30)));
        zookeeper = free(() -> new TestingServer(port(40), true));
        mail = free(() -> {
            new ServerSocket(port(25), 1, InetAddress.getByName("127.0.0.1")).close(); // GreenMail reports no BindException
            GreenMail smtp = new GreenMail(new ServerSetup(port(25), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
            smtp.start();
            return smtp;
        });
        started = true;
    }

    /** Port 1<slot>0nn, where the slot (default 7) is the system property standin.slot. */
    public static int port(int n) {
        return 10000 + 1000 * Integer.getInteger("standin.slot", 7) + n;
    }

    private interface Start<T> {
        T start() throws Exception;
    }

    private static <T> T free(Start<T> start) throws Exception {
        try {
            return start.start();
        } catch (BindException e) {
            return null;
        } catch (IOException e) {
            if (e.getCause() instanceof BindException) {
                return null;
            }
            throw e;
        }
    }

    public static void main(String[] args) throws Exception {
        startAll();
        System.out.println("stand-ins running");
        Thread.currentThread().join();
    }
}
