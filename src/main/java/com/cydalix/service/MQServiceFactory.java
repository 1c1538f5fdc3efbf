/*
 * Keeps the bean factory in a static field when Spring runs bean-factory post-processors, which
 * happens before ordinary singletons are created. Code running in constructors can then fetch
 * MQService through getService.
 */
package com.cydalix.service;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.stereotype.Component;

/**
 * 在容器创建普通bean之前取得bean工厂, 使构造函数中也能取得MQService
 */
@Component
public class MQServiceFactory implements BeanFactoryPostProcessor {

    private static ConfigurableListableBeanFactory beanFactory;

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory factory) throws BeansException {
        beanFactory = factory;
    }

    /**
     * Calling this before postProcessBeanFactory has run fails, because the field is still null.
     */
    public static MQService getService() {
        return beanFactory.getBean(MQService.class);
    }
}
