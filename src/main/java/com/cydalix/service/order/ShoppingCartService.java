package com.cydalix.service.order;

import com.cydalix.common.ro.order.ShoppingCartItemRo;
import com.cydalix.exception.CommonException;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public interface ShoppingCartService {

    /**
     * 添加一件商品数据到缓存的购物车商品详情列表.
     *
     * @param userId    用户ID
     * @param productId 商品ID
     * @param quantity  数量
     * @return 购物车保存结果
     * @throws com.cydalix.exception.CommonException
     */
    Integer addProductToShoppingCart(Long userId, Long productId, Integer quantity) throws CommonException;

    /**
     * 获取缓存的购物车商品详情列表.
     *
     * @param userId 用户ID
     * @return 购物车商品列表
     */
    List<ShoppingCartItemRo> getShoppingCartItems(Long userId);

    /**
     * 根据商品ID列表从缓存的购物车德商品列表中删除商品.
     *
     * @param userId     用户ID
     * @param productIds 商品ID列表
     */
    void removeProductsFromShoppingCart(Long userId, List<Long> productIds);

    /**
     * Returns the cart item for productId, or null when either id is null or the product is not in
     * the cart. allQuantity on the result is the whole cart's total.
     */
    ShoppingCartItemRo getShoppingCartItemByProductId(Long userId, Long productId);

    /**
     * 添加智慧组货商品
     *
     * @param userId
     * @param shoppingCartItemRos
     */
    void addWisdomProductsToShoppingCart(Long userId, List<ShoppingCartItemRo> shoppingCartItemRos);

    /**
     * 获得缓存中的智慧组货商品
     * @param userId
     * @return
     */
    List<ShoppingCartItemRo> getWisdomShoppingCartItems(Long userId);
}
