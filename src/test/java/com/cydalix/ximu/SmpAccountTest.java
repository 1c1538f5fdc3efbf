/*
 * Covers SMP terminal accounts under one random phone number: one account is added alone and two
 * in a batch, then logged into, paged, renamed, updated and checked against duplicates and
 * oversized batches. Accounts sharing the phone are told apart at login by suffixes, the plain
 * phone reaching the first and the phone plus 02 the third. Failures surface as CommonException,
 * whose code assertCode checks.
 */
package com.cydalix.ximu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.StringUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.cydalix.ContextTestBase;
import com.cydalix.bean.PageControl;
import com.cydalix.common.po.shop.ShopDeliveryPo;
import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.mysql.shop.ShopDeliveryRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.geo.Places;
import com.cydalix.service.account.XIMUAccountService;
import com.cydalix.common.util.Md5EncyptUtils;
import com.cydalix.common.vo.search.SmpAccountReqVo;
import com.cydalix.vo.account.SmpAccountVo;

/** SMP terminal accounts: add one and a batch, login, paging, updates. */
public class SmpAccountTest extends ContextTestBase {

    @Autowired
    private ApplicationContext context;
    @Autowired
    private XIMUAccountService service;
    @Autowired
    private SmpAccountRepository smpAccountRepository;
    @Autowired
    private ShopDeliveryRepository shopDeliveryRepository;

    /**
     * An 11-digit number: 15 followed by nine digits, since the range 100000000 to 999999999
     * always has nine.
     */
    private final String phone = "15" + ThreadLocalRandom.current().nextLong(100000000L, 1000000000L);
    private Places places;

    /**
     * Builds an account request in the district created by Places, with the shared phone and
     * password; only code and name vary.
     */
    private SmpAccountVo account(String code, String name) {
        SmpAccountVo vo = new SmpAccountVo();
        vo.setSmpCode(code);
        vo.setSmpName(name);
        vo.setDicthType("KA");
        vo.setSmpLevel("A");
        vo.setProvince(places.province.getName());
        vo.setCity(places.city.getName());
        vo.setArea(places.district.getName());
        vo.setProvinceCode(places.province.getCode());
        vo.setCityCode(places.city.getCode());
        vo.setAreaCode(places.district.getCode());
        vo.setSmpAddr("road 1");
        vo.setLinkUser("linker");
        vo.setPhone(phone);
        vo.setPassword("secret");
        return vo;
    }

    @Test
    public void accountsAreAddedLoggedInPagedAndUpdated() throws Exception {
        // account() reads places, so it must be set before any account is built.
        places = Places.create(context);
        service.addSmpAccount(account("T" + phone, "terminal one"));
        service.addSmpAccounts(Arrays.asList(account("U" + phone, "two"), account("V" + phone, "three")));
        List<ShopDeliveryPo> deliveries = shopDeliveryRepository.findDefaultByUserId(phone);
        // Three accounts share the phone, yet only one default delivery address exists for it,
        // placed in the test district.
        assertEquals(1, deliveries.size());
        assertEquals(places.district.getId(), deliveries.get(0).getDistrict().getId());

        SmpAccountVo login = service.smpLogin(phone, "secret");
        assertEquals("terminal one", login.getSmpName());
        assertEquals("three", service.smpLogin(phone + "02", "secret").getSmpName());
        assertCode(1102, () -> service.smpLogin(phone, "wrong"));
        // Suffix 09 matches no account, giving 1101 instead of the wrong-password 1102.
        assertCode(1101, () -> service.smpLogin(phone + "09", "secret"));

        SmpAccountReqVo query = new SmpAccountReqVo();
        query.setPhone(phone);
        PageControl pc = new PageControl(2, 1);
        List<SmpAccountVo> page = service.findSmpAccByPage(query, pc);
        assertEquals(3, pc.getCount());
        // Three accounts match the phone; the page returned lists the 02 account before the 01
        // account.
        assertEquals(Arrays.asList(phone + "02", phone + "01"), Arrays.asList(page.get(0).getSmpAccount(), page.get(1).getSmpAccount()));

        service.updateSmpAccountTerminalName("T" + phone, "renamed");
        assertEquals("renamed", service.smpLogin(phone, "secret").getSmpName());
        SmpAccountPo update = new SmpAccountPo();
        update.setId(login.getId());
        update.setPassword("changed");
        update.setState("0");
        // State 0 is set together with the new password, so the next login fails with 1104
        // although the stored hash matches the new password.
        service.updateSmpAccount(update);
        assertCode(1104, () -> service.smpLogin(phone, "changed"));
        SmpAccountPo stored = smpAccountRepository.findOne(login.getId());
        assertTrue(Md5EncyptUtils.validPassword("changed", stored.getPassword()));
        assertNull(stored.getOrginPassword());
        // stored with a slow salted hash (96 hex characters); a salted MD5 stored earlier (64) still logs in
        assertEquals(96, stored.getPassword().length());
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(new byte[16]);
        // Builds a 64-character value: 32 hex characters for the 16 bytes fed into the digest
        // first, then the 32-hex-character MD5 of those bytes followed by the password.
        stored.setPassword(StringUtils.repeat("0", 32) + Hex.encodeHexString(md5.digest("old".getBytes(UTF_8))));
        // State 1 is restored so the login below can check the older hash format.
        stored.setState("1");
        smpAccountRepository.save(stored);
        assertEquals(login.getId(), service.smpLogin(phone, "old").getId());

        assertCode(0, () -> service.addSmpAccount(account("T" + phone, "again")));
        List<SmpAccountVo> tooMany = new ArrayList<SmpAccountVo>(Collections.nCopies(101, account("W" + phone, "w")));
        // A batch of 101 accounts is rejected with code 0 and, as the next line shows, none of it
        // is stored.
        assertCode(0, () -> service.addSmpAccounts(tooMany));
        assertTrue(smpAccountRepository.findByPhoneAndCode(phone, "W" + phone).isEmpty());
    }

    interface Call {
        void run() throws Exception;
    }

    /** Returns the message of the expected CommonException. */
    static String assertCode(int code, Call call) throws Exception {
        try {
            call.run();
            throw new AssertionError("no CommonException");
        } catch (CommonException e) {
            assertEquals(code, e.getCode());
            return e.getMessage();
        }
    }
}
