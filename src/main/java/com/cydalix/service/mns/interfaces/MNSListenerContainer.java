package com.cydalix.service.mns.interfaces;

/**
 * The interface which declare some methods for invoking to produce a Container
 * which will continuously retrieving messages form aliyun MNS service. When a
 * message is fetched, then will call the method {@link
 * MNSMessageListener#onMessage(com.aliyun.mns.model.Message)} to deal received message.
 *
 * @see MNSService
 * @see MNSMessageListener
 */
public interface MNSListenerContainer {

    /**
     * The method used to start threads of completing the long-polling task.
     */
    public void start();

    /**
     * The method used to add a new listener of a exsited queue by using one single long-polling thread.
     *
     * @param queueName          The name of queue which the listener should listen to.
     * @param mnsMessageListener The listener.
     */
    public void addMessageListener(String queueName, MNSMessageListener mnsMessageListener);

    /**
     * The method used to add a new listener of a exsited queue by specify how many long-polling thread to use.
     *
     * @param queueName          The name of queue which the listener should listen to.
     * @param mnsMessageListener The listener.
     * @param thread             The thread count that the listener's task assign for.
     */
    public void addMessageListener(String queueName, MNSMessageListener mnsMessageListener, int thread);
}
