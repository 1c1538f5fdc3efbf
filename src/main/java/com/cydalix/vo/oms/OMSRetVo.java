/*
 * A generic reply: a code, a message and an untyped body, with public field names used as-is for
 * keys.
 */
package com.cydalix.vo.oms;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class OMSRetVo {
	public String code; 
	public String code_msg; 
	public Object respBody;
	
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
