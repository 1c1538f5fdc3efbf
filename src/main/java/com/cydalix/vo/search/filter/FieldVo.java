package com.cydalix.vo.search.filter;

/**
 * 分类的筛选字段(由JSON读出)
 */
public class FieldVo {
}
