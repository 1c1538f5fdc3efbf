/*
 * Links the order queues on the MQ with order handling and the OMS. init subscribes three
 * listeners. Reserve messages are parsed into MnsOrderReserveVo and handed to
 * OrderService.orderReserve, created orders are forwarded to an MNS push queue and logged as sent,
 * and cancellations are posted to the OMS cancel address. None of the three listeners swallows an
 * exception, so each failure reaches the MQ layer. setMnsPoProperties maps a reserve message, with
 * its rejected items, onto a MnsOrderReservePo.
 */
package com.cydalix.service.oms;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.mns.model.Message;
import com.cydalix.common.oms.Configure;
import com.cydalix.common.po.mns.AbstractMnsPo;
import com.cydalix.common.po.mns.MnsOrderRejectItemPo;
import com.cydalix.common.po.mns.MnsOrderReservePo;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.common.util.HttpClientUtil;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.mysql.mns.MnsOrderReserveRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.service.order.OrderService;
import com.cydalix.transformer.mns.MnsOrderRejectItemVoToMnsOrderRejectItemPo;
import com.cydalix.vo.mns.MnsOrderRejectItemVo;
import com.cydalix.vo.mns.MnsOrderReserveVo;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.codelogger.utils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class OmsOrderService extends AbstractOmsService {

    private static final Logger logger = LoggerFactory.getLogger(OmsOrderService.class);

    /**
     * Holds the normal and right-now MNS push queue names that the created-order handler picks
     * between.
     */
    @Autowired
    private MnsQueue mnsQueue;
    /**
     * Used by the created-order handler to put messages on MNS; the returned Message carries the
     * ids that are logged for the order.
     */
    @Autowired
    private MNSService mnsService;

    @Autowired
    private OrderService orderService;
    @Autowired
    private MnsOrderReserveRepository mnsOrderReserveRepository;

    @PostConstruct
    public void init() {
        // Subscription failures are logged and swallowed so bean startup still succeeds.
        try {
            bindMQOrderReserveQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "omsOrderReserveQueue", e);
        }
        try {
            bindMQOrderCreatedQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "omsOrderCreatedQueue", e);
        }
        try {
            bindMQOrderCancelQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "omsOrderCancelQueue", e);
        }
    }


    private void bindMnsOrderReserveQueue() throws CommonException {
    }

    @SuppressWarnings("unused")
    private void handleOrderReserveMessage(Message message) {
        try {
            logger.debug("Consume order status reserve message: {}", message.getMessageBody());
            saveAndSendMQ(message, (JpaRepository) mnsOrderReserveRepository, new MnsOrderReservePo(), "omsOrderReserveQueue");
        } catch (Exception e) {
            logger.error("reserve oms order error. {}", message.getReceiptHandle(), e);
        }
    }

    /**
     * Reserve messages are JSON text parsed into MnsOrderReserveVo for orderReserve; a null
     * message is only warned about and the handler returns normally.
     */
    private void bindMQOrderReserveQueue() throws CommonException {
        mqService.subscribeQueue("omsOrderReserveQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "omsOrderReserveQueue");
                try {
                    if (message != null) {
                        MnsOrderReserveVo mnsOrderReserveVo = JSONObject.parseObject(message.toString(),
                                MnsOrderReserveVo.class);
                        orderService.orderReserve(mnsOrderReserveVo);
                    } else {
                        logger.warn("订单状态回写MQ消息为空!");
                    }
                } catch (Exception e) {
                    logger.error("Order reserve failed.", e);
                    // Rethrown after logging so the MQ layer sees a failure from parsing or from
                    // orderReserve alike.
                    throw e;
                }
            }
        });
    }

    /**
     * Forwards each order queued for OMS (an OMSOrderVo as JSON) to the OMS push queue on MNS, the
     * right-now queue when isRightNow is set, and records the send with logOMSSuccess, which is what
     * lets a later cancellation be forwarded. A failed put is thrown so the MQ delivers the message again.
     */
    private void bindMQOrderCreatedQueue() throws CommonException {
        mqService.subscribeQueue("omsOrderCreatedQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "omsOrderCreatedQueue");
                if (message == null) {
                    logger.warn("推送OMS订单MQ消息为空!");
                    return;
                }
                // The MQ hands over the OMSOrderVo it was sent, not its JSON text.
                String json = message instanceof String ? (String) message : JsonUtil.obj2Json(message);
                // getBooleanValue gives false when isRightNow is absent, so orders go to the
                // normal push queue unless the flag is true.
                JSONObject omsOrder = JSONObject.parseObject(json);
                String queueName = omsOrder.getBooleanValue("isRightNow") ? mnsQueue.mnsOrderPushRightNowQueue
                        : mnsQueue.mnsOrderPushNormalQueue;
                // The same JSON text becomes the MNS message body; because the put comes first, a
                // throwing put leaves the order without a logOMSSuccess record.
                Message sent = mnsService.putMessage2Queue(queueName, new Message(json));
                // getLong yields null when orderId is absent, and that null is passed on
                // unchanged.
                orderService.logOMSSuccess(omsOrder.getLong("orderId"), sent.getRequestId(), sent.getMessageId(),
                        sent.getMessageBodyMD5());
            }
        });
    }

    /**
     * Sends each cancellation queued for OMS (an OMSCancelOrderVo) to the OMS cancel address. A failed
     * send is thrown so the MQ delivers the message again.
     */
    private void bindMQOrderCancelQueue() throws CommonException {
        mqService.subscribeQueue("omsOrderCancelQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "omsOrderCancelQueue");
                // Every message is serialised with obj2Json, whatever its type, and posted to the
                // address Configure supplies; the trailing 1 is passed through to HttpClientUtil.
                String ret = HttpClientUtil.doPost(Configure.getOmsCancelUrl(), JsonUtil.obj2Json(message), 1);
                // The reply is only logged and no code in it is checked, so only an exception from
                // doPost counts as failure.
                logger.debug("OMS返回值: {}", ret);
            }
        });
    }

    /**
     * Copies each matching property of the parsed reserve message onto the record, then converts
     * the rejected items with MnsOrderRejectItemVoToMnsOrderRejectItemPo, which gets the parent
     * record and the inherited idService; an empty or missing item list leaves rejectItems unset,
     * and a null parse or another record type sets nothing.
     */
    @Override
    void setMnsPoProperties(AbstractMnsPo po, String content) {
        MnsOrderReserveVo mnsOrderReserveVo = JSONObject.parseObject(content, MnsOrderReserveVo.class);
        if (mnsOrderReserveVo != null && po instanceof MnsOrderReservePo) {
            MnsOrderReservePo mnsOrderReservePo = (MnsOrderReservePo) po;
            BeanUtils.copyProperties(mnsOrderReserveVo, mnsOrderReservePo);
            List<MnsOrderRejectItemVo> mnsOrderRejectItemVos = mnsOrderReserveVo.getDeliveryRejectProductInfoVo();
            if (CollectionUtils.isNotEmpty(mnsOrderRejectItemVos)) {
                // Lists.transform returns a lazy view, so copying it into an ArrayList runs each
                // conversion once and gives the record a list it can change.
                List<MnsOrderRejectItemPo> mnsOrderRejectItemPos = Lists.newArrayList(Lists.transform(mnsOrderRejectItemVos,
                        new MnsOrderRejectItemVoToMnsOrderRejectItemPo(mnsOrderReservePo, idService)));
                mnsOrderReservePo.setRejectItems(mnsOrderRejectItemPos);
            }
        }
    }

    public static void main(String[] args) {
        String ori =
                "{\"ordersource\":\"隔壁仓库\",\"orderBn\":\"9991012900372\",\"logicStatus\":\"4\",\"orderStatus\":null,\"shippingName\":null,\"storeName\":null,\"deliveryBn\":null,\"distributionPerson\":null,\"distributionId\":null,\"telephone\":null,\"logicCompanyName\":null,\"logicCompanyCode\":null,\"logicBn\":null,\"deliveryRejectProductInfoVo\":[],\"time\":1469432881675}";
        MnsOrderReserveVo mnsOrderReserveVo = JsonUtil.json2Obj(ori, MnsOrderReserveVo.class);
    }

}
