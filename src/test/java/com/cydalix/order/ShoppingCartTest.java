/*
 * Exercises the redis shopping cart of one shop user with two products, one of which has a minimum
 * quantity of 6. It checks the quantities that adds return and store, the refusal of a too-small
 * add, removal, and the separate wisdom items.
 */
package com.cydalix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

import com.cydalix.ContextTestBase;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.ro.order.ShoppingCartItemRo;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.service.order.ShoppingCartService;
import com.cydalix.service.product.ProductService;

/** The shopping cart in redis (add with minimum quantity, read, total, remove, wisdom items). */
public class ShoppingCartTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired ShoppingCartService cart;
    @Autowired ProductService productService;

    /**
     * Passes only when adding throws CommonRuntimeException; a successful add reaches fail, whose
     * AssertionError is not caught.
     */
    private void refused(Long userId, Long productId, Integer quantity) throws Exception {
        try {
            cart.addProductToShoppingCart(userId, productId, quantity);
            fail("added");
        } catch (CommonRuntimeException expected) {
        }
    }

    @Test
    public void addReadTotalAndRemove() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        long user = fx.shop().getId();
        ProductPo six = fx.product(500, 100);
        // The minimum quantity of 6 is saved on the product before the product goes into the cart.
        six.setMinQuantity(6);
        productService.save(six);
        ProductPo one = fx.product(700, 100);

        // Adding with no quantity puts in the minimum of 6. The returned 1 and then 2 match the
        // number of distinct products added so far, and adding 3 of six, below its minimum, is
        // refused.
        assertEquals(Integer.valueOf(1), cart.addProductToShoppingCart(user, six.getId(), null));
        assertEquals(Integer.valueOf(2), cart.addProductToShoppingCart(user, one.getId(), 2));
        refused(user, six.getId(), 3);

        ShoppingCartItemRo item = cart.getShoppingCartItemByProductId(user, six.getId());
        assertEquals(Integer.valueOf(6), item.getQuantity());
        // allQuantity 8 is the 6 of this product plus the 2 of the other one.
        assertEquals(Integer.valueOf(8), item.getAllQuantity());

        cart.removeProductsFromShoppingCart(user, Collections.singletonList(six.getId()));
        assertNull(cart.getShoppingCartItemByProductId(user, six.getId()));
        assertEquals(1, cart.getShoppingCartItems(user).size());

        // Wisdom items are added and read through their own methods, and the quantity 12 comes
        // back unchanged.
        cart.addWisdomProductsToShoppingCart(user, Arrays.asList(new ShoppingCartItemRo(one.getId(), 12, null)));
        assertEquals(Integer.valueOf(12), cart.getWisdomShoppingCartItems(user).get(0).getQuantity());
    }
}
