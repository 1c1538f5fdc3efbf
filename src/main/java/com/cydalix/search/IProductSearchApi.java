/*
 * Contract for product search. Each method takes a condition object and may throw the checked
 * coded exception; the two search methods return a SearchAfterResult, and recommend2 returns a
 * plain list of product ids.
 */
package com.cydalix.search;

import com.cydalix.exception.CommonException;
import com.cydalix.vo.search.RecommendCondition2;
import com.cydalix.vo.search.SearchAfterResult;
import com.cydalix.vo.search.SearchProductCondition;
import com.cydalix.vo.search.SearchProductCondition2;

import java.util.List;

/**
 * 搜索服务的商品搜索接口: 结果列表为商品id
 */
public interface IProductSearchApi {

    SearchAfterResult search(SearchProductCondition condition) throws CommonException;

    List<Long> recommend2(RecommendCondition2 condition) throws CommonException;

    SearchAfterResult search2(SearchProductCondition2 condition) throws CommonException;
}
