package com.cydalix.price;

import java.util.concurrent.Callable;

import org.junit.After;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.*;

import com.biz.eisp.vo.*;
import com.chinayanghe.msp.mdm.enums.OrgType;
import com.chinayanghe.msp.mdm.rpc.MdmRpcStandIn;
import com.chinayanghe.msp.mdm.vo.org.OrgBasicInformationVo;
import com.cydalix.ContextTestBase;
import com.cydalix.common.SpringContextUtil;
import com.cydalix.common.po.admin.*;
import com.cydalix.common.po.depot.*;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.service.DepotService;
import com.cydalix.service.product.ProductService;

/** Builds the products, depots and signed-in users the price and stock tests work with. */
public abstract class PriceTestBase extends ContextTestBase {

    @Autowired
    protected ProductService productService;
    @Autowired
    protected DepotService depotService;
    @Autowired
    protected MdmRpcStandIn mdm;

    /** Region, sub company and MDM position of the user signed in by {@link #signIn()}. */
    protected String region, subCompany, position;

    /**
     * The suffix is System.nanoTime(), so codes change between calls and between runs; signIn's
     * empty prefix gives a bare number.
     */
    protected static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    protected ProductPo newProduct() throws Exception {
        ProductPo po = new ProductPo();
        po.setCenterId(unique("C"));
        po.setName(unique("wine"));
        // Products start at status 10; a test that needs another status sets it and saves again.
        po.setStatus(10);
        return productService.save(po);
    }

    protected DepotPo newDepot(DepotType type) {
        DepotPo depot = new DepotPo();
        depot.setId(unique("D"));
        depot.setName(depot.getId());
        // Each depot gets its own area number, which OMS price messages address.
        depot.setMcuCode(unique("M"));
        depot.setAreaNo(unique("A"));
        depot.setDepotType(type);
        depotService.save(depot);
        return depot;
    }

    /** Signs a new EISP user in (session USER_INFO), placed in MDM under a new sub company of a new region. */
    protected void signIn() {
        // One number is shared by region R, sub company S, position P and user u, which ties them
        // together.
        String n = unique("");
        region = org("R" + n, OrgType.REGION, null);
        subCompany = org("S" + n, OrgType.SUB_COMPANY, region);
        position = "P" + n;
        PositionVo pos = new PositionVo();
        pos.setPositionCode(position);
        pos.setOrgCode(subCompany);
        // The position sits under the sub company and is assigned to the user by username.
        mdm.putUserPosition("u" + n, pos);
        UserInfoVo user = new UserInfoVo();
        user.setUserName("u" + n);
        MockHttpServletRequest request = new MockHttpServletRequest();
        // The user is reached through the session of the request bound to this thread.
        request.getSession().setAttribute(SpringContextUtil.USER_INFO, user);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
    }

    /**
     * Registers an org with its code as name and the enum name as type; the region passes a null
     * parent.
     */
    private String org(String code, OrgType type, String parent) {
        OrgBasicInformationVo org = new OrgBasicInformationVo();
        org.setOrgCode(code);
        org.setOrgName(code);
        org.setOrgType(type.name());
        org.setParentCode(parent);
        mdm.putOrg(org);
        return code;
    }

    /** Binds a manage-side admin of the level (and selected company) to this thread. */
    protected Admin manage(AdminLevel level, CompanyPo company) {
        ManageServlet.DataStorage storage = new ManageServlet.DataStorage();
        storage.admin = new Admin();
        storage.admin.setUsername(unique("admin"));
        storage.admin.setAdminLevel(level);
        storage.company = company;
        // The constructor binds the storage to the thread; the instance itself is not kept.
        new ManageServlet(storage);
        return storage.admin;
    }

    @After
    public void signOut() {
        RequestContextHolder.resetRequestAttributes();
    }

    /** Polls up to 10 s until the call gives a non-null value. */
    protected static <T> T await(Callable<T> call) throws Exception {
        // Polls every 100 ms and returns the last value, which may still be null after 10 s;
        // callers assert on it.
        long end = System.currentTimeMillis() + 10000;
        T value = call.call();
        while (value == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            value = call.call();
        }
        return value;
    }
}
