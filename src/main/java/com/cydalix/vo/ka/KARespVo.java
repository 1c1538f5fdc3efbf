/*
 * Mutable response bean assembling a user's mobile, a shop, products, order items, a total,
 * accepted payment ids and vouchers. Fields are filled independently through setters and nothing
 * here keeps them consistent.
 */
package com.cydalix.vo.ka;

import com.cydalix.common.model.order.IOrderItemVo;
import com.cydalix.vo.voucher.ShopCraftVoucherVo;

import java.util.List;
import java.util.Set;

public class KARespVo {

	private Long userId;

	private String mobile;

	private KAShopVo shop;

	private List<KAProductVo> products;

	/**
	 * The wildcard lets any list of an IOrderItemVo subtype be stored, but through this type a
	 * caller can add nothing except null.
	 */
	private List<? extends IOrderItemVo> orderItems;

	/**
	 * The total is an Integer, not a BigDecimal, and is never computed from orderItems here.
	 */
	private Integer totalAmount;

	/**
	 * A Set, so each payment id appears at most once.
	 */
	private Set<Integer> supportPaymentIds;

	private List<ShopCraftVoucherVo> vouchers;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public KAShopVo getShop() {
		return shop;
	}

	public void setShop(KAShopVo shop) {
		this.shop = shop;
	}

	public List<KAProductVo> getProducts() {
		return products;
	}

	public void setProducts(List<KAProductVo> products) {
		this.products = products;
	}

	public List<? extends IOrderItemVo> getOrderItems() {
		return orderItems;
	}

	public void setOrderItems(List<? extends IOrderItemVo> orderItems) {
		this.orderItems = orderItems;
	}

	public Set<Integer> getSupportPaymentIds() {
		return supportPaymentIds;
	}

	public Integer getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Integer totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setSupportPaymentIds(Set<Integer> supportPaymentIds) {
		this.supportPaymentIds = supportPaymentIds;
	}

	public List<ShopCraftVoucherVo> getVouchers() {
		return vouchers;
	}

	public void setVouchers(List<ShopCraftVoucherVo> vouchers) {
		this.vouchers = vouchers;
	}
}
