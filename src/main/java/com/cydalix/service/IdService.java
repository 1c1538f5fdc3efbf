/*
 * Produces 64-bit ids from one synchronized method by packing the milliseconds elapsed since a
 * fixed epoch, a worker number and a per-millisecond counter.
 */
package com.cydalix.service;

import java.security.SecureRandom;

import org.springframework.stereotype.Service;

/**
 * 全局id: 毫秒时间(41位) + 进程号(10位) + 毫秒内序号(12位), 进程内单调递增
 */
@Service
public class IdService {

    private static final long EPOCH = 1451606400000L;

    private final long worker = new SecureRandom().nextInt(1024);

    private long lastMillis = -1L;

    private long sequence;

    public synchronized long nextId() {
        long now = System.currentTimeMillis();
        if (now < lastMillis) {
            now = lastMillis;
        }
        if (now == lastMillis) {
            // The 12-bit counter wraps after 4096 ids in one millisecond; on a wrap the method
            // spins until the clock passes lastMillis, so no id repeats.
            sequence = (sequence + 1) & 0xFFF;
            if (sequence == 0) {
                while ((now = System.currentTimeMillis()) <= lastMillis) {
                    Thread.yield();
                }
            }
        } else {
            sequence = 0;
        }
        lastMillis = now;
        // Example: elapsed 1000, worker 5 and sequence 3 give 1000<<22 | 5<<12 | 3 =
        // 4,194,324,483.
        return ((now - EPOCH) << 22) | (worker << 12) | sequence;
    }
}
