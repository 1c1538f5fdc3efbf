package com.cydalix.vo.ximu.iinterface;

/**
 * 收款确认的返回数据(RespVo.data), 调用方不读取其中字段
 */
public class ConfirmReceiveLoansRespVo {
}
