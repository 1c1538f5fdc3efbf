/*
 * Applies OMS staff changes delivered on omsStaffQueue. init subscribes one listener that parses
 * each non-null message from JSON into MnsStaffVo and passes it to
 * DepotEmployeeService.transEmployee. A failure is logged with the message and rethrown so it
 * reaches the MQ layer. setMnsPoProperties maps the same JSON onto a MnsStaffPo.
 */
package com.cydalix.service.oms;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.common.po.mns.AbstractMnsPo;
import com.cydalix.common.po.mns.MnsStaffPo;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.dao.mysql.mns.MnsStaffRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.DepotEmployeeService;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.vo.mns.MnsStaffVo;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OmsStaffService extends AbstractOmsService {

    private static final Logger logger = LoggerFactory.getLogger(OmsStaffService.class);

    @Autowired
    private MnsQueue mnsQueue;
    @Autowired
    private MNSService mnsService;

    @Autowired
    private MnsStaffRepository mnsStaffRepository;
    @Autowired
    private DepotEmployeeService depotEmployeeService;


    @PostConstruct
    public void init() {
        // Subscription failures are logged and swallowed so bean startup still succeeds.
        try {
            bindMQStaffQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "omsStaffQueue", e);
        }
    }


    private void bindMnsStaffQueue() throws CommonException {
    }

    /**
     * Subscribes through the inherited mqService; an exception from subscribing propagates to
     * init, which logs it.
     */
    private void bindMQStaffQueue() throws CommonException {
        mqService.subscribeQueue("omsStaffQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "omsStaffQueue");
                // A null message is skipped and the handler returns normally.
                if (message != null) {
                    try {
                        MnsStaffVo mnsStaffVo = JSONObject.parseObject(message.toString(), MnsStaffVo.class);
                        depotEmployeeService.transEmployee(mnsStaffVo);
                    } catch (Exception e) {
                        logger.error("Trans employee failed: {}", message, e);
                        // Rethrown after logging the raw message, so a failure from parsing or
                        // from transEmployee reaches the MQ layer.
                        throw e;
                    }
                }
            }
        });
    }

    /**
     * Copies only the staff_id value, as employeeId; nothing is set when the body parses to null
     * or po is another record type.
     */
    @Override
    void setMnsPoProperties(AbstractMnsPo po, String content) {
        MnsStaffVo mnsStaffVo = JSONObject.parseObject(content, MnsStaffVo.class);
        if (mnsStaffVo != null && po instanceof MnsStaffPo) {
            ((MnsStaffPo) po).setEmployeeId(mnsStaffVo.getStaff_id());
        }
    }

}
