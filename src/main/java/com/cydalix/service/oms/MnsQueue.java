/*
 * Spring component holding three MNS queue names read from configuration into public fields, so
 * other services read them directly. A missing property with no default fails bean creation.
 */
package com.cydalix.service.oms;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MnsQueue {

    private static final Logger logger = LoggerFactory.getLogger(MnsQueue.class);

    @Value("${mns.queue.pushOrder.normal}")
    public String mnsOrderPushNormalQueue;

    @Value("${mns.queue.pushOrder.rightNow}")
    public String mnsOrderPushRightNowQueue;

    @Value("${mns.queue.orderReserve}")
    public String mnsOrderReserveQueue;

    @Override
    public String toString() {
        // Reflection lists the instance fields, so the three queue names appear in the output.
        return ToStringBuilder.reflectionToString(this);
    }
}
