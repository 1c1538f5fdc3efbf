/*
 * Builds MNS resource names and lists queues, topics and subscriptions through the MNS client,
 * walking every page with the marker the service returns. The region endpoint is held in one
 * static field, which must be set through the setter before any queue endpoint is formatted. Each
 * existence check pulls the complete list from the service on every call and compares names
 * exactly, so its cost grows with the number of resources in the account or topic.
 */
package com.cydalix.service.mns.util;

import com.aliyun.mns.client.CloudTopic;
import com.aliyun.mns.client.MNSClient;
import com.aliyun.mns.model.PagingListResult;
import com.aliyun.mns.model.QueueMeta;
import com.aliyun.mns.model.SubscriptionMeta;
import com.aliyun.mns.model.TopicMeta;
import com.cydalix.exception.CommonRuntimeException;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MNSUtil {

    /**
     * Page size for the list-all loops; each request asks for at most 50 entries.
     */
    private final static Integer DEFAULT_FETCH_SIZE = 50;

    /**
     * Shared by every caller in the JVM, and the last value set wins.
     */
    private static String mnsEndPoint;

    public static void setMnsEndPoint(String mnsEndPoint) {
        MNSUtil.mnsEndPoint = mnsEndPoint;
    }

    public static String getMnsEndPoint() {
        return mnsEndPoint;
    }

    /**
     * 生成Topic订阅Queue的EndPoint地址
     *
     * @param queueName
     * @return
     */
    public static String formatQueueName2MNSTopicSubscriptionQueueEndPoint(String queueName) {
        // An empty or unset endpoint fails fast with a runtime exception instead of an index error
        // further down.
        if (StringUtils.isEmpty(mnsEndPoint)) {
            throw new CommonRuntimeException("MNS异常, 未设置MNS服务区域EndPoint");
        }
        String[] endPointSlices = StringUtils.split(mnsEndPoint, ".");
        String localCode = StringUtils.split(endPointSlices[0], "//")[1];
        // Continuing the example, queue "q" yields "acs:mns:region:acct:queues/q".
        return String.format("acs:mns:%s:%s:queues/%s", endPointSlices[2], localCode, queueName);
    }

    /**
     * 获取当前账户下所有队列信息
     *
     * @return
     */
    public static List<QueueMeta> listAllQueues(MNSClient mnsClient) {
        List<QueueMeta> allQueues = Lists.newArrayList();
        PagingListResult<QueueMeta> queues;
        // An empty marker requests the first page and each response's marker points to the next;
        // an empty or null marker ends the loop.
        String marker = "";
        do {
            queues = mnsClient.listQueue("", marker, DEFAULT_FETCH_SIZE);
            // A null page stops paging and returns whatever has been collected so far.
            if (queues == null) {
                break;
            }
            if (queues.getResult() != null) {
                allQueues.addAll(queues.getResult());
            }
            marker = queues.getMarker();
        } while (StringUtils.isNotEmpty(marker));
        return allQueues;
    }

    /**
     * 获得队列名称列表
     *
     * @param queuePrefix
     * @param queueMarker
     * @param maxRetCount
     * @return
     */
    public static List<QueueMeta> listQueues(MNSClient mnsClient, String queuePrefix, String queueMarker, Integer maxRetCount) {
        // Returns one page only, and the caller gets no marker, so further pages must be requested
        // separately.
        return mnsClient.listQueue(queuePrefix, queueMarker, maxRetCount).getResult();
    }

    /**
     * 获取该主题下的所有订阅信息
     *
     * @return
     */
    public static List<SubscriptionMeta> listAllSubscriptions(CloudTopic cloudTopic) {
        List<SubscriptionMeta> allSubscriptions = Lists.newArrayList();
        PagingListResult<SubscriptionMeta> subscriptions;
        String marker = "";
        do {
            // Uses the same marker paging as listAllQueues, with at most 50 subscriptions per
            // request.
            subscriptions = cloudTopic.listSubscriptions("", marker, DEFAULT_FETCH_SIZE);
            if (subscriptions.getResult() != null) {
                allSubscriptions.addAll(subscriptions.getResult());
            }
            marker = subscriptions.getMarker();
        } while (StringUtils.isNotEmpty(marker));
        return allSubscriptions;
    }

    /**
     * 列举订阅信息
     *
     * @param cloudTopic
     * @param subPrefix
     * @param subMarker
     * @param maxRetCount
     * @return
     */
    public static List<SubscriptionMeta> listSubscriptions(CloudTopic cloudTopic, String subPrefix, String subMarker, Integer maxRetCount) {
        return cloudTopic.listSubscriptions(subPrefix, subMarker, maxRetCount).getResult();
    }

    /**
     * 获取所有的主题
     *
     * @return
     */
    public static List<TopicMeta> listAllTopics(MNSClient mnsClient) {
        List<TopicMeta> allTopics = Lists.newArrayList();
        PagingListResult<TopicMeta> topics;
        String marker = "";
        do {
            // Uses the same paging as listAllQueues: a null page ends the loop, and an empty
            // marker means the last page was read.
            topics = mnsClient.listTopic("", marker, DEFAULT_FETCH_SIZE);
            if (topics == null) {
                break;
            }
            if (topics.getResult() != null) {
                allTopics.addAll(topics.getResult());
            }
            marker = topics.getMarker();
        } while (StringUtils.isNotEmpty(marker));
        return allTopics;
    }

    /**
     * 列举Topic
     *
     * @param topicPrefix
     * @param topicMarker
     * @param maxRetCount
     * @return
     */
    public static List<TopicMeta> listTopics(MNSClient mnsClient, String topicPrefix, String topicMarker, Integer maxRetCount) {
        return mnsClient.listTopic(topicPrefix, topicMarker, maxRetCount).getResult();
    }

    /**
     * Pure string format; topic "orders" and queue "audit" give "orders-subs-notify-to-audit", so
     * the same pair always maps to the same subscription name.
     */
    public static String generateTopicQueueSubscriptionName(String topicName, String notifyQueueName) {
        return String.format("%s-subs-notify-to-%s", topicName, notifyQueueName);
    }

    /**
     * 判断主题是否存在
     *
     * @param topicName topic名称
     * @return 是否存在
     */
    public static boolean isTopicExisted(MNSClient mnsClient, String topicName) {
        boolean isExisted = false;
        // Fetches every topic page before comparing, then stops at the first exact match.
        List<TopicMeta> topics = listAllTopics(mnsClient);
        for (TopicMeta topicMeta : topics) {
            if (StringUtils.equals(topicMeta.getTopicName(), topicName)) {
                isExisted = true;
                break;
            }
        }
        return isExisted;
    }

    /**
     * 判断队列是否存在
     *
     * @param queueName 队列名称
     * @return 是否存在
     */
    public static boolean isQueueExisted(MNSClient mnsClient, String queueName) {
        boolean isExisted = false;
        List<QueueMeta> queueMetas = listAllQueues(mnsClient);
        for (QueueMeta queueMeta : queueMetas) {
            if (StringUtils.equals(queueMeta.getQueueName(), queueName)) {
                isExisted = true;
                break;
            }
        }
        return isExisted;
    }

    /**
     * 判断一系列消息队列是否已经存在
     *
     * @param queueNames 队列名称
     * @return 是否存在
     */
    public static boolean areQueuesExisted(MNSClient mnsClient, Collection<String> queueNames) {
        // Starts false, so an empty collection of names reports false, not true.
        boolean isExisted = false;
        List<QueueMeta> queueMetas = listAllQueues(mnsClient);
        for (String queueName : queueNames) {
            boolean localExisted = false;
            for (QueueMeta queueMeta : queueMetas) {
                if (StringUtils.equals(queueMeta.getQueueName(), queueName)) {
                    localExisted = true;
                }
            }
            // Each name must match some queue. The first name with no match ends the check with
            // false, and true is returned only when every name was found.
            isExisted = localExisted;
            if (!isExisted) {
                break;
            }
        }
        return isExisted;
    }

    /**
     * 判断消息订阅是否存在
     *
     * @param cloudTopic       CloudTopic对象
     * @param subscrptionName  订阅名称
     * @return 是否存在
     */
    public static boolean isSubscriptionExisted(CloudTopic cloudTopic, String subscrptionName) {
        boolean isExisted = false;
        // Only the given topic's subscriptions are listed, so the same name under another topic
        // does not count.
        List<SubscriptionMeta> subscriptionMetas = listAllSubscriptions(cloudTopic);
        for (SubscriptionMeta subscriptionMeta : subscriptionMetas) {
            if (StringUtils.equals(subscriptionMeta.getSubscriptionName(), subscrptionName)) {
                isExisted = true;
                break;
            }
        }
        return isExisted;
    }

}
