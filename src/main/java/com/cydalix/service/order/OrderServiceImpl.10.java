package com.cydalix.service.order;

import cn.com.bizunited.cp.common.utils.FastJsonUtils;

import com.chinayanghe.ims.rpc.service.ScanCodeValidateRpcService;
import com.chinayanghe.ims.rpc.service.TerminalOrderRpcService;
import com.chinayanghe.ims.rpc.vo.req.BcodeExcptionRpcVo;
import com.chinayanghe.ims.rpc.vo.req.OutStoreBcodeRpcVo;
import com.chinayanghe.ims.rpc.vo.req.TerminalSaveReqVo;
import com.chinayanghe.ims.rpc.vo.terminalOrder.TerminalOrderTs;
import com.chinayanghe.ims.rpc.vo.terminalOrder.TerminalOrderVo;
import com.cydalix.common.model.order.ICreateOrderItemVo;
import com.cydalix.common.model.order.ICreateOrderReqVo;
import com.cydalix.common.po.order.OrderApplyRefundPo;
import com.cydalix.common.po.order.OrderConsigneePo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.OrderTicketPo;
import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.ro.order.OrderStockRo;
import com.cydalix.common.vo.order.BackMoneyBillVo;
import com.cydalix.common.vo.order.OrderItemVo;
import com.cydalix.common.vo.order.OrderVo;
import com.cydalix.common.vo.price.DealerProductPriceVo;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.mysql.dealer.DealerProductPriceRepository;
import com.cydalix.dao.mysql.order.OrderApplyRefundRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.CommonPageReqVoBindUserId;
import com.cydalix.vo.OrderInfoTransforVo;
import com.google.common.collect.Lists;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.ValueUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("service.order.parent")
@Transactional
public class OrderServiceImpl extends CommonService implements OrderService {

	private static final Logger logger = LoggerFactory.getLogger(OrderServiceImpl.class);

	@Autowired
	protected OrderRedisDao orderRedisDao;

	@Autowired
	private OrderRepository orderRepository;

	@Override
	public void flushFinishedOrderStockInRedis() {
		logger.debug("开始清除Redis中订单锁定库存数据.");
		// Only orders with status 100 created in the last 7 days are scanned; older finished
		// orders keep whatever Redis entry they have.
		Timestamp from = new Timestamp(DateTool.beforeDays(7));
		Timestamp to = DateTool.nowTimestamp();
		List<OrderPo> orders = this.orderRepository.findByStatusAndCreateTimeBetween(100, from, to);
		if (CollectionUtils.isNotEmpty(orders)) {
			logger.debug("完成订单数量: {}", orders.size());
			for (OrderPo order : orders) {
				OrderStockRo orderStockRo = this.orderRedisDao.findOne(order.getOrderCode());
				if (orderStockRo != null) {
					for (OrderItemPo orderItemPo : order.getItems()) {
						Integer orderDepotBlockedQuantity = this.orderRedisDao.getOrderDepotQuantity(order.getOrderCode(), orderStockRo.getMcuCode(), orderItemPo.getCenterId());
						// The Redis stock entry is deleted once the blocked quantity for the MCU
						// is 0 and the warehouse either is blank or also shows 0 for this item's
						// center.
						if (ValueUtils.getValue(orderDepotBlockedQuantity) == 0
								&& (StringUtils.isBlank(orderStockRo.getWarehouseBn())
								|| ValueUtils.getValue(this.orderRedisDao.getOrderDepotQuantity(order.getOrderCode(), orderStockRo.getWarehouseBn(), orderItemPo.getCenterId()) == 0))) {
							this.orderRedisDao.delete(order.getOrderCode());
						}
					}
				}
				logger.debug("完成Redis订单锁定库存数据, 订单编号: {}", order.getOrderCode());
			}
		}
		logger.debug("完成清除Redis中订单锁定库存数据.");
	}

	/**
     * 根据电商分页获取订单
     *
     * @param reqVo 分页请求参数
     * @return
     */
	@Override
	public List<OrderPo> getAllOrderIds(CommonPageReqVoBindUserId reqVo) {
		// Pages through the user's order ids held in Redis, using lastFlag as the cursor and
		// pageSize as the page length.
		List<Long> ids = this.orderRedisDao.getAllOrderIds(reqVo.getUserId(), reqVo.getLastFlag(),
				reqVo.getPageSize());
		//根据id 集合 获取对应订单信息
		List<OrderPo> pos = this.listOrderPoByIds(ids);
		return pos;
	}


	@Override
	public List<Long> productItems(ICreateOrderReqVo reqVo) {
		// One product id per item, in request order; duplicates are kept.
		List<Long> productItems = Lists.newArrayList();
		List<? extends ICreateOrderItemVo> itemsReqVo = reqVo.getItems();
		for (ICreateOrderItemVo createOrderItemReqVo : itemsReqVo) {
			productItems.add(createOrderItemReqVo.getProductId());
		}

		return productItems;
	}

	@Override
	public OrderVo getOrderVo(Long orderId) {
		List<OrderItemVo> vos = this.getOrderItemVos(orderId);
		// Builds a summary like "A*2瓶,B*1瓶," with the trailing comma kept, and an empty string
		// when the order has no items.
		StringBuffer sb = new StringBuffer();
		for (OrderItemVo orderItemVo : vos) {
			sb.append(orderItemVo.getName());
			sb.append("*");
			sb.append(orderItemVo.getQuantity());
			sb.append("瓶,");
		}
		OrderVo orderVo = this.orderRepository.getOrderVo(orderId);
		orderVo.setProductName(sb.toString());
		return orderVo;
	}

	/**
	 * 面向引航的订单返回
	 *
	 * @param orderId
	 * @return
	 */
	@Override
	public OrderVo getYhOrderVo(Long orderId) {
		List<OrderItemVo> vos = this.getOrderItemVos(orderId);
		StringBuffer sb = new StringBuffer();
		for (OrderItemVo orderItemVo : vos) {
			sb.append(orderItemVo.getName());
			sb.append("*");
			sb.append(orderItemVo.getQuantity());
			sb.append("瓶,");
		}
		OrderVo orderVo = this.orderRepository.getOrderVo(orderId);
		// Differs from getOrderVo only in also attaching the item list.
		orderVo.setOrderItems(vos);
		orderVo.setProductName(sb.toString());
		return orderVo;
	}

	@Override
	public List<OrderItemVo> getOrderItemVos(Long orderId) {
		return this.orderRepository.getOrderItemVos(orderId);
	}

	@Override
	public boolean updateSellerNote(Long id, String sellerNote) throws CommonException {
		// Any failure, including an unknown id, is reported as false rather than thrown.
		try {
			OrderPo po = this.orderRepository.findOne(id);
			po.setSellerNote(sellerNote);
			this.orderRepository.save(po);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public List<BackMoneyBillVo> findAllBackMoneyList(BackMoneyBillVo billVo) {
		return this.orderRepository.findAllBackMoneyList(billVo);
	}

	/**
	 * 更新退款申请订单返款中状态
	 *
	 * @param refundId
	 */
	@Override
	@Transactional
	public void updateOrderRefundApplyBackStatus(Long refundId) {
		OrderApplyRefundPo applyRefundPo = orderApplyRefundRepository.findOne(refundId);
		applyRefundPo.setBackAmtStatus(0);
		orderApplyRefundRepository.save(applyRefundPo);
	}

	@Autowired
	private OrderApplyRefundRepository orderApplyRefundRepository;

	@Autowired
	private SmpAccountRepository smpAccountRepository;

	@Autowired
	private DealerProductPriceRepository dealerProductPriceRepository;

	@Autowired
	private TerminalOrderRpcService terminalOrderRpcService;

	@Autowired
	private ScanCodeValidateRpcService scanCodeValidateRpcService;

	@Override
	@Transactional
	public void updateImsInfo2OrderInfo(OrderInfoTransforVo tranforVo) {
		OrderPo po = orderRepository.findByOrderCode(tranforVo.getOrderNo());

		if (po != null) {
			Integer status = po.getStatus();
			// A null status passes this check; anything above 20 is ignored, and a missing order
			// is only logged, never thrown.
			if (status != null && status > 20) {
				logger.error("处理Ims经销商出库数量请求忽略，原因，当前订单状态不允许Ims请求操作，当前订单状态={}，请求参数={}", status, FastJsonUtils.toJson(tranforVo));
				return;
			}
			orderRepository.updateOrderSendNunInfo(tranforVo.getOrderNo(), tranforVo.getSendedCount(), tranforVo.getOrderStatusEnum().getCode());
		} else {
			logger.error("处理Ims经销商出库数量出错，错误原因：订单不存在，当前参数={}", FastJsonUtils.toJson(tranforVo));
		}
	}

	@Override
	@Transactional
	public void updateOrderConfirm(String orderNo) throws Exception {
		OrderPo po = orderRepository.findByOrderCode(orderNo);
		if (po == null) {
			throw new CommonException("订单不存在", 2602);
		}
		Integer status = po.getStatus();
		// Receipt can be confirmed only from status 20 or 30; a null status is rejected too.
		if (status == null || (status != 20 && status != 30)) {
			throw new CommonException("当前订单不能确认收货", 2607);
		}

		orderRepository.updateOrderSignNunInfo(orderNo);
	}


	@Override
	@Transactional
	public void updateBarcodeNum2OrderInfo(String orderNo, List<OutStoreBcodeRpcVo> voList) throws CommonException {
		OrderPo po = orderRepository.findByOrderCode(orderNo);
		if (po == null) {
			throw new CommonException("订单不存在", 2602);
		}
		Integer status = po.getStatus();
		Long buyerId = po.getBuyerId();
		// Only a null status or status 50 blocks scanning; every other status is accepted.
		if (status == null || status == 50) {
			throw new CommonException("当前订单不能进行扫码操作", 2607);
		}
		SmpAccountPo smpAccountPo = null;
		List<SmpAccountPo> smpAccountPos = smpAccountRepository.getSmpAccountById(buyerId);
		if (CollectionUtils.isNotEmpty(smpAccountPos)) {
			smpAccountPo = smpAccountPos.get(0);
		}
		logger.info("更新本地已扫码数量，参数orderNo={},BoxNum={}", orderNo, voList.size());
		// The signed box count is the number of submitted barcodes, exception barcodes included,
		// and it is written before the IMS call.
		orderRepository.updateOrderBoxSignedNum(orderNo, voList.size());
		TerminalSaveReqVo reqVo = new TerminalSaveReqVo();
		reqVo.setOrderNo(orderNo);
		// 正常数据
		List<OutStoreBcodeRpcVo> normalList = Lists.newArrayList();
		// 异常数据
		List<BcodeExcptionRpcVo> excptionList = Lists.newArrayList();
		// The incoming VOs are modified in place with dealer, order and status data before they
		// are sorted.
		for (OutStoreBcodeRpcVo vo : voList) {
			vo.setCrdat(new Date());
			vo.setKunnr(po.getDealerCode());
			vo.setKunnrName(po.getDealerName());
			vo.setTvbeln(po.getOrderCode());
			vo.setzStatus("2");
			// Only an exception flag of exactly "0" counts as normal; null or any other value goes
			// to the exception list.
			if (StringUtils.equals("0", vo.getExceptionFlag())) {
				normalList.add(vo);
			} else {
				BcodeExcptionRpcVo evo = new BcodeExcptionRpcVo();
				evo.setBarcode(vo.getBarcode());
				evo.setKunnr(vo.getKunnr());
				evo.setKunnrName(vo.getKunnrName());
				evo.setMaktx(vo.getMaktx());
				evo.setMatnr(vo.getMatnr());
				evo.setRpdat(new Date());
				evo.setYmblnr(null);
				evo.setChType("1");
				evo.setMess("不属于该经销商");
				evo.setPoint("");
				evo.setOrderNo(orderNo);
				evo.setCustomerFlag("1");
				// Terminal code and name stay unset when the buyer has no SMP account; with
				// several accounts the first one is used.
				if (smpAccountPo != null) {
					evo.setTerminalCode(smpAccountPo.getSmpCode());
					evo.setTerminalName(smpAccountPo.getSmpName());
				}
				excptionList.add(evo);
			}
		}
		reqVo.setExcptionList(excptionList);
		reqVo.setNormalList(normalList);
		logger.info("调用Ims扫码提交结果参数={}", FastJsonUtils.toJson(reqVo));
		scanCodeValidateRpcService.saveOutStoreBcodeForTerminal(reqVo);

	}

	@Override
	@Transactional
	public void updateSyncImsStatus(Long orderId, Integer boxNum) {
		orderRepository.updateSyncImsStatus(orderId, boxNum);
	}

	/**
	 * 推送订单同步到IMS
	 */
	@Transactional
	@Override
	public void syncToIMS(OrderPo order, int time) {
		logger.info("进入监听器======================{}", FastJsonUtils.toJson(order));
		if (logger.isDebugEnabled()) {
			logger.debug("同步订单信息到ims,订单信息={}", FastJsonUtils.toJson(order));
		}
		try {
			TerminalOrderVo terminalOrderVo = new TerminalOrderVo();
			OrderConsigneePo orderConsigneePo = order.getConsignee();
			if (orderConsigneePo != null) {
				terminalOrderVo.setAddress(orderConsigneePo.getAddress());
				// Uses the landline when it is present and falls back to the mobile number when it
				// is null or empty.
				terminalOrderVo.setTel(org.apache.commons.lang.StringUtils.isEmpty(orderConsigneePo.getTel()) ? orderConsigneePo.getMobile() : orderConsigneePo.getTel());
				terminalOrderVo.setRtperson(orderConsigneePo.getName());
			}
			terminalOrderVo.setNotes(order.getDescription());
			OrderTicketPo orderTicketPo = null;
			// 发票可能为空
			try {
				orderTicketPo = order.getTicket();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (orderTicketPo != null) {
				terminalOrderVo.setInvoicehd(orderTicketPo.getTitle());
				terminalOrderVo.setDutyPay(orderTicketPo.getTicketCode());
			}
			terminalOrderVo.setStkunnr(order.getDealerCode());
			terminalOrderVo.setStname(order.getDealerName());
			terminalOrderVo.setTdSigned(0);//已经签收箱数
			terminalOrderVo.setTdSwepted(0);//已经扫码箱数
			terminalOrderVo.setTdWarehoused(0);//总共入库数
			Long buyerId = order.getBuyerId();
			List<SmpAccountPo> smpAccountPoList = smpAccountRepository.getSmpAccountById(buyerId);
			SmpAccountPo smpAccountPo = null;
			if (CollectionUtils.isNotEmpty(smpAccountPoList)) {
				smpAccountPo = smpAccountPoList.get(0);
			}
			if (smpAccountPo != null) {
				terminalOrderVo.setRtcode(smpAccountPo.getSmpCode());
				terminalOrderVo.setRtkunnr(smpAccountPo.getSmpName());
				terminalOrderVo.setRtname(smpAccountPo.getLinkUser());
				terminalOrderVo.setTkunnr(smpAccountPo.getSmpAccount());
				terminalOrderVo.setTname(smpAccountPo.getSmpName());
			}
			terminalOrderVo.setTvbeln(order.getOrderCode());

			List<TerminalOrderTs> terminalOrderTsList = Lists.newArrayList();
			List<OrderItemPo> itemPos = order.getItems();
			if (CollectionUtils.isNotEmpty(itemPos)) {
				Long productId = null;
				DealerProductPriceVo dealerProductPriceVo = null;
				for (OrderItemPo itemPo : itemPos) {
					TerminalOrderTs vo = new TerminalOrderTs();
					// Line amount is unit price times quantity, for example 12 × 5 = 60; the other
					// amount fields are sent as 0.
					vo.setAmout1(itemPo.getPrice() * itemPo.getQuantity());
					vo.setAmout2(0);
					vo.setAmout3(0);
					vo.setAmout4(0);
					productId = itemPo.getProductId();
					if (productId != null) {
						dealerProductPriceVo = dealerProductPriceRepository.findDealerProductPriceVoById(productId);
						if (dealerProductPriceVo != null) {
							vo.setGroes(dealerProductPriceVo.getSpecification());//商品规格
							vo.setMaktx(dealerProductPriceVo.getProductName());
							vo.setMatnr(dealerProductPriceVo.getProductCode());
							vo.setMeins(dealerProductPriceVo.getUnit());
						}
					}
					vo.setMenge(itemPo.getQuantity());
					vo.setTsDelivered(0);
					vo.setTsSigned(0);
					vo.setTsSwepted(0);
					vo.setTsUnsign(0);
					vo.setTvbeln(order.getOrderCode());
					vo.setUnitprice(Double.valueOf(itemPo.getPrice()+ ""));
					terminalOrderTsList.add(vo);
				}

			}
			terminalOrderVo.setTerminalOrderTsList(terminalOrderTsList);
			logger.debug("调用ims订单同步接口参数={}", FastJsonUtils.toJson(terminalOrderVo));
			int boxNum = terminalOrderRpcService.saveTermianlOrderInfo(terminalOrderVo);
			logger.info("调用ims订单接口参数={}，返回值={}", FastJsonUtils.toJson(terminalOrderVo), boxNum);
			// A negative box count is thrown as CommonException and caught by the outer catch, so
			// it is treated like any other failed sync and goes through the retry path.
			if (boxNum < 0) {
				logger.error("同步ims出错，返回箱数不正确.........................");
				throw new CommonException("同步订单信息到IMS返回结果出错，同步不成功", 2624);
			}
			// boxNum is never negative here because negatives were thrown above, so the stored
			// swept count equals the IMS result.
			order.setTdBoxSwepted(boxNum < 0 ? 0 : boxNum);
			order.setNuomiStatus(1);
			// Failure to save the local sync status is caught on its own so that an order IMS
			// already accepted is not re-queued and sent again.
			try {
				//更新本地同步订单状态
				this.updateSyncImsStatus(order.getId(), boxNum);
			} catch (Exception e) {
				logger.error("同步订单到Ims成功，更新本地状态时出错，订单id={},boxNum={},错误信息={}", order.getId(), boxNum, e);
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Failures are re-queued in Redis with their attempt count only while time is 3 or
			// less; checkOrderInfo2Ims passes count + 1, so an order gets at most four attempts
			// (1, 2, 3, 4) before it is dropped.
			if (time <= 3) {
				this.orderRedisDao.syncOrderInfo2Redis(order.getId(), time);
				logger.error("同步订单信息到ims出错，当前次数:{},并把同步失败的订单id写入到redis中,订单信息={}，错误信息={}", time, FastJsonUtils.toJson(order), e);
			}else {
				logger.error("同步订单信息到ims出错，当前次数达到上限次数{}，不再放入redis,订单信息={}，错误信息={}", time, FastJsonUtils.toJson(order), e);
			}
		}
	}


	/**
	 * 关闭订单
	 */
	@Override
	@Transactional
	public void closeOrder(String orderNo) {
		orderRepository.updateCancleStatus(orderNo);
	}


	@Override
	@Transactional
	public void checkOrderInfo2Ims(int flag) {
		// Only flag 1 (retry failed IMS syncs) does anything; other values return without work.
		switch (flag) {
			case 1:
				Map<Long, Integer> orderIds = this.orderRedisDao.findAllFailedOrderId();
				// 如果不存在，直接返回
				if (orderIds.size() == 0) {
					return;
				}
				for (Map.Entry<Long, Integer> ids : orderIds.entrySet()) {
					// The id is removed from Redis before the retry; a failed retry adds it back
					// through syncToIMS with the new count, so it is not lost.
					this.orderRedisDao.removeOrderIdFromRedis(ids.getKey());
					OrderPo orderPo = this.orderRepository.findOne(ids.getKey());
					syncToIMS(orderPo, ids.getValue() + 1);
				}
				break;
			default:
				break;
		}
	}

}
