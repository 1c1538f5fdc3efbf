/*
 * Keeps a SignConfig as JSON in one ZooKeeper znode, reached through the shared Curator client
 * from ZooClient. get reads it once, save creates or overwrites it, and watch reads it while
 * leaving a watch on the node. ZooKeeper watches fire only once, so when the node is created or
 * changed the watch callback calls watch again, which reads the new value and sets the next watch,
 * then passes the value to the caller's Watcher. If that re-read fails, rearmOnReconnect waits for
 * the connection to come back and sets the watch again from there.
 */
package com.cydalix.service;

import com.cydalix.common.util.JsonUtil;
import com.cydalix.exception.CommonException;
import com.cydalix.util.ZooClient;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.state.ConnectionState;
import org.apache.curator.framework.state.ConnectionStateListener;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.data.Stat;
import org.springframework.stereotype.Service;

/**
 * 系统配置管理
 */
@Service
public class SystemConfigMonitor {
    

    /**
     * 获取一个配置
     */
    public SignConfig get() throws CommonException {

        // A missing node or a node with no data gives null rather than an exception; any ZooKeeper
        // or JSON failure, including the node vanishing between the existence check and the read,
        // is rethrown as CommonException.
        try {
            if (!isZnodeExist(SignConfig.ZNODE)) {
                return null;
            }
            byte[] nodeData = ZooClient.getClient().getData().forPath(SignConfig.ZNODE);
            // The bytes are decoded with the platform default charset, the same one save uses to
            // encode them.
            return nodeData == null ? null : JsonUtil.json2Obj(new String(nodeData), SignConfig.class);
        } catch (Exception e) {
            throw new CommonException("获取配置失败", e);
        }
       
    }

    private boolean isZnodeExist(String nodePath) throws Exception {
        // Curator's checkExists returns a null Stat when the node is absent.
        Stat stat = ZooClient.getClient().checkExists().forPath(nodePath);
        return stat != null;
    }

    /**
     * Sets the watcher on the node again once the connection is restored, then passes the current
     * config to the callback.
     */
    private void rearmOnReconnect(Watcher watcher, org.apache.zookeeper.Watcher zkWatcher) {
        // The listener is added to the shared client, so it hears every connection state change
        // until it removes itself.
        ZooClient.getClient().getConnectionStateListenable().addListener(new ConnectionStateListener() {
            @Override
            public void stateChanged(CuratorFramework client, ConnectionState newState) {
                // SUSPENDED, LOST and other states are ignored, and the listener stays registered
                // for the next change.
                if (newState != ConnectionState.RECONNECTED) {
                    return;
                }
                // Removing itself first means one reconnect re-arms once; if re-arming fails, the
                // recursive call adds a fresh listener that waits for the next reconnect.
                client.getConnectionStateListenable().removeListener(this);
                try {
                    // An exists watch is used because ZooKeeper fires it on NodeCreated as well as
                    // on data changes, so re-arming works even if the node is absent at this
                    // moment.
                    client.checkExists().usingWatcher(zkWatcher).forPath(SignConfig.ZNODE);
                    // get reads without a watch; the watch set just above is the one that triggers
                    // later updates.
                    watcher.configChanged(get());
                } catch (Exception e) {
                    e.printStackTrace();
                    rearmOnReconnect(watcher, zkWatcher);
                }
            }
        });
    }

    /**
     * 保存
     * @param config 配置
     */
    public void save(SignConfig config) throws CommonException {
        try {

            CuratorFramework curator = ZooClient.getClient();

            // The existence check and the create are separate calls, so if another client creates
            // the node between them the create fails and save throws CommonException.
            if (!isZnodeExist(SignConfig.ZNODE)) {

                // Parents are created as needed, and the node is PERSISTENT so it outlives the
                // session that wrote it.
                curator.create()
                       .creatingParentsIfNeeded()
                       .withMode(CreateMode.PERSISTENT)
                       .forPath(SignConfig.ZNODE, JsonUtil.obj2Json(config).getBytes());
            } else {
                // No version is given, so the write replaces whatever is stored and the last
                // writer wins.
                curator.setData().forPath(SignConfig.ZNODE, JsonUtil.obj2Json(config).getBytes());
            }
        } catch (Exception e) {
            throw new CommonException("保存审核配置信息失败", e);
        }

    }

    /**
     * 监听
     */
    public SignConfig watch(Watcher watcher) throws CommonException {

        // Each call builds a new one-shot ZooKeeper watcher that keeps a reference to the caller's
        // Watcher.
        org.apache.zookeeper.Watcher zkWatcher = new org.apache.zookeeper.Watcher() {

            @Override
            public void process(WatchedEvent event) {
                // Only creation and data change trigger a reload; NodeDeleted and connection
                // events (type None) are ignored, so after them no new watch is set here.
                // NodeCreated can only arrive when this watcher was set by the exists call in
                // rearmOnReconnect, since getData needs the node to exist.
                if (event.getType() == Event.EventType.NodeCreated || event.getType() == Event.EventType
                        .NodeDataChanged) {
                    try {

                        // The re-read config is passed to the callback. If the re-read fails, the
                        // error is printed and the watcher is set again once the connection is
                        // restored.
                        watcher.configChanged(watch(watcher));
                    } catch (CommonException e) {
                        e.printStackTrace();
                        // Passing this reuses the same ZooKeeper watcher, so a later event runs
                        // this same reload logic.
                        rearmOnReconnect(watcher, this);
                    }
                }
            }
        };

        try {
            CuratorFramework curator = ZooClient.getClient();

            // getData throws when the node is missing, so the node is created first, with null
            // data.
            if (!isZnodeExist(SignConfig.ZNODE)) {
                curator.create().creatingParentsIfNeeded().forPath(SignConfig.ZNODE, null);
            }

            // Reading and setting the watch in one call means no change can slip in between the
            // read and the watch.
            byte[] data = curator.getData().usingWatcher(zkWatcher).forPath(SignConfig.ZNODE);

            return data == null ? null : JsonUtil.json2Obj(new String(data), SignConfig.class);
        } catch (Exception e) {
            throw new CommonException("监听结点出错", e);
        }

    }

    /**
     * 配置类 
     */
    public static class SignConfig{
        private static final long serialVersionUID = -9164906063273165118L;


        /**
         * Path shared by get, save, watch and the reconnect re-arm; creating it also creates its
         * parent nodes.
         */
        public static final String ZNODE = "/cydalix/config/system";

        //是否自动审核[true:自动]
        private Boolean shopOpenAuto= true;

        //是否修改自动审核[true:自动]
        private Boolean shopModifyAuto= true;

        //服务自动审核[true:自动]
        private Boolean serviceAuto= true;

        //群组自动审核[true:自动]
        private Boolean groupAuto = true;

        //活动自动审核[true:自动]
        private Boolean activityAuto= true;

        //时间轴自动审核[true:自动]
        private Boolean timelineAuto = true;

        //是否启用签到,签到审核相关配置
        private Boolean openSign = true;

        // 普通商品支付时间
        private Long comPayLimitTime;

        // 普通商品接单时间
        private Long comAcceptLimitTime;

        // 普通商品退款时间
        private Long comRefundLimitTime;

        // 秒杀商品支付时间
        private Long comSeckillPayLimitTime;

        // 活动商品支付时间
        private Long actPayLimitTime;

        // 活动商品接单时间
        private Long actAcceptLimitTime;

        // 活动商品退款时间
        private Long actRefundLimitTime;

        // 生活买单支付时间
        private Long lhPayLimitTime;

        /**
         * Initial values for a config built by new SignConfig(); primitive fields with no
         * initializer start at 0 or false and the Long limits at null.
         */
        private int useVoucherLimit = 5;
        private int useLimitSchoolOrmanage = 20;
        private String voucherUseRule;
        private boolean loadVoucherConfig = false;
        private int useVoucherSameShopOneDay = 2;
        private int currentDayQuotaPayMoney;
        private int onceQuotaPayMoney;
        private boolean isMonthUseVoucher = false;
        private String proxyWhiteList;

        public Boolean getOpenSign() {
            return openSign;
        }

        public void setOpenSign(Boolean openSign) {
            this.openSign = openSign;
        }

        public Boolean getServiceAuto() {
            return serviceAuto;
        }

        public void setServiceAuto(Boolean serviceAuto) {
            this.serviceAuto = serviceAuto;
        }

        public Boolean getGroupAuto() {
            return groupAuto;
        }

        public void setGroupAuto(Boolean groupAuto) {
            this.groupAuto = groupAuto;
        }

        public Boolean getActivityAuto() {
            return activityAuto;
        }

        public void setActivityAuto(Boolean activityAuto) {
            this.activityAuto = activityAuto;
        }

        public Boolean getTimelineAuto() {
            return timelineAuto;
        }

        public void setTimelineAuto(Boolean timelineAuto) {
            this.timelineAuto = timelineAuto;
        }

        public Boolean getShopOpenAuto() {
            return shopOpenAuto;
        }

        public void setShopOpenAuto(Boolean shopOpenAuto) {
            this.shopOpenAuto = shopOpenAuto;
        }

        public Boolean getShopModifyAuto() {
            return shopModifyAuto;
        }

        public void setShopModifyAuto(Boolean shopModifyAuto) {
            this.shopModifyAuto = shopModifyAuto;
        }

        public Long getComPayLimitTime() {
            return comPayLimitTime;
        }

        public void setComPayLimitTime(Long comPayLimitTime) {
            this.comPayLimitTime = comPayLimitTime;
        }

        public Long getComAcceptLimitTime() {
            return comAcceptLimitTime;
        }

        public void setComAcceptLimitTime(Long comAcceptLimitTime) {
            this.comAcceptLimitTime = comAcceptLimitTime;
        }

        public Long getComRefundLimitTime() {
            return comRefundLimitTime;
        }

        public void setComRefundLimitTime(Long comRefundLimitTime) {
            this.comRefundLimitTime = comRefundLimitTime;
        }

        public Long getActPayLimitTime() {
            return actPayLimitTime;
        }

        public void setActPayLimitTime(Long actPayLimitTime) {
            this.actPayLimitTime = actPayLimitTime;
        }

        public Long getActAcceptLimitTime() {
            return actAcceptLimitTime;
        }

        public void setActAcceptLimitTime(Long actAcceptLimitTime) {
            this.actAcceptLimitTime = actAcceptLimitTime;
        }

        public Long getActRefundLimitTime() {
            return actRefundLimitTime;
        }

        public void setActRefundLimitTime(Long actRefundLimitTime) {
            this.actRefundLimitTime = actRefundLimitTime;
        }

        public Long getLhPayLimitTime() {
            return lhPayLimitTime;
        }

        public void setLhPayLimitTime(Long lhPayLimitTime) {
            this.lhPayLimitTime = lhPayLimitTime;
        }

        public int getUseVoucherLimit() {
            return useVoucherLimit;
        }

        public void setUseVoucherLimit(int useVoucherLimit) {
            this.useVoucherLimit = useVoucherLimit;
        }

        public String getVoucherUseRule() {
            return voucherUseRule;
        }

        public void setVoucherUseRule(String voucherUseRule) {
            this.voucherUseRule = voucherUseRule;
        }

        public boolean getLoadVoucherConfig() {
            return loadVoucherConfig;
        }

        public void setLoadVoucherConfig(boolean loadVoucherConfig) {
            this.loadVoucherConfig = loadVoucherConfig;
        }

        public int getUseVoucherSameShopOneDay() {
            return useVoucherSameShopOneDay;
        }

        public void setUseVoucherSameShopOneDay(int useVoucherSameShopOneDay) {
            this.useVoucherSameShopOneDay = useVoucherSameShopOneDay;
        }

        public boolean getIsMonthUseVoucher() {
            return isMonthUseVoucher;
        }

        public void setIsMonthUseVoucher(boolean isMonthUseVoucher) {
            this.isMonthUseVoucher = isMonthUseVoucher;
        }

        public Long getComSeckillPayLimitTime() {
            return comSeckillPayLimitTime;
        }

        public void setComSeckillPayLimitTime(Long comSeckillPayLimitTime) {
            this.comSeckillPayLimitTime = comSeckillPayLimitTime;
        }

        public int getUseLimitSchoolOrmanage() {
            return useLimitSchoolOrmanage;
        }

        public void setUseLimitSchoolOrmanage(int useLimitSchoolOrmanage) {
            this.useLimitSchoolOrmanage = useLimitSchoolOrmanage;
        }

        public String getProxyWhiteList() {
            return proxyWhiteList;
        }

        public void setProxyWhiteList(String proxyWhiteList) {
            this.proxyWhiteList = proxyWhiteList;
        }

        public int getCurrentDayQuotaPayMoney() {
            return currentDayQuotaPayMoney;
        }

        public void setCurrentDayQuotaPayMoney(int currentDayQuotaPayMoney) {
            this.currentDayQuotaPayMoney = currentDayQuotaPayMoney;
        }

        public int getOnceQuotaPayMoney() {
            return onceQuotaPayMoney;
        }

        public void setOnceQuotaPayMoney(int onceQuotaPayMoney) {
            this.onceQuotaPayMoney = onceQuotaPayMoney;
        }
    }


    /**
     * Callback for config updates; it receives null when the node holds no data. Its simple name
     * matches ZooKeeper's Watcher, which is why that one is written fully qualified in this class.
     */
    public interface Watcher {
        void configChanged(SignConfig config);
    }
}
