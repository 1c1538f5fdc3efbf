/*
 * Persists one staff master data message in mns_staff, adding only the employeeId, kept as a
 * string, to the fields of AbstractMnsPo.
 */
package com.cydalix.common.po.mns;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * OMS员工主数据消息, employeeId取自消息的staff_id.
 */
@Entity
@Table(name = "mns_staff")
public class MnsStaffPo extends AbstractMnsPo {

    private String employeeId;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }
}
