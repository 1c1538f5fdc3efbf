/*
 * Applies OMS price changes delivered on omsPriceQueue. init subscribes one listener that parses
 * each non-null message from JSON into MnsPriceVo and passes it to PriceService.transPrice. Any
 * failure from parsing or from transPrice is logged with the message and rethrown so it reaches
 * the MQ layer. setMnsPoProperties maps the same JSON onto a MnsPricePo record.
 */
package com.cydalix.service.oms;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.common.po.mns.AbstractMnsPo;
import com.cydalix.common.po.mns.MnsPricePo;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.dao.mysql.mns.MnsPriceRepository;
import com.cydalix.dao.mysql.stock.MnsOssMessageRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.service.price.PriceService;
import com.cydalix.vo.mns.MnsPriceVo;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OmsPriceService extends AbstractOmsService {

    private static final Logger logger = LoggerFactory.getLogger(OmsPriceService.class);

    public static final int CHANGE_PRICE_THREADS = 20;

    @Autowired
    private MnsQueue mnsQueue;
    @Autowired
    private MNSService mnsService;
    @Autowired
    private MnsPriceRepository mnsPriceRepository;
    @Autowired
    private MnsOssMessageRepository mnsOssMessageRepository;
    @Autowired
    private PriceService priceService;

    @PostConstruct
    public void init() {
        // Subscription failures are logged and swallowed so bean startup still succeeds.
        try {
            bindMQPriceQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "omsPriceQueue", e);
        }
    }

    private void bindMnsPriceAllQueue() throws CommonException {
    }

    private void bindMnsPriceQueue() throws CommonException {
    }

    /**
     * Subscribes through the inherited mqService; an exception from subscribing propagates to
     * init, which logs it.
     */
    private void bindMQPriceQueue() throws CommonException {
        mqService.subscribeQueue("omsPriceQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "omsPriceQueue");
                // A null message is skipped without any log beyond the debug line, and the handler
                // returns normally.
                if (message != null) {
                    try {
                        MnsPriceVo mnsPriceVo = JSONObject.parseObject(message.toString(), MnsPriceVo.class);
                        priceService.transPrice(mnsPriceVo);
                    } catch (Exception e) {
                        logger.error("Trans price failed. {}", message, e);
                        // Rethrown after logging the raw message, so the MQ layer sees failures
                        // from parsing or from transPrice alike.
                        throw e;
                    }
                }
            }
        });
    }

    /**
     * Keeps only two fields, centerId from the matnr value and area; nothing is set when the body
     * parses to null or po is another record type.
     */
    @Override
    void setMnsPoProperties(AbstractMnsPo po, String content) {
        MnsPriceVo mnsPriceVo = JSONObject.parseObject(content, MnsPriceVo.class);
        if (mnsPriceVo != null && po instanceof MnsPricePo) {
            MnsPricePo _po = (MnsPricePo) po;
            _po.setCenterId(mnsPriceVo.getMatnr());
            _po.setArea(mnsPriceVo.getArea());
        }
    }

}
