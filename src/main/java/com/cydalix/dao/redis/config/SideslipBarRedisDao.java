/*
 * Keeps the whole ordered sidebar config list as one JSON string under a single key. get reads and
 * parses it, save overwrites it, and update reads the list, replaces or appends one entry by
 * barType, and writes the list back.
 */
package com.cydalix.dao.redis.config;

import com.cydalix.common.ro.config.AppSideslipBarConfigRo;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.redis.AbstractRedisDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * APP侧边栏: 整个有序列表以JSON存于一个键, 按栏目类型更新单项
 */
@Repository
public class SideslipBarRedisDao extends AbstractRedisDao<AppSideslipBarConfigRo> {

    private static final String KEY = "config:appSideslipBar";

    public void save(final List<AppSideslipBarConfigRo> ros) {
        execute(jedis -> jedis.set(KEY, JsonUtil.obj2Json(ros)));
    }

    public List<AppSideslipBarConfigRo> get() {
        // A missing key hands null to json2ObjList. A null result becomes a new ArrayList, so
        // callers get an empty list, never null.
        List<AppSideslipBarConfigRo> ros = execute(jedis -> JsonUtil.json2ObjList(jedis.get(KEY), AppSideslipBarConfigRo.class));
        return ros == null ? new ArrayList<AppSideslipBarConfigRo>() : ros;
    }

    /**
     * 替换同类型的栏目, 没有则追加
     */
    public void update(AppSideslipBarConfigRo ro) {
        List<AppSideslipBarConfigRo> ros = get();
        boolean replaced = false;
        for (int i = 0; i < ros.size(); i++) {
            // Every entry whose barType matches is replaced, not just the first, and positions are
            // kept. For example, types [A, B, A] updated with an A entry give [ro, B, ro]. The
            // entry is appended at the end only when nothing matched.
            if (ros.get(i).getBarType() == ro.getBarType()) {
                ros.set(i, ro);
                replaced = true;
            }
        }
        if (!replaced) {
            ros.add(ro);
        }
        save(ros);
    }
}
