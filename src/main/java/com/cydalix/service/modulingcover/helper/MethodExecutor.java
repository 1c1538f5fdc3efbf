/*
 * Pairs a provider identity with its parameter; execute looks up a MethodExecutable through
 * BeanDiscoverer and runs it, or returns null when none is registered under the identity.
 */
package com.cydalix.service.modulingcover.helper;

import com.cydalix.vo.cover.CoverTemplateData;

/**
 * 按标识在 BeanDiscoverer 中找到数据提供者, 以参数执行它
 */
public class MethodExecutor {

    private final String identity;

    private final MethodExecutorMethodParam param;

    public MethodExecutor(String identity, MethodExecutorMethodParam param) {
        this.identity = identity;
        this.param = param;
    }

    /**
     * 找不到提供者时返回 null
     */
    public CoverTemplateData execute() {
        MethodExecutable bean = BeanDiscoverer.getBean(identity);
        if (bean == null) {
            return null;
        }
        // A null param is replaced by an empty one, so providers always get an object, though its
        // dataIds may be null.
        return bean.execute(param == null ? new MethodExecutorMethodParam() : param);
    }
}
