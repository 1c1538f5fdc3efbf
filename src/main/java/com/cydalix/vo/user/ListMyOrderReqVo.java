/*
 * Inherits the session-based user id binding without adding any fields.
 */
package com.cydalix.vo.user;

public class ListMyOrderReqVo extends CommonReqVoSessionBindUserId{
}
