/*
 * Runs work after the current Spring transaction commits, or at once when no transaction
 * synchronization is active, and builds event publishing and queue sending on top of that. The
 * context sits in a static field set when Spring initializes this component. The static methods
 * work only after that; called earlier, they fail on a null context. Tasks run after a commit get
 * a new transaction of their own.
 */
package com.cydalix.common.spring;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEvent;
import org.springframework.stereotype.Component;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.cydalix.exception.CommonException;
import com.cydalix.service.MQService;
import com.cydalix.vo.mq.MQMessage;

/**
 * 事件发布与事务提交后的任务: 有事务时在提交成功后执行, 没有事务时立即执行
 */
@Component
public class CydalixTransactionManager implements ApplicationContextAware {

    private static final Logger logger = LoggerFactory.getLogger(CydalixTransactionManager.class);

    /**
     * Static so that static callers can reach beans. It is written by setApplicationContext and
     * never cleared.
     */
    private static ApplicationContext applicationContext;

    public interface Task {
        void justDoIt();
    }

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    /** 发布事件: 有事务时在提交成功后发布, 监听器读到的是已提交的数据 */
    public static void publishEvent(final ApplicationEvent event) {
        doWhenTransactionalSuccess(new Task() {
            @Override
            public void justDoIt() {
                applicationContext.publishEvent(event);
            }
        });
    }

    /**
     * With synchronization active, the task is only registered, not run. afterCommit fires after a
     * successful commit and not on rollback, so a rolled-back transaction drops the task. Without
     * synchronization, the task runs at once on the caller's thread and its exceptions reach the
     * caller.
     */
    public static void doWhenTransactionalSuccess(final Task task) {
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    // 原事务已提交, 任务在新事务中执行, 其写入才会提交
                    TransactionTemplate template = new TransactionTemplate(
                            applicationContext.getBean(PlatformTransactionManager.class));
                    // REQUIRES_NEW starts a fresh transaction. Because the outer one has already
                    // committed, a failing task rolls back only its own writes.
                    template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
                    template.execute(new TransactionCallbackWithoutResult() {
                        @Override
                        protected void doInTransactionWithoutResult(TransactionStatus status) {
                            task.justDoIt();
                        }
                    });
                }
            });
        } else {
            task.justDoIt();
        }
    }

    /** 事务提交成功后发送消息 */
    public static void sendMessage(final MQMessage message) {
        // Only CommonException from sending is caught and logged with the queue name, so a failed
        // send does not break the committing thread. Other runtime exceptions still propagate.
        doWhenTransactionalSuccess(new Task() {
            @Override
            public void justDoIt() {
                try {
                    applicationContext.getBean(MQService.class).sendMessage(message);
                } catch (CommonException e) {
                    logger.error("发送消息到队列[{}]失败", message.getQueue(), e);
                }
            }
        });
    }
}
