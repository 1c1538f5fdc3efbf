/*
 * Stores the single application config object under the fixed id "config". get() never returns
 * null: when nothing is stored it returns a freshly constructed AppConfigVo.
 */
package com.cydalix.dao.redis.config;

import com.cydalix.common.vo.config.AppConfigVo;
import com.cydalix.dao.redis.AbstractRedisDao;

import org.springframework.stereotype.Repository;

/**
 * 应用配置, 单例存于固定id "config"
 */
@Repository
public class AppConfigRedisDao extends AbstractRedisDao<AppConfigVo> {

    private static final String ID = "config";

    @Override
    protected Object idOf(AppConfigVo ro) {
        return ID;
    }

    public AppConfigVo get() {
        AppConfigVo vo = get(ID);
        return vo == null ? new AppConfigVo() : vo;
    }
}
