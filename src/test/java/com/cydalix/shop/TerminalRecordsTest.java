/*
 * Tests import, save and paging of terminal cost records and points. Before each test a clerk is
 * placed in a mock session bound to RequestContextHolder. A terminal, a dealer, an org and a
 * budget type, with codes built from n, are registered with the master-data and budget services
 * the import checks rows against. After each test the request is unbound. Imports take rows as
 * maps keyed by column and return counts and messages, and the page query returns matching rows
 * with their net sum in extObj.
 */
package com.cydalix.shop;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.biz.eisp.vo.UserInfoVo;
import com.chinayanghe.msp.budget.rpc.BudgetRpcServiceStandIn;
import com.chinayanghe.msp.budget.vo.budgettype.out.BudgetTypeOutVo;
import com.chinayanghe.msp.mdm.rpc.MdmRpcStandIn;
import com.chinayanghe.msp.mdm.vo.franchiser.FranchiserVo;
import com.chinayanghe.msp.mdm.vo.org.OrgBasicInformationVo;
import com.chinayanghe.msp.mdm.vo.terminal.resp.TmTerminalRespVo;
import com.cydalix.ContextTestBase;
import com.cydalix.bean.PageControl;
import com.cydalix.common.SpringContextUtil;
import com.cydalix.common.handler.ExcelDataImportResut;
import com.cydalix.common.page.DataTablesGrid;
import com.cydalix.common.vo.terminal.CostManagerVo;
import com.cydalix.common.vo.terminal.IntegralVo;
import com.cydalix.service.terminal.CostManagerService;
import com.cydalix.service.terminal.IntegralService;

/** Terminal cost records and points: Excel import checked against MDM/budget, save, page with net sum. */
public class TerminalRecordsTest extends ContextTestBase {

    @Autowired private CostManagerService costManagerService;
    @Autowired private IntegralService integralService;
    @Autowired private MdmRpcStandIn mdm;
    @Autowired private BudgetRpcServiceStandIn budget;
    /**
     * JUnit creates a new instance for each test method, so each test gets its own nanosecond
     * suffix for codes and names.
     */
    private final String n = String.valueOf(System.nanoTime());

    @Before
    public void loginAndMasterData() {
        UserInfoVo user = new UserInfoVo();
        user.setUserName("clerk");
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The user is stored under SpringContextUtil.USER_INFO and the request is bound to the
        // thread, so service code that reads the current user finds the clerk.
        request.getSession().setAttribute(SpringContextUtil.USER_INFO, user);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        TmTerminalRespVo terminal = new TmTerminalRespVo();
        terminal.setTerminalCode("TM" + n);
        terminal.setTerminalName("terminal " + n);
        mdm.putTerminal(terminal);
        FranchiserVo dealer = new FranchiserVo();
        dealer.setFranchiserCode("FR" + n);
        dealer.setFranchiserName("dealer " + n);
        mdm.putFranchiser(dealer);
        OrgBasicInformationVo org = new OrgBasicInformationVo();
        org.setOrgCode("ORG" + n);
        org.setOrgName("east");
        mdm.putOrg(org);
        // YS001 matches the budgetTypeCode that every cost row uses.
        budget.setBudgetTypes(Arrays.asList(new BudgetTypeOutVo("YS001", "市场费用")));
    }

    @After
    public void logout() {
        // Unbinds the request so the thread does not keep this test's user.
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    public void costRecords() throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Rows 1 and 2 are valid, row 3 has an unknown terminal code and row 4 an unknown dealer
        // code, giving 2 successes and 2 errors.
        ExcelDataImportResut<CostManagerVo> result = costManagerService.importDataValue(Arrays.asList(
                cost(1, "TM" + n, "FR" + n, "19.99"), cost(2, "TM" + n, "FR" + n, "-0.50"),
                cost(3, "NOPE" + n, "FR" + n, "1"), cost(4, "TM" + n, "FRX" + n, "1")), response, new ReentrantLock());
        assertEquals(Integer.valueOf(2), result.getSucessNum());
        assertEquals(Integer.valueOf(2), result.getErrorNum());
        // The second message, for row 4, is expected to mention the dealer-code field.
        assertTrue(result.getMsgList().get(1).contains("经销商编码"));
        // The import writes script calls to the response as it goes, and one of them carries the
        // count 1.
        assertTrue(response.getContentAsString().contains("parent.increaseNum('1')"));

        CostManagerVo filter = new CostManagerVo();
        filter.setTerminalName("TM" + n);
        // Filtering terminalName by the terminal code matches both imported rows.
        DataTablesGrid<CostManagerVo> page = costManagerService.findCostListPage(filter, new PageControl(10, 1));
        assertEquals(2, page.getTotal());
        assertEquals("dealer " + n, page.getData().get(0).getDealerName());
        // The net sum subtracts outgoing records, and the negative amount was imported as an
        // outgoing 50: 1999 - 50 = 1949.
        assertEquals(1949L, page.getExtObj()); // 1999 cents in, 50 out

        CostManagerVo vo = new CostManagerVo();
        vo.setTerminalCode("TS" + n);
        vo.setCostOptType(2);
        vo.setAmount(500L);
        // This record is saved directly, without import, with type 2 and 500; type 2 counts as
        // outgoing, so the sum for the TS code is -500.
        costManagerService.saveCostInfo(Arrays.asList(vo));
        filter.setTerminalName("TS" + n);
        assertEquals(-500L, costManagerService.findCostListPage(filter, new PageControl(10, 1)).getExtObj());
    }

    @Test
    public void pointRecords() {
        // Rows 1 and 2 succeed. Row 3 pairs a terminal code with a different type label and row 4
        // has an unknown terminal code, so 2 of the 4 succeed.
        ExcelDataImportResut<IntegralVo> result = integralService.importDataValue(Arrays.asList(
                point("经销商", "FR" + n, "12.9"), point("终端", "TM" + n, "-3"), point("商户", "TM" + n, "1"),
                point("终端", "NOPE" + n, "1")), new MockHttpServletResponse(), new ReentrantLock());
        assertEquals(Integer.valueOf(2), result.getSucessNum());
        assertEquals(Integer.valueOf(4), result.getTotalNum());
        IntegralVo filter = new IntegralVo();
        filter.setBenefitName(n);
        // The name filter n matches both imported records; 12.9 counts as 12 and -3 subtracts, so
        // the net is 12 - 3 = 9.
        assertEquals(9L, integralService.findIntegralListPage(filter, new PageControl(10, 1)).getExtObj());
        // Type 2 narrows the page to the terminal record, whose name comes from the master data.
        filter.setBenefitObjectType(2);
        assertEquals("terminal " + n, integralService.findIntegralListPage(filter, new PageControl(10, 1)).getData().get(0).getBenefitName());

        IntegralVo vo = new IntegralVo();
        vo.setBenefitObjectType(1);
        vo.setBenefitCode("FS" + n);
        vo.setIntegralOptType(1);
        vo.setIntegralSum(40L);
        // This record is saved directly as type 1 with 40. The type filter is then cleared so that
        // only the name filter applies, and the sum is 40.
        integralService.saveIntegralInfo(Arrays.asList(vo));
        filter.setBenefitName("FS" + n);
        filter.setBenefitObjectType(null);
        assertEquals(40L, integralService.findIntegralListPage(filter, new PageControl(10, 1)).getExtObj());
    }

    /**
     * Builds one cost import row. Brand, org, budget type and cost type are fixed, and the org and
     * budget type match the master data registered before the test.
     */
    private Map<String, Object> cost(int itemNo, String terminal, String dealer, String amount) {
        Map<String, Object> row = new HashMap<>();
        row.put("itemNo", itemNo);
        row.put("terminalCode", terminal);
        row.put("brandCode", "10 白酒");
        row.put("orgCode", "ORG" + n);
        row.put("budgetTypeCode", "YS001");
        row.put("dealerCode", dealer);
        row.put("costTypeCode", "1037 推广费用");
        row.put("amount", amount);
        return row;
    }

    /**
     * Builds one point import row, with the benefit object type given by its label.
     */
    private static Map<String, Object> point(String type, String code, String sum) {
        Map<String, Object> row = new HashMap<>();
        row.put("benefiteObjectTypeName", type);
        row.put("benefitCode", code);
        row.put("integralSum", sum);
        return row;
    }
}
