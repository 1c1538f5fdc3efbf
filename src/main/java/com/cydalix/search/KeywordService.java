/*
 * Declares two operations: logging one search condition, and a bulk move of the stored search
 * logs.
 */
package com.cydalix.search;

import com.cydalix.vo.search.SearchProductCondition;

/**
 * 搜索关键词日志
 */
public interface KeywordService {

    void saveShopSearchLog(SearchProductCondition condition);

    void dumpSearchLogFromRedisToDb();
}
