/*
 * Keeps each user's shopping cart in Redis through ShoppingCartRedisDao, along with a separate
 * "wisdom" item list. Adding a product reads it from the product cache, defaults the quantity to
 * the product's minimum, validates user and shop, then stores an item stamped with the current
 * time. Reads go straight to the DAO, and the single-item lookup also adds up the quantity of the
 * whole cart.
 */
package com.cydalix.service.order;

import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.ro.depot.DepotRo;
import com.cydalix.common.ro.order.ShoppingCartItemRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.ro.user.UserRo;
import com.cydalix.dao.redis.order.ShoppingCartRedisDao;
import com.cydalix.dao.redis.product.ProductRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.service.CommonService;
import com.cydalix.service.DepotService;
import com.cydalix.service.ShopService;
import com.cydalix.service.UserService;
import com.cydalix.service.depot.DepotProductService;
import com.cydalix.service.product.ProductCompanyService;
import com.cydalix.service.product.ProductLimitService;
import com.cydalix.service.product.ProductService;
import com.cydalix.util.DateTool;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@SuppressWarnings("ALL")
@Service
public class ShoppingCartServiceImpl extends CommonService implements ShoppingCartService {

	private static final Logger logger = LoggerFactory.getLogger(ShoppingCartServiceImpl.class);

	@Autowired
	private ShoppingCartRedisDao shoppingCartRedisDao;
	@Autowired
	private ProductLimitService productLimitService;
	@Autowired
	private UserService userService;
	@Autowired
	private ShopService shopService;
	@Autowired
	private ProductRedisDao productRedisDao;
	@Autowired
	private DepotService depotService;
	@Autowired
	private ProductService productService;
	@Autowired
	private ProductCompanyService productCompanyService;
	@Autowired
	private DepotProductService depotProductService;

	@Override
	public Integer addProductToShoppingCart(Long userId, Long productId, Integer quantity) throws CommonException {
		ProductRo productRo = productRedisDao.get(productId);
		if (productRo == null) {
			throw new CommonRuntimeException("商品不存在");
		}

		// Only null or 0 is replaced by the minimum; for example, with a minimum of 5, a null
		// quantity becomes 5. A negative or other nonzero value is kept and checked against the
		// minimum during validation.
		if (quantity == null || quantity == 0) {
			quantity = productRo.getMinQuantity();
		}

		validAddShoppingCartProduct(productRo, userId, productId, quantity);
		// The Integer result comes from the DAO's save call and is returned unchanged.
		return shoppingCartRedisDao.saveShoppingCartItemRo(userId, new ShoppingCartItemRo(productId, quantity, DateTool.nowTimestamp()));
	}

	private void validAddShoppingCartProduct(ProductRo productRo, Long userId, Long productId, Integer quantity) throws CommonException {
		// Checks run in this order: user id present, quantity not below the minimum, user exists,
		// user's shop exists. The shop failure throws CommonException with an address message; the
		// others throw CommonRuntimeException.
		if (userId == null) {
			throw new CommonRuntimeException("未知用户ID");
		}
		//判断数量
		if (quantity < productRo.getMinQuantity()) {
			throw new CommonRuntimeException("用户数量不得低于限购数量" + productRo.getMinQuantity());
		}

		UserRo userRo = userService.findUser(userId);
		if (userRo == null) {
			throw new CommonRuntimeException("用户不存在");
		}

		//判断商户是否存在
		ShopRo shop = shopService.findShop(userRo.getShopId());
		if (shop == null) {
			throw new CommonException("收货地址信息不存在!");
		}

		DepotRo depotRo = depotService.findDepotRo(shop.getDepotId());
		DepotType depotType = null;
		if (depotRo != null) {
			depotType = depotRo.getDepotType();
		}
	}


	@Override
	public List<ShoppingCartItemRo> getShoppingCartItems(Long userId) {
		return shoppingCartRedisDao.getShoppingCartItemsByUserId(userId);
	}

	@Override
	public void removeProductsFromShoppingCart(Long userId, List<Long> productIds) {
		logger.debug("删除用户[{}]购物车商品[{}]", userId, productIds);
		shoppingCartRedisDao.removeShoppingCartItems(userId, productIds);
	}

	@Override
	public ShoppingCartItemRo getShoppingCartItemByProductId(Long userId, Long productId) {
		// Returns null for a null user or product id, an empty cart, or no matching product.
		// Otherwise it returns the first matching item.
		if (userId == null || productId == null) {
			return null;
		}
		List<ShoppingCartItemRo> shoppingCartItemRos = shoppingCartRedisDao.getShoppingCartItemsByUserId(userId);
		if (CollectionUtils.isNotEmpty(shoppingCartItemRos)) {
			ShoppingCartItemRo ro;
			Iterator<ShoppingCartItemRo> iterator = shoppingCartItemRos.iterator();
			while (iterator.hasNext()) {
				ro = iterator.next();
				if (ro.getProductId().equals(productId)) {
					// allQuantity sums every item in the cart, not just the match. For example,
					// with A×2 and B×3, asking for B returns B with allQuantity 5. The value is
					// set only on the returned object; nothing is written back to Redis.
					int allQuantity = 0;
					for (ShoppingCartItemRo shoppingCartItemRo : shoppingCartItemRos) {
						allQuantity += shoppingCartItemRo.getQuantity();
					}
					ro.setAllQuantity(allQuantity);
					return ro;
				}
			}
		}
		return null;
	}

	@Override
	public void addWisdomProductsToShoppingCart(Long userId, List<ShoppingCartItemRo> shoppingCartItemRos) {
		// A null user id or a null or empty list is rejected before anything is written to Redis.
		if (userId == null || CollectionUtils.isEmpty(shoppingCartItemRos)) {
			throw new CommonRuntimeException("信息不完整");
		}
		shoppingCartRedisDao.saveWisdomShoppingCartItems(userId, shoppingCartItemRos);
	}

	@Override
	public List<ShoppingCartItemRo> getWisdomShoppingCartItems(Long userId) {
		return shoppingCartRedisDao.getWisdomShoppingCartItems(userId);
	}
}
