package com.cydalix.vo.ximu.iinterface;

/**
 * 贷款申请查询的返回数据(RespVo.data), 调用方不读取其中字段
 */
public class QueryListRespVo {
}
