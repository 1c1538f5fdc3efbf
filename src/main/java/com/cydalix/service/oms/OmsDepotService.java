/*
 * At startup subscribes a handler to the omsDepotQueue MQ queue. Each message's text is parsed as
 * JSON into MnsDepotVo and handed to DepotService.transDepot. The class also supplies the
 * setMnsPoProperties hook used by the inherited save, which copies the werks value of the same
 * JSON into the MCU code of an MnsDepotPo.
 */
package com.cydalix.service.oms;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.common.po.mns.AbstractMnsPo;
import com.cydalix.common.po.mns.MnsDepotPo;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.dao.mysql.mns.MnsDepotRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.DepotService;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.vo.mns.MnsDepotVo;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * mns信息同步MQ
 *
 */
@Service
public class OmsDepotService extends AbstractOmsService {

    private static final Logger logger = LoggerFactory.getLogger(OmsDepotService.class);

    @Autowired
    private MnsQueue mnsQueue;

    @Autowired
    private MNSService mnsService;

    @Autowired
    private MnsDepotRepository mnsDepotRepository;

    @Autowired
    private DepotService depotService;

    @PostConstruct
    public void init() {
        // A failed subscription is only logged, so the bean still starts but handles no depot
        // messages.
        try {
            bindMQDepotQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "omsDepotQueue", e);
        }
    }

    @Override
    void setMnsPoProperties(AbstractMnsPo po, String content) {
        MnsDepotVo mnsDepotVo = JSONObject.parseObject(content, MnsDepotVo.class);
        // If parsing gives null or the object is not an MnsDepotPo, it is left unchanged.
        if (mnsDepotVo != null && po instanceof MnsDepotPo) {
            ((MnsDepotPo) po).setMcuCode(mnsDepotVo.getWerks());
        }
    }

    private void bindMnsDepotQueue() throws CommonException {

    }

    private void bindMQDepotQueue() throws CommonException {
        // mqService calls this handler for each delivered message on the named queue; the same
        // literal names the queue in the log lines.
        mqService.subscribeQueue("omsDepotQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "omsDepotQueue");
                // A null message is only logged, and the handler returns normally instead of
                // throwing as it does for parse failures.
                if (message != null) {
                    // Parse and conversion errors are logged at error level and rethrown from
                    // handle.
                    try {
                        MnsDepotVo mnsDepotVo = JSONObject.parseObject(message.toString(), MnsDepotVo.class);
                        //转换并保存数据
                        depotService.transDepot(mnsDepotVo);
                    } catch (Exception e) {
                        logger.error("Trans depot failed: {}", message, e);
                        throw e;
                    }
                } else {
                    logger.error("门店主数据MQ消息为空!");
                }
            }
        });
    }


}
