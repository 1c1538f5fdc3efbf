/*
 * Consumes stock-change messages from the MQ queue "omsStockChangeQueue". init subscribes once at
 * bean startup, and each message is parsed from JSON into an MnsStockChangeVo and handed to
 * StockService.maintainChangeStock. handleMnsStockChangeMessage is the producing side: it saves a
 * converted change record first, then publishes the same VO to that queue, so maintenance runs
 * later inside the queue handler rather than in the same call. setMnsPoProperties overrides the
 * base-class hook that fills OSS message fields on a persistence object from JSON content.
 */
package com.cydalix.service.oms;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.common.po.mns.AbstractMnsPo;
import com.cydalix.common.po.mns.MnsOssMessagePo;
import com.cydalix.common.ro.stock.MnsStockChangeRo;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.dao.mysql.stock.MnsOssMessageRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.StockService;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.transformer.mns.MnsStockChangeVoToMnsStockChangeRo;
import com.cydalix.vo.mns.MnsOssMessageVo;
import com.cydalix.vo.mns.MnsStockChangeVo;
import com.cydalix.vo.mq.MQMessage;

import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OmsStockService extends AbstractOmsService {

    private static final Logger logger = LoggerFactory.getLogger(OmsStockService.class);


    @Autowired
    private MnsQueue mnsQueue;

    @Autowired
    private MNSService mnsService;

    @Autowired
    private MnsOssMessageRepository mnsOssMessageRepository;

    /**
     * Serves both steps of a change: saveChange on the producing side and maintainChangeStock in
     * the queue handler.
     */
    @Autowired
    private StockService stockService;

    @PostConstruct
    public void init() {
        // Subscription failures are logged and swallowed so bean startup still succeeds.
        try {
            bindMQStockChangeQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "omsStockChangeQueue", e);
        }
    }

    private void bindMnsProvinceStockAllQueue() throws CommonException {
    }

    private void bindMnsStockAllQueue() throws CommonException {
    }

    private void bindMnsProvinceStockChangeQueue() throws CommonException {
    }

    private void bindMnsStockChangeQueue() throws CommonException {
    }

    private void bindMQStockChangeQueue() throws CommonException {
        // Null messages are skipped. Any exception from parsing or from maintainChangeStock is
        // logged at error level and rethrown from handle.
        mqService.subscribeQueue("omsStockChangeQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "omsStockChangeQueue");
                if (message != null) {
                    try {
                        // The received object is turned into text with toString and parsed as
                        // JSON, so the payload must serialize to the VO's JSON form.
                        MnsStockChangeVo mnsStockChangeVo =
                            JSONObject.parseObject(message.toString(), MnsStockChangeVo.class);
                        stockService.maintainChangeStock(mnsStockChangeVo);
                    } catch (Exception e) {
                        logger.error("maintain change stock failed: {}", message, e);
                        throw e;
                    }
                }
            }
        });
    }

    private void handleMnsStockChangeMessage(MnsStockChangeVo mnsStockChangeVo) throws CommonException {
        // Null input is ignored without error.
        if (mnsStockChangeVo != null) {
            // If conversion yields null, nothing is saved and nothing is queued.
            MnsStockChangeRo mnsStockChangeRo = new MnsStockChangeVoToMnsStockChangeRo().apply(mnsStockChangeVo);
            if (mnsStockChangeRo != null) {
                stockService.saveChange(mnsStockChangeRo);
                // The original VO, not the converted record, is serialized, because the handler
                // bound in bindMQStockChangeQueue parses the payload back into an
                // MnsStockChangeVo.
                MQMessage msg = new MQMessage("omsStockChangeQueue", JSONObject.toJSON(mnsStockChangeVo),
                    TimeUnit.SECONDS.toMillis(10), 5, null);
                mqService.sendMessage(msg);
            }
        }
    }

    @Override
    void setMnsPoProperties(AbstractMnsPo po, String content) {
        final MnsOssMessageVo mnsOssMessageVo = JSONObject.parseObject(content, MnsOssMessageVo.class);
        // Fields are copied only when parsing yields an object and the target is an
        // MnsOssMessagePo; any other subtype is left unchanged.
        if (mnsOssMessageVo != null && po instanceof MnsOssMessagePo) {
            ((MnsOssMessagePo) po).setKey(mnsOssMessageVo.getKey());
            ((MnsOssMessagePo) po).setBucket(mnsOssMessageVo.getBucket());
            ((MnsOssMessagePo) po).setMd5(mnsOssMessageVo.getMd5());
            ((MnsOssMessagePo) po).setTime(mnsOssMessageVo.getTime());
        }
    }
}
