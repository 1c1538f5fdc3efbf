/*
 * Implements BuilderService by logging the requested index name at debug level, without building
 * any index.
 */
package com.cydalix.service.search.impl;

import com.cydalix.search.BuilderService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于demo
 */
public class MockBuilderServiceImpl implements BuilderService {
    private Logger logger = LoggerFactory.getLogger(MockBuilderServiceImpl.class);
    @Override
    public void buildIndexByName(String name) throws Exception {
        logger.debug("Build {} index...", name);
    }
}
