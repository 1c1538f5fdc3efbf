/*
 * At startup subscribes a handler to the omsGroupProductQueue MQ queue. Each message's text is
 * parsed as JSON into MnsGroupProductVo and passed to ProductService.transOmsGroupProduct. The
 * class also implements the setMnsPoProperties hook called by the inherited save, which copies the
 * bzno value of the same JSON into the center id of an MnsGroupProductPo. The subscription happens
 * once, from the @PostConstruct method.
 */
package com.cydalix.service.oms;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.common.po.mns.AbstractMnsPo;
import com.cydalix.common.po.mns.MnsGroupProductPo;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.dao.mysql.mns.MnsGroupProductRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.service.product.ProductService;
import com.cydalix.vo.mns.MnsGroupProductVo;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * mns信息同步MQ
 */
@Service
public class OmsGroupProductService extends AbstractOmsService {

    private static final Logger logger = LoggerFactory.getLogger(OmsGroupProductService.class);

    @Autowired
    private MnsQueue mnsQueue;

    @Autowired
    private MNSService mnsService;

    @Autowired
    private ProductService productService;

    @Autowired
    private MnsGroupProductRepository mnsGroupProductRepository;

    @PostConstruct
    public void init() {
        // Subscription failures are logged and swallowed so bean startup still succeeds.
        try {
            bindMQGroupProductQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "omsGroupProductQueue", e);
        }
    }

    private void bindMnsGroupProductQueue() throws CommonException {

    }

    private void bindMQGroupProductQueue() throws CommonException {
        // Registers the anonymous handler with mqService, inherited from CommonService. The
        // handler keeps no state of its own, so each message is handled independently.
        mqService.subscribeQueue("omsGroupProductQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "omsGroupProductQueue");
                // A null message is only logged, and the handler returns normally instead of
                // throwing.
                if (message != null) {
                    // Parse and conversion failures are logged at error level and rethrown from
                    // handle, so the MQ delivers the message again.
                    try {
                        // The message's toString must yield the JSON text of the VO, since that
                        // string is what gets parsed.
                        MnsGroupProductVo mnsGroupProductVo = JSONObject.parseObject(message.toString(), MnsGroupProductVo.class);
                        //转换并保存数据
                        productService.transOmsGroupProduct(mnsGroupProductVo);
                    } catch (Exception e) {
                        logger.error("Trans mix product failed. {}", message, e);
                        throw e;
                    }
                } else {
                    logger.error(" 组合商品MQ消息为空!");
                }
            }
        });
    }

    @Override
    void setMnsPoProperties(AbstractMnsPo po, String content) {
        // Parses the raw message body passed in by save, separately from the queue handler's
        // parsing.
        MnsGroupProductVo mnsGroupProductVo = JSONObject.parseObject(content, MnsGroupProductVo.class);
        // Other object types, or content that parses to null, leave the object unchanged.
        if (mnsGroupProductVo != null && po instanceof MnsGroupProductPo) {
            ((MnsGroupProductPo) po).setCenterId(mnsGroupProductVo.getBzno());
        }
    }


}
