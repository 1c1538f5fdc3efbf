/*
 * Fans a new notice out to all accounts when a SendNotice2UserEvent arrives. It reads all account
 * ids from the MySQL account repository, then for each id adds the notice id and message type to
 * that user's notice data through NoticeRedisDao, one Redis call per user. It logs the notice as
 * JSON and the elapsed milliseconds.
 */
package com.cydalix.listener.notice;

import cn.com.bizunited.cp.common.utils.FastJsonUtils;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.info.NoticePo;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.redis.info.NoticeRedisDao;
import com.cydalix.event.notice.SendNotice2UserEvent;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SendNotice2UserListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(SendNotice2UserListener.class);

    @Autowired
    private NoticeRedisDao noticeRedisDao;
    @Autowired
    private SmpAccountRepository smpAccountRepository;


    @Override
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof SendNotice2UserEvent) {
            SendNotice2UserEvent orageEvent = (SendNotice2UserEvent) event;
            NoticePo ro = orageEvent.getRo();
            //查询所有用户
            List<Long> userids = smpAccountRepository.findAllIds();
            // When the repository returns no ids, nothing is written and neither log line is
            // produced.
            if (CollectionUtils.isNotEmpty(userids)) {
                long currentTime = System.currentTimeMillis();
                logger.info("send msg 2 user 参数={}", FastJsonUtils.toJson(ro));
                // With N accounts this makes N separate Redis calls; an exception partway stops
                // the loop for the remaining ids.
                for (Long userId : userids) {
                    noticeRedisDao.addToUserYh(ro.getId(), userId,ro.getMsgtype());
                }
                logger.info("发送信息给用户成功,用时={}", (System.currentTimeMillis() - currentTime));
            }
        }
    }
}
