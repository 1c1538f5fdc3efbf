/*
 * Sends OMS staff messages as JSON to omsStaffQueue through MNSService. Because the employee is
 * written apart from the send call, the test polls DepotEmployeeService until the employee shows
 * the expected name. It then saves two employees directly and looks up all three. The depot's mcu
 * code is used as the first message's smd_code.
 */
package com.cydalix.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.mns.model.Message;
import com.cydalix.ContextTestBase;
import com.cydalix.common.po.depot.DepotEmployeePo;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.service.DepotEmployeeService;
import com.cydalix.service.DepotService;
import com.cydalix.service.mns.interfaces.MNSService;

/** Depot employees from OMS staff messages (bound to the depot of their shop code) and saved directly. */
public class DepotEmployeeServiceTest extends ContextTestBase {

    @Autowired
    private DepotEmployeeService depotEmployeeService;
    @Autowired
    private DepotService depotService;
    @Autowired
    private MNSService mnsService;

    @Test
    public void staffMessagesAndSaves() throws Exception {
        String tag = "J08-" + System.nanoTime();
        DepotPo depot = new DepotPo();
        depot.setId(tag);
        depot.setName("门店" + tag);
        depot.setMcuCode("M" + tag);
        depot.setDepotType(DepotType.DEPOT_TYPE_VIRTUAL);
        depotService.save(depot);

        // The smd_code matches the depot's mcu code, so the employee should get that depot and the
        // depot name as description.
        staff(tag + "-1", "张三", "M" + tag, "销售部");
        DepotEmployeePo employee = waitFor(tag + "-1", "张三");
        assertEquals(tag, employee.getDepot().getId());
        assertEquals("门店" + tag, employee.getDescription());

        // Same staff id with a new name and an unknown code. The employee keeps the depot it
        // already had and takes the department name as description. Waiting on the new name skips
        // the older version.
        staff(tag + "-1", "张三丰", "unknown" + tag, "销售部");
        employee = waitFor(tag + "-1", "张三丰");
        assertEquals("销售部", employee.getDescription());
        assertEquals(tag, employee.getDepot().getId());

        DepotEmployeePo second = new DepotEmployeePo();
        second.setId(tag + "-2");
        second.setName("李四");
        DepotEmployeePo third = new DepotEmployeePo();
        third.setId(tag + "-3");
        third.setName("王五");
        // saveDepotEmployees returns the number saved; the three-id lookup also finds the employee
        // created from the message.
        assertEquals(2, depotEmployeeService.saveDepotEmployees(Arrays.asList(second, third)));
        assertEquals(3, depotEmployeeService.findEmployeesByIds(Arrays.asList(tag + "-1", tag + "-2", tag + "-3")).size());
        // A null id returns null rather than throwing.
        assertNull(depotEmployeeService.getDepotEmployeeById(null));
    }

    private void staff(String id, String name, String shop, String dept) throws Exception {
        JSONObject json = new JSONObject();
        json.put("staff_id", id);
        json.put("staffname", name);
        json.put("smd_code", shop);
        json.put("dept_name", dept);
        mnsService.putMessage2Queue("omsStaffQueue", new Message(json.toJSONString()));
    }

    /**
     * Polls up to 100 times, 100 ms apart (about 10 s), until the employee exists under the wanted
     * name, then fails the test.
     */
    private DepotEmployeePo waitFor(String id, String name) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            DepotEmployeePo employee = depotEmployeeService.getDepotEmployeeById(id);
            if (employee != null && name.equals(employee.getName())) {
                return employee;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("employee " + id + " not saved as " + name);
    }
}
