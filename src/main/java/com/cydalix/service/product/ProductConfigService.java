/*
 * Keeps per-product special delivery settings in Redis, where each entry pairs a product id with a
 * delivery depot id. Reads turn stored entries into response objects through trans. trans adds the
 * product's name and center id from ProductService and the depot's name from DepotService.
 * isSpecialProduct reports whether a product in an offline depot falls under such a setting.
 */
package com.cydalix.service.product;

import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.ro.depot.DepotRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.ro.product.SpecialProductConfigRo;
import com.cydalix.dao.redis.config.ProductConfigRedisDao;
import com.cydalix.service.CommonService;
import com.cydalix.service.DepotService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.product.SpecialProductConfigReqVo;
import com.cydalix.vo.product.SpecialProductConfigRespVo;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductConfigService extends CommonService{
	private static final Logger logger = LoggerFactory.getLogger(ProductConfigService.class);
	@Autowired
	private ProductConfigRedisDao productConfigRedisDao;
	@Autowired
	private ProductService productService;
	@Autowired
	private DepotService depotService;

	/**
	 * Only the product id and the delivery depot id are copied from the request into the stored
	 * entry.
	 */
	public void saveSpecialProductConfig(SpecialProductConfigReqVo reqVo) {
		SpecialProductConfigRo ro = new SpecialProductConfigRo();
		ro.setProductId(reqVo.getProductId());
		ro.setDeliveryDepotId(reqVo.getDeliveryDepotId());
		productConfigRedisDao.saveSpecialProductConfig(ro);
	}


	/**
	 * Null or empty storage yields an empty list. Each stored entry costs one product lookup and
	 * one depot lookup through trans.
	 */
	public List<SpecialProductConfigRespVo> getAllSpecialProductConfigs(){
		List<SpecialProductConfigRespVo> respVos = Lists.newArrayList();
		List<SpecialProductConfigRo> ros = productConfigRedisDao.findAllSpecialProductConfig();
		if(CollectionUtils.isNotEmpty(ros)){
			for (SpecialProductConfigRo ro : ros) {
				SpecialProductConfigRespVo respVo = trans(ro);
				respVos.add(respVo);
			}
		}
		return respVos;
	}

	public void removeSpecialProductConfig(Long productId){
		productConfigRedisDao.deleteSpecialProductConfig(productId);
	}

	public SpecialProductConfigRo getSpecialProductConfigRo(Long productId){
		return productConfigRedisDao.getSpecialProductConfig(productId);
	}

	/**
	 * A missing config returns an empty response object rather than null.
	 */
	public SpecialProductConfigRespVo getSpecialProductConfigRespVo(Long productId){
		SpecialProductConfigRo ro = getSpecialProductConfigRo(productId);
		if(ro!=null){
			return trans(ro);
		}else{
			return new SpecialProductConfigRespVo();
		}
	}

	/**
	 * True only for an offline depot type, a product with a stored config, and a current time
	 * after a fixed cutoff timestamp. The depot-type check runs first, so other depot types skip
	 * the Redis read.
	 */
	public boolean isSpecialProduct(DepotType depotType,Long productId){
		return depotType== DepotType.DEPOT_TYPE_OFFLINE&&productConfigRedisDao.getSpecialProductConfig(productId)!=null&&DateTool.nowTimestamp().after(DateTool.getTimestamp("2016-11-09 00:00:00"));
	}

	/**
	 * Name and center fields stay unset when the product or depot lookup returns null.
	 */
	private SpecialProductConfigRespVo trans(SpecialProductConfigRo ro){
		SpecialProductConfigRespVo respVo = new SpecialProductConfigRespVo();
		respVo.setProductId(ro.getProductId());
		respVo.setDeliveryDepotId(ro.getDeliveryDepotId());

		ProductRo productRo = productService.findOne(ro.getProductId());
		if(productRo!=null){
			respVo.setCenterId(productRo.getCenterId());
			respVo.setProductName(productRo.getName());
		}

		DepotRo depotRo = depotService.findDepotRo(ro.getDeliveryDepotId());
		if(depotRo!=null){
			respVo.setDeliveryDepotName(depotRo.getName());
		}

		return respVo;
	}
}
