/*
 * Declares replenishment operations: creating replenish records, listing them with their products,
 * delivery orders and cycles, and confirming the replenish and receipt steps by replenishId. Many
 * calls declare CommonException.
 */
package com.cydalix.service.order;

import com.cydalix.common.vo.order.DeliveryOrderResVo;
import com.cydalix.common.vo.order.DeliveryOrderVo;
import com.cydalix.common.vo.order.ReplenishOrderVo;
import com.cydalix.common.vo.product.ReplenishProductVo;
import com.cydalix.exception.CommonException;
import com.cydalix.vo.order.ReplenishSearchVo;

import java.util.List;

/**
 * 补货单Service
 *
 */
public interface ReplenishOrderService {

    /**
     * 初始化 分店申购单。 并申请一张 配送单
     */
    void applyReplenishByCityShop() throws CommonException;


    /**
     * Takes no arguments, so which records are returned is decided by implementations.
     */
    List<DeliveryOrderVo> findDeliveryOrderVoByCityShop()throws CommonException;

    List<ReplenishProductVo> findReplenishProductVos()throws CommonException;


    List<ReplenishOrderVo> findReplenishOrderVoByConditions(ReplenishSearchVo replenishSearchVo) throws CommonException;


    List<ReplenishProductVo> findReplenishProductVosById(Long replenishId);


    List<ReplenishCycleVo> findReplenishCycleVos();


    void updateReplenishCyclePo(Long cycleId) throws CommonException;


    /**
     * Takes the same ReplenishSearchVo as findReplenishOrderVoByConditions but declares no
     * CommonException.
     */
    List<ReplenishOrderVo> findAllReplenishOrderVoByConditions(ReplenishSearchVo replenishSearchVo);


    List<DeliveryOrderResVo> findDeliveryOrderResVosById(Long replenishId);



    /**
     * Both confirm steps are keyed by replenishId and return nothing; their order is not fixed by
     * this interface.
     */
    void comfirmRepenish(Long replenishId) throws CommonException;

    void comfirmReceipt(Long replenishId) throws CommonException;



    List<ReplenishProductVo> findDeliveryProductsById(Long replenishId);

    List<DeliveryOrderResVo> findDeliveryOrderResVosByConditions(ReplenishSearchVo replenishSearchVo) throws CommonException;

    List<ReplenishProductVo> findReplenishProductVosByConditions(ReplenishSearchVo replenishSearchVo) throws CommonException;

    void createReplenish(ReplenishSearchVo replenishSearchVo) throws CommonException;

    /**
     * The no-argument counterpart of createReplenish, which takes a ReplenishSearchVo.
     */
    void createReplenishByTime() throws CommonException;
}
