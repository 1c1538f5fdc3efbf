/*
 * Keeps a value current by calling a loader in the constructor and then on a private single-thread
 * scheduler. Readers always see a whole value through the volatile field. A value set by
 * updateData is replaced at the next successful reload.
 */
package com.cydalix.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定时重新加载的数据: 创建时同步加载一次, 之后每隔 period 在后台线程里重新加载; 加载失败时保留上一份数据.
 * updateData 可随时换上新数据.
 */
public class SimpleTimerDataLoader<T> {

    private static final Logger logger = LoggerFactory.getLogger(SimpleTimerDataLoader.class);

    private volatile T data;

    public SimpleTimerDataLoader(final String name, final Callable<T> loader, long period, TimeUnit unit) {
        // The first load runs on the caller's thread, so data is ready after construction. If this
        // load fails, getData returns null until a later reload succeeds.
        reload(name, loader);
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "timer-loader-" + name);
            thread.setDaemon(true);
            return thread;
        });
        // Fixed delay means each reload starts one period after the previous one finishes, so slow
        // loads never overlap.
        timer.scheduleWithFixedDelay(() -> reload(name, loader), period, period, unit);
    }

    private void reload(String name, Callable<T> loader) {
        try {
            updateData(loader.call());
        } catch (Exception e) {
            logger.error("Load data [{}] failed.", name, e);
        }
    }

    public T getData() {
        return data;
    }

    public void updateData(T data) {
        this.data = data;
    }
}
