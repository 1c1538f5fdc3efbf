/*
 * Removes a deleted notice from account notice data in Redis when a DeleteNoticeEvent arrives. The
 * handler loads all account ids from the MySQL account repository, then hands the notice id, its
 * message type and the whole id list to NoticeRedisDao in a single call. It logs the notice as
 * JSON and the elapsed milliseconds.
 */
package com.cydalix.listener.notice;

import cn.com.bizunited.cp.common.utils.FastJsonUtils;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.listener.AbstractListener;
import com.cydalix.common.po.info.NoticePo;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.redis.info.NoticeRedisDao;
import com.cydalix.event.notice.DeleteNoticeEvent;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class DeleteNoticeListener extends AbstractListener<CydalixEvent> {

    private static final Logger logger = LoggerFactory.getLogger(DeleteNoticeListener.class);

    @Autowired
    private NoticeRedisDao noticeRedisDao;
    @Autowired
    private SmpAccountRepository smpAccountRepository;


    @Override
    public void onApplicationEvent(CydalixEvent event) {
        if (event instanceof DeleteNoticeEvent) {
            DeleteNoticeEvent orageEvent = (DeleteNoticeEvent) event;
            NoticePo ro = orageEvent.getRo();
            //查询所有用户
            List<Long> userids = smpAccountRepository.findAllIds();
            logger.info("delete msg from user 参数={}", FastJsonUtils.toJson(ro));
            // Timing starts after the id query, so the logged duration covers only the Redis
            // delete.
            long currentTime = System.currentTimeMillis();
            noticeRedisDao.deleteRoByIdAndsmsType(ro.getId(),ro.getMsgtype(),userids);
            logger.info("发送信息给用户成功,用时={}", (System.currentTimeMillis() - currentTime));
        }
    }
}
