/*
 * Access to IndexPageGoods rows, with a derived finder returning every row whose type equals the
 * given string.
 */
package com.cydalix.dao.mysql.shop;

import com.cydalix.common.po.shop.IndexPageGoods;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 首页商品
 */
public interface IndexPageGoodsRepository extends JpaRepository<IndexPageGoods, Long> {

    List<IndexPageGoods> findByTypeIs(String type);
}
