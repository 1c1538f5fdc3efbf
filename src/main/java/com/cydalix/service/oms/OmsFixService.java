/*
 * Transactional Spring service extending CommonService, wired with the MNS queue names, the MNS
 * service, and the order and order-reservation repositories. Its public method
 * handleUnfinishedOrders runs inside a transaction because of the class-level annotation.
 */
package com.cydalix.service.oms;

import com.cydalix.dao.mysql.mns.MnsOrderReserveRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.service.CommonService;
import com.cydalix.service.mns.interfaces.MNSService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * mns异常信息修正
 *
 */
@Service
@Transactional
public class OmsFixService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(OmsFixService.class);

    @Autowired
    private MnsQueue mnsQueue;

    @Autowired
    private MNSService mnsService;

    @Autowired
    private OrderRepository orderRepository;

    @Autowired
    private MnsOrderReserveRepository mnsOrderReserveRepository;


    public void handleUnfinishedOrders() {

    }
}
