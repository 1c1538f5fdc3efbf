package com.cydalix.vo.search;

/**
 * 推荐条件
 */
public class RecommendCondition {
}
