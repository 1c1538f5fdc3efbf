/*
 * Holds a static map from each MethodExecutable's identity string to its bean. The map is filled
 * by put, which ProductDetailListService calls from its @PostConstruct method. getBean reads one
 * bean by key, and getCoverTemplateElementDataProviders returns all of them.
 */
package com.cydalix.service.modulingcover.helper;

import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.Map;

import org.codelogger.utils.ExceptionUtils;
import org.codelogger.utils.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeanDiscoverer {

    private static final Map<String, MethodExecutable> keyToBean = Maps.newHashMap();
    private static final Logger logger = LoggerFactory.getLogger(BeanDiscoverer.class);

    public static void put(MethodExecutable bean) {
        ExceptionUtils.iae.throwIfNull(bean, "Argument bean is blank.");
        // A null bean, a blank identity or an identity already in the map all throw, so each key
        // maps to exactly one bean.
        ExceptionUtils.iae.throwIfTrue(StringUtils.isBlank(bean.getIdentity()), "Argument key is blank.");
        if (keyToBean.containsKey(bean.getIdentity())) {
            logger.warn("Bean:[{}] for key:[{}] is duplicate.", bean.getClass(), bean.getIdentity());
            throw new RuntimeException(
                    String.format("Bean:[%s] for key:[%s] is duplicate.", bean.getClass(), bean.getIdentity()));
        }
        keyToBean.put(bean.getIdentity(), bean);
    }

    public static MethodExecutable getBean(String key) {
        // A missing key only logs a warning and returns null, so callers must check the result.
        MethodExecutable bean = keyToBean.get(key);
        if (bean == null) {
            logger.warn("Bean not found for key:[{}].", key);
        }
        return bean;
    }

    public static Collection<MethodExecutable> getCoverTemplateElementDataProviders() {
        // Returns the map's live values view, in no defined order.
        return keyToBean.values();
    }

}
