package com.cydalix.vo.cover;

/**
 * 首页封面请求: 目前不带条件, 取当前生效的封面
 */
public class CoverReqVO {
}
