/*
 * Puts values into a mock session, installs it with setRequest on a new servlet, and checks what
 * the static getters of ManageServlet and MallServlet return, without any Spring context. The mall
 * test also shows logout invalidating the session, and a request with an empty session reading as
 * not logged in.
 */
package com.cydalix.manage.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.organization.CompanyPo;

/** The per-request context is filled from the session and read by the static getters. */
public class RequestContextTest {

    @Test
    public void manageServletReadsSelectedCompanyAndDepot() {
        CompanyPo company = new CompanyPo();
        company.setId(7L);
        DepotPo depot = new DepotPo();
        depot.setId("D1");
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.getSession().setAttribute(ManageServlet.COMPANY_OF_CURRENT_SELECTED_KEY, company);
        request.getSession().setAttribute(ManageServlet.DEPOT_OF_CURRENT_SELECTED_KEY, depot);

        new ManageServlet(new ManageServlet.DataStorage()).setRequest(request);

        assertSame(company, ManageServlet.getCompanyOfCurrentSelected());
        // The id is taken from the stored company, here 7.
        assertEquals(Long.valueOf(7L), ManageServlet.getCompanyIdOfCurrentSelected());
        // The depot id likewise comes from the session depot object.
        assertEquals("D1", ManageServlet.getDepotIdOfCurrentSelected());
    }

    @Test
    public void mallServletReadsLoginAndLogoutClearsSession() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpSession session = (MockHttpSession) request.getSession();
        session.setAttribute(MallServlet.USER_ID_OF_CURRENT_LOGIN, 42L);
        session.setAttribute(MallServlet.CHANNEL_OF_CURRENT_LOGIN, 3);

        new MallServlet(new MallServlet.DataStorage()).setRequest(request);

        assertEquals(Long.valueOf(42L), MallServlet.getUserId());
        assertEquals(Integer.valueOf(3), MallServlet.getChannel());
        assertTrue(MallServlet.isLogined());
        // logout acts on the installed request, so the session captured above must now be marked
        // invalid.
        MallServlet.logout();
        assertTrue(session.isInvalid());

        // A new request with no attributes replaces the context, so the earlier user is no longer
        // visible.
        new MallServlet(new MallServlet.DataStorage()).setRequest(new MockHttpServletRequest());
        assertNull(MallServlet.getUserId());
        assertFalse(MallServlet.isLogined());
    }
}
