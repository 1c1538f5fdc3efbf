/*
 * Creates notices and delivers them to users' lists. Each sending path goes through save, which
 * fills a missing id, creation time and message type, writes the NoticePo to NoticeRepository and
 * a NoticeRo copy to NoticeRedisDao; delivery then adds the notice id per user through
 * addToUserYh. Sending without recipients and deleting hand the per-account work to events
 * published through CydalixTransactionManager instead of doing it inline.
 */
package com.cydalix.service.info;

import com.cydalix.common.po.info.NoticePo;
import com.cydalix.common.ro.info.NoticeRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.dao.mysql.info.NoticeRepository;
import com.cydalix.dao.redis.info.NoticeRedisDao;
import com.cydalix.event.notice.DeleteNoticeEvent;
import com.cydalix.event.notice.SendNotice2UserEvent;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 站内消息: 存MySQL, 副本存Redis, 再投递到用户的消息列表.
 * 不指定用户时发给所有账户(SendNotice2UserEvent), 删除时从所有账户撤回(DeleteNoticeEvent).
 */
@Service
public class NoticeService extends CommonService {

    @Autowired
    private NoticeRepository noticeRepository;

    @Autowired
    private NoticeRedisDao noticeRedisDao;

    /**
     * 发一条消息给一个用户
     */
    public void sendMsgToUser(Long userId, String title, String content, String url) throws CommonException {
        // Both checks use code 904 and run before anything is saved; content and url may be null.
        if (userId == null) {
            throw new CommonException("消息接收人为空", 904);
        }
        if (StringUtils.isBlank(title)) {
            throw new CommonException("消息标题为空", 904);
        }
        NoticePo notice = new NoticePo();
        notice.setTitle(title);
        notice.setContent(content);
        notice.setUrl(url);
        // No message type is set here, so save gives the notice the system type.
        doSend(notice, userId);
    }

    /**
     * 保存消息并投递给一个用户
     */
    @Transactional
    public void doSend(NoticePo notice, Long userId) {
        save(notice);
        noticeRedisDao.addToUserYh(notice.getId(), userId, notice.getMsgtype());
    }

    /**
     * 保存消息并投递给这些用户; 用户为空时在事务提交后发给所有账户
     */
    @Transactional
    public NoticePo saveAndSend(NoticePo notice, List<Long> userIds) {
        save(notice);
        // A null or empty list means every account; otherwise each listed id, duplicates included,
        // is passed to addToUserYh once per occurrence.
        if (userIds == null || userIds.isEmpty()) {
            CydalixTransactionManager.publishEvent(new SendNotice2UserEvent(this, notice));
        } else {
            for (Long userId : userIds) {
                noticeRedisDao.addToUserYh(notice.getId(), userId, notice.getMsgtype());
            }
        }
        return notice;
    }

    /**
     * 删除消息并从所有账户撤回
     */
    @Transactional
    public void delete(Long id) {
        NoticePo notice = noticeRepository.findOne(id);
        // An unknown id does nothing: no delete and no event.
        if (notice != null) {
            noticeRepository.delete(notice);
            CydalixTransactionManager.publishEvent(new DeleteNoticeEvent(this, notice));
        }
    }

    private void save(NoticePo notice) {
        // Values the caller already set are kept, so a notice that has an id is saved under it.
        if (notice.getId() == null) {
            notice.setId(idService.nextId());
        }
        if (notice.getCreateTime() == null) {
            notice.setCreateTime(new Date());
        }
        if (notice.getMsgtype() == null) {
            notice.setMsgtype(NoticePo.MSG_TYPE_SYSTEM);
        }
        noticeRepository.save(notice);
        // The Redis copy is built after defaults are filled, so both stores hold the same id, time
        // and type.
        NoticeRo ro = new NoticeRo();
        ro.setId(notice.getId());
        ro.setTitle(notice.getTitle());
        ro.setContent(notice.getContent());
        ro.setUrl(notice.getUrl());
        ro.setMsgtype(notice.getMsgtype());
        ro.setCreateTime(notice.getCreateTime());
        noticeRedisDao.save(ro);
    }
}
