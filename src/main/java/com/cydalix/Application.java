/*
 * Starts the program as a plain Spring context: main builds it from this configuration class,
 * which wires a Hikari connection pool into a Hibernate JPA entity manager factory and a JPA
 * transaction manager. It also provides a single-shard Redis pool, an MNS queue client, the
 * Webservice1919Interface client and two configuration holders, each configured from
 * application.properties. The static placeholder configurer resolves every ${...} value, both in
 * bean parameters and in the scheduling annotation. One scheduled method periodically asks the
 * order service to retry failed IMS syncs. Pooled resources declare destroy methods, so the
 * shutdown hook registered in main releases them.
 */
package com.cydalix;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import org.apache.axis2.AxisFault;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.transaction.annotation.EnableTransactionManagement;

import com.aliyun.mns.client.CloudAccount;
import com.aliyun.mns.client.MNSClient;
import com.cydalix.common.listener.EventListener;
import com.cydalix.service.mns.util.MNSUtil;
import com.cydalix.service.order.OrderService;
import com.cydalix.ws.Webservice1919Interface;
import com.zaxxer.hikari.HikariDataSource;

import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedisPool;

/**
 * 程序的入口: 扫描 com.cydalix 与外部服务的替身包, 每个 EventListener 由扫描的包含规则注册;
 * 队列的消费者在各自的 @PostConstruct 中订阅, 定时任务随容器启动
 */
@Configuration
@PropertySource("classpath:application.properties")
@ComponentScan(basePackages = { "com.cydalix", "com.chinayanghe", "com.ximucredit", "com.alipay", "com.wechat", "com.biz" },
        includeFilters = @ComponentScan.Filter(type = FilterType.ASSIGNABLE_TYPE, classes = EventListener.class))
@EnableJpaRepositories(basePackages = "com.cydalix.dao")
@EnableTransactionManagement
@EnableScheduling
public class Application {

    // @Lazy makes Spring inject a proxy that looks up the real OrderService on first call, so
    // creating this configuration class does not build the order service early.
    @Autowired
    @Lazy
    private OrderService orderService;

    /** Retries the orders whose IMS sync failed (flag 1 of checkOrderInfo2Ims). */
    @Scheduled(fixedDelayString = "${timer.imsFailedOrders.millis}", initialDelayString = "${timer.imsFailedOrders.millis}")
    public void retryFailedImsOrders() {
        // fixedDelay counts from the end of the previous run, so runs never overlap; the first run
        // waits the same interval after startup.
        orderService.checkOrderInfo2Ims(1);
    }

    // Declared static so Spring can create this post-processor before instantiating Application
    // itself; it resolves the ${...} placeholders in the @Value parameters and the @Scheduled
    // attributes.
    @Bean
    public static PropertySourcesPlaceholderConfigurer propertySourcesPlaceholderConfigurer() {
        return new PropertySourcesPlaceholderConfigurer();
    }

    // The pool allows at most 20 connections; close shuts them down when the context closes.
    @Bean(destroyMethod = "close")
    public DataSource dataSource(@Value("${jdbc.url}") String url, @Value("${jdbc.username}") String username,
            @Value("${jdbc.password}") String password) {
        HikariDataSource dataSource = new HikariDataSource();
        dataSource.setJdbcUrl(url);
        dataSource.setUsername(username);
        dataSource.setPassword(password);
        dataSource.setMaximumPoolSize(20);
        return dataSource;
    }

    // Entities come from scanning com.cydalix.common.po; hbm2ddl.auto is configurable while the
    // MySQL 5.7 dialect is fixed. enable_lazy_load_no_trans lets lazy associations load outside a
    // transaction through a temporary session, and batch_size 100 groups up to 100 statements into
    // one JDBC batch.
    @Bean
    public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource,
            @Value("${hibernate.hbm2ddl.auto}") String ddl) {
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setPersistenceUnitName("cydalixEntityManagerFactory");
        factory.setDataSource(dataSource);
        factory.setPackagesToScan("com.cydalix.common.po");
        factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
        Properties properties = new Properties();
        properties.put("hibernate.dialect", "org.hibernate.dialect.MySQL57Dialect");
        properties.put("hibernate.hbm2ddl.auto", ddl);
        properties.put("hibernate.enable_lazy_load_no_trans", "true");
        properties.put("hibernate.jdbc.batch_size", "100");
        factory.setJpaProperties(properties);
        return factory;
    }

    // Backs the @Transactional methods enabled by @EnableTransactionManagement, using the
    // EntityManagerFactory produced by the factory bean above.
    @Bean
    public PlatformTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
        return new JpaTransactionManager(entityManagerFactory);
    }

    // One shard only, so every key goes to the single configured host and port; at most 64
    // connections, released by destroy on shutdown.
    @Bean(destroyMethod = "destroy")
    public ShardedJedisPool shardedJedisPool(@Value("${redis.host}") String host, @Value("${redis.port}") int port) {
        JedisPoolConfig config = new JedisPoolConfig();
        config.setMaxTotal(64);
        return new ShardedJedisPool(config, java.util.Collections.singletonList(new JedisShardInfo(host, port)));
    }

    @Bean(destroyMethod = "close")
    public MNSClient mnsClient(@Value("${mns.endpoint}") String endpoint, @Value("${mns.accessKeyId}") String accessKeyId,
            @Value("${mns.accessKeySecret}") String accessKeySecret) {
        // Stores the endpoint in MNSUtil's static state before the client is built, so both use
        // the same endpoint.
        MNSUtil.setMnsEndPoint(endpoint);
        return new CloudAccount(accessKeyId, accessKeySecret, endpoint).getMNSClient();
    }

    /** Sets the static Nuomi API settings that common.nuomi reads. */
    @Bean
    public com.cydalix.common.nuomi.Configure nuomiConfigure(@Value("${nuomi.appid}") String appid,
            @Value("${nuomi.salt}") String salt, @Value("${nuomi.orderCallBackPath}") String orderCallBackPath,
            @Value("${nuomi.productPushPath}") String productPushPath, @Value("${nuomi.collatePath}") String collatePath,
            @Value("${nuomi.dealCityFilePath}") String dealCityFilePath,
            @Value("${nuomi.dealCitySinglePath}") String dealCitySinglePath, @Value("${nuomi.userInfoUrl}") String userInfoUrl) {
        com.cydalix.common.nuomi.Configure configure = new com.cydalix.common.nuomi.Configure();
        configure.setAppid(appid);
        configure.setSalt(salt);
        configure.setOrderCallBackPath(orderCallBackPath);
        configure.setProductPushPath(productPushPath);
        configure.setCollatePath(collatePath);
        configure.setDealCityFilePath(dealCityFilePath);
        configure.setDealCitySinglePath(dealCitySinglePath);
        configure.setUserInfoUrl(userInfoUrl);
        return configure;
    }

    /** Sets the static OMS cancellation address that common.oms reads. */
    @Bean
    public com.cydalix.common.oms.Configure omsConfigure(@Value("${oms.cancel.url}") String omsCancelUrl) {
        com.cydalix.common.oms.Configure configure = new com.cydalix.common.oms.Configure();
        configure.setOmsCancelUrl(omsCancelUrl);
        return configure;
    }

    @Bean
    public Webservice1919Interface webservice1919Interface(@Value("${ws1919.url}") String url) throws AxisFault {
        // An AxisFault from the constructor aborts context startup.
        return new Webservice1919Interface(url);
    }

    public static void main(String[] args) throws InterruptedException {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Application.class);
        // The hook closes the context on JVM exit, which runs the destroy methods declared above.
        context.registerShutdownHook();
        // A thread waiting on itself never finishes, so this blocks forever and keeps the process
        // alive; it ends only by interruption, raising InterruptedException.
        Thread.currentThread().join();
    }
}
