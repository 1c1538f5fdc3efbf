/*
 * Applies OMS product changes delivered on omsProductQueue. init subscribes one listener that
 * parses each non-null message from JSON into MnsProductVo and passes it to
 * ProductService.transOmsProduct. A failure is logged with the message and rethrown so it reaches
 * the MQ layer. setMnsPoProperties maps the same JSON onto a MnsProductPo.
 */
package com.cydalix.service.oms;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.common.po.mns.AbstractMnsPo;
import com.cydalix.common.po.mns.MnsProductPo;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.dao.mysql.mns.MnsProductRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.service.product.ProductService;
import com.cydalix.vo.mns.MnsProductVo;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OmsProductService extends AbstractOmsService {

    private static final Logger logger = LoggerFactory.getLogger(OmsProductService.class);

    @Autowired
    private MnsQueue mnsQueue;
    @Autowired
    private MNSService mnsService;
    @Autowired
    private ProductService productService;
    @Autowired
    private MnsProductRepository mnsProductRepository;

    @PostConstruct
    public void init() {
        // Subscription failures are logged and swallowed so bean startup still succeeds.
        try {
            bindMQProductQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "omsProductQueue", e);
        }
    }

    private void bindMnsProductQueue() throws CommonException {
    }

    /**
     * Subscribes through the inherited mqService; an exception from subscribing propagates to
     * init, which logs it.
     */
    private void bindMQProductQueue() throws CommonException {
        mqService.subscribeQueue("omsProductQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "omsProductQueue");
                // A null message is skipped and the handler returns normally.
                if (message != null) {
                    try {
                        MnsProductVo mnsProductVo = JSONObject.parseObject(message.toString(), MnsProductVo.class);
                        productService.transOmsProduct(mnsProductVo);
                    } catch (Exception e) {
                        logger.error("Trans product failed. {}", message, e);
                        // Rethrown after logging the raw message, so a failure from parsing or
                        // from transOmsProduct reaches the MQ layer.
                        throw e;
                    }
                }
            }
        });
    }

    /**
     * Copies only the matnr value, as centerId; nothing is set when the body parses to null or po
     * is another record type.
     */
    @Override
    void setMnsPoProperties(AbstractMnsPo po, String content) {
        MnsProductVo mnsProductVo = JSONObject.parseObject(content, MnsProductVo.class);
        if (mnsProductVo != null && po instanceof MnsProductPo) {
            ((MnsProductPo) po).setCenterId(mnsProductVo.getMatnr());
        }
    }

}
