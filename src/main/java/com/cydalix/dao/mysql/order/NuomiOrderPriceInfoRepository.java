/*
 * Nuomi order price info rows addressed by the composite key class NuomiOrderPriceInfoPo.Key.
 */
package com.cydalix.dao.mysql.order;

import com.cydalix.common.po.order.NuomiOrderPriceInfoPo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface NuomiOrderPriceInfoRepository extends JpaRepository<NuomiOrderPriceInfoPo, NuomiOrderPriceInfoPo.Key> {

}
