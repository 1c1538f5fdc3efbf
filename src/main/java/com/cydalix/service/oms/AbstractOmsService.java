/*
 * Base for services that take OMS messages. save copies a message's body and enqueue time into a
 * persistent object, lets the subclass fill its own fields through setMnsPoProperties, then stores
 * it. sendMQ posts a delayed message, and saveAndSendMQ does both in that order. idService and
 * mqService come from CommonService.
 */
package com.cydalix.service.oms;

import com.aliyun.mns.model.Message;
import com.cydalix.common.po.mns.AbstractMnsPo;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.vo.mq.MQMessage;

import java.sql.Timestamp;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 直接对接的OMS系统
 *
 */
public abstract class AbstractOmsService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(AbstractOmsService.class);

    /**
     * 保存整个message到db并延时发后置MQ
     */
    protected <PO extends AbstractMnsPo> void saveAndSendMQ(Message message, JpaRepository<PO, Long> repo, PO po,
                                                            String mqName) throws Exception {
        // save logs and swallows its own errors, so the MQ message is sent even when storing
        // failed.
        save(message, repo, po);
        sendMQ(mqName, message.getMessageBody());
    }

    /**
     * 从string中解析数据设置到po中
     */
    abstract void setMnsPoProperties(AbstractMnsPo pp, String string);


    /**
     * 保存POJO到PO
     */
    protected <PO extends AbstractMnsPo> void save(Message message, JpaRepository<PO, Long> repo, PO mnsPo) {
        try {
            // setMnsPoProperties runs after id, data and create time are set and before repo.save,
            // so a subclass can override those fields. Any exception in this block, from the
            // subclass or the repository, is only logged.
            mnsPo.setId(idService.nextId());
            mnsPo.setData(message.getMessageBody());
            mnsPo.setCreateTime(new Timestamp(message.getEnqueueTime().getTime()));
            setMnsPoProperties(mnsPo, message.getMessageBody());
            repo.save(mnsPo);
        } catch (Exception e) {
            logger.error("保存po失败! {}", message, e);
        }
    }


    /**
     * 发送 MQ，经过 10 秒后，队列的消息被处理
     */
    protected void sendMQ(String mqName, Object message) {
        try {
            // The delay is given in milliseconds, 10 seconds here. Only CommonException is caught,
            // so runtime errors from the MQ service reach the caller.
            MQMessage msg = new MQMessage(mqName, message, TimeUnit.SECONDS.toMillis(10), 5, null);
            mqService.sendMessage(msg);
        } catch (CommonException e) {
            logger.error("发送Mns后置MQ消息失败! {}", message, e);
        }
    }
}
