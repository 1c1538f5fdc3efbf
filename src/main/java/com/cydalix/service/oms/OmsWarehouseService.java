/*
 * Consumes warehouse messages from the MQ queue "omsWarehouseQueue". init subscribes once at bean
 * startup, and each message is parsed from JSON into an MnsWarehouseVo and passed to
 * WarehouseService.transWarehouse. setMnsPoProperties overrides the base-class hook that fills a
 * persistence object from JSON content, and here it copies only the warehouse code.
 */
package com.cydalix.service.oms;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.common.po.mns.AbstractMnsPo;
import com.cydalix.common.po.mns.MnsWarehousePo;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.dao.mysql.mns.MnsWarehouseRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.WarehouseService;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.vo.mns.MnsWarehouseVo;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OmsWarehouseService extends AbstractOmsService {

    private static final Logger logger = LoggerFactory.getLogger(OmsWarehouseService.class);


    @Autowired
    private MnsQueue mnsQueue;

    @Autowired
    private MNSService mnsService;

    @Autowired
    private MnsWarehouseRepository mnsWarehouseRepository;

    /**
     * Receives each parsed warehouse message from the queue handler.
     */
    @Autowired
    private WarehouseService warehouseService;

    @PostConstruct
    public void init() {
        // Subscription failures are logged and swallowed so bean startup still succeeds.
        try {
            bindMQWarehouseQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "omsWarehouseQueue", e);
        }
    }

    private void bindMnsWarehouseQueue() throws CommonException {
    }

    private void bindMQWarehouseQueue() throws CommonException {
        // Null messages are skipped. Exceptions from parsing or transWarehouse are logged at error
        // level and rethrown.
        mqService.subscribeQueue("omsWarehouseQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "omsWarehouseQueue");
                if (message != null) {
                    try {
                        // The text from toString of the received object is parsed as JSON, so a
                        // payload that is not valid JSON fails here and is rethrown.
                        MnsWarehouseVo mnsWarehouseVo =
                            JSONObject.parseObject(message.toString(), MnsWarehouseVo.class);
                        warehouseService.transWarehouse(mnsWarehouseVo);
                    } catch (Exception e) {
                        logger.error("Trans warehouse failed: {}", message, e);
                        throw e;
                    }
                }
            }
        });

    }

    @Override
    void setMnsPoProperties(AbstractMnsPo po, String content) {
        final MnsWarehouseVo mnsDepotVo = JSONObject.parseObject(content, MnsWarehouseVo.class);
        // Only the werks value is carried over, stored as the PO's bn. A target that is not an
        // MnsWarehousePo, or content that parses to null, leaves the PO untouched.
        if (mnsDepotVo != null && po instanceof MnsWarehousePo) {
            ((MnsWarehousePo) po).setBn(mnsDepotVo.getWerks());
        }
    }
}
