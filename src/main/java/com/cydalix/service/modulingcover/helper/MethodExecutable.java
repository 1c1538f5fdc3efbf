/*
 * Contract for cover data providers: an identity used as the BeanDiscoverer key, a description,
 * and execute, which builds CoverTemplateData from the given parameters.
 */
package com.cydalix.service.modulingcover.helper;

import com.cydalix.vo.cover.CoverTemplateData;

public interface MethodExecutable {

    /**
     * bean id
     */
    String getIdentity();

    String getDescription();

    CoverTemplateData execute(MethodExecutorMethodParam methodParam);
}
