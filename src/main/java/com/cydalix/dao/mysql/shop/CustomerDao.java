package com.cydalix.dao.mysql.shop;

import com.cydalix.common.vo.customer.CityOptionVo;
import com.cydalix.common.vo.customer.ProAgrementVo;
import com.cydalix.common.vo.product.ProAgrementPriceVo;

import java.util.List;

/**
 * CustomerRespository 的自定义查询
 */
public interface CustomerDao {

    /** 客户 cid 的协议商品及协议价; scid 不为空时只取该商品 */
    List<ProAgrementVo> getCustomerAgrementPrice(Long cid, Long scid);

    /** 城市客户 cid 的商品; scid 不为空时只取该商品 */
    List<ProAgrementVo> listCityCustomerProduct(Long cid, Long scid);

    /** 商品 pid 在各客户的协议价与库存 */
    List<ProAgrementPriceVo> findAgrementPrice(Long pid);

    /** 城市客户 cid 的商品及库存 */
    List<CityOptionVo> findCityOptionProduct(Long cid);
}
