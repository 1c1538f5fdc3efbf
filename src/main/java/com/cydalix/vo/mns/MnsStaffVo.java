/*
 * Staff master-data message with an employee code, name, store code and department name. The
 * underscored property names are kept, so the getter and setter names follow them exactly.
 */
package com.cydalix.vo.mns;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * OMS员工主数据消息.
 */
public class MnsStaffVo implements Serializable {

	private String staff_id; // 员工编号
	private String staffname; // 姓名
	/**
	 * Refers to a store by code, the same kind of code that MnsDepotVo.werks carries.
	 */
	private String smd_code; // 所属门店编号
	private String dept_name; // 部门名称

	public String getStaff_id() {
		return staff_id;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public String getStaffname() {
		return staffname;
	}

	public void setStaffname(String staffname) {
		this.staffname = staffname;
	}

	public String getSmd_code() {
		return smd_code;
	}

	public void setSmd_code(String smd_code) {
		this.smd_code = smd_code;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
