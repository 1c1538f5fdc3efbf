package com.cydalix.vo.search;

/**
 * 由用户信息生成的推荐条件
 */
public class RecommendConditionVo2 extends RecommendCondition2 {
}
