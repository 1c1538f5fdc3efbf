package com.cydalix.vo.ximu.iinterface;

/**
 * 客户授权提交的返回数据(RespVo.data), 调用方不读取其中字段
 */
public class SubmitCustAccrRespVo {
}
