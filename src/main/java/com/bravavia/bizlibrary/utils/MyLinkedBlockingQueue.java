package com.bravavia.bizlibrary.utils;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Bounded work queue that can swap its waiting head for a newer task, so a pool that rejects a
 * task can keep the newest one instead of the oldest.
 */
public class MyLinkedBlockingQueue<E> extends LinkedBlockingQueue<E> {

    public MyLinkedBlockingQueue(int capacity) {
        super(capacity);
    }

    /**
     * Drops the task at the head (if any) and queues e in its place. Returns false only when the
     * queue is full again because another thread filled the freed slot first.
     */
    public synchronized boolean replaceHead(E e) {
        // The synchronized modifier orders replaceHead calls only. Plain offer or put calls from
        // other threads go through the queue's own locks and can take the freed slot first.
        poll();
        return offer(e);
    }
}
