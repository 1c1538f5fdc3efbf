/*
 * Saves a shop and an admin user linked to it, then checks the lookups that join them in both
 * directions and the shop id filled into a search condition. It also adds and removes disabled
 * payment types on the shop and checks that the shop may create orders.
 */
package com.cydalix.shop;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.UserPo;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.dao.mysql.user.UserRepository;
import com.cydalix.service.ShopService;
import com.cydalix.service.UserService;
import com.cydalix.vo.search.SearchProductCondition;

/** Shops and users as their callers use them (cache, user's shop, admin, payment types, order permission). */
public class ShopUserTest extends ContextTestBase {

    @Autowired private ShopService shopService;
    @Autowired private UserService userService;
    @Autowired private UserRepository userRepository;

    @Test
    public void shopAndUserJoin() {
        long id = System.nanoTime();
        // 1 plus the first ten digits of the id makes an 11-character mobile; for id 1234567890123
        // that is 11234567890.
        String mobile = "1" + String.valueOf(id).substring(0, 10);
        ShopPo shop = new ShopPo();
        shop.setId(id);
        shop.setName("shop" + id);
        shop.setMobile(mobile);
        shop.setInviterCode("inv" + id);
        // The shop is saved through ShopService before the user, since the user refers to this
        // shop.
        shopService.save(shop);
        UserPo user = new UserPo();
        // id + 1 gives the user an id of its own next to the shop's.
        user.setId(id + 1);
        user.setAccount("acc" + id);
        user.setMobile(mobile);
        user.setShop(shop);
        user.setIsAdmin(true);
        userRepository.save(user);

        assertEquals("shop" + id, shopService.findShop(id).getName());
        assertEquals(1, shopService.findShopByMobile(mobile).size());
        assertEquals(1, shopService.findshopByInviterCode("inv" + id).size());
        assertEquals(Long.valueOf(id), userService.findUser(id + 1).getShopId());
        assertEquals(Long.valueOf(id), shopService.findShopByUserId(id + 1).getId());
        assertEquals(Long.valueOf(id + 1), userService.findAdminByShopId(id).getId());
        SearchProductCondition condition = new SearchProductCondition();
        condition.setUserId(id + 1);
        // bindSearchParam fills in the shop id from the user id in the condition.
        userService.bindSearchParam(condition);
        assertEquals(Long.valueOf(id), condition.getShopId());

        shopService.addDisabledPaymentType(id, 3);
        shopService.addDisabledPaymentType(id, 5);
        assertTrue(shopService.isDisabledPaymentType(id, 3));
        // Types 3 and 5 were added; after removing 3, the stored list reads 5 alone.
        shopService.removeDisabledPaymentType(id, 3);
        assertFalse(shopService.isDisabledPaymentType(id, 3));
        assertEquals("5", shopService.findShop(id).getDisabledPaymentIds());

        // The shop id is passed as a string here.
        assertTrue(shopService.isShopCanCreateOrder(String.valueOf(id)));
    }
}
