/*
 * Hands out ids taken from IdService; the type argument is only logged at debug level and never
 * affects the number returned.
 */
package com.cydalix.common;

import com.cydalix.service.IdService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 数据迁移时为新建的商户、用户分配id. 所有种类共用全局的 IdService 序列, 因此与其它途径新建的行不会冲突.
 */
@Component
public class IdPool {

    private static final Logger logger = LoggerFactory.getLogger(IdPool.class);

    @Autowired
    private IdService idService;

    public Long getNextId(IdType type) {
        long id = idService.nextId();
        logger.debug("Next {} id: {}", type, id);
        // The primitive long is boxed into the Long result, so it is never null.
        return id;
    }
}
