/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.cydalix.vo.distribution;

public class WithdrawalRecordReqVo {

}
