/*
 * Keeps a first-in, first-out queue capped at mLimit, where offer drops the oldest element before
 * adding once the cap is reached.
 */
package com.zego.zegoutils;

import java.util.LinkedList;

public class LimitQueue<E> {
    private final LinkedList<E> mQueue;
    private int mLimit;

    public LimitQueue(int limit) {
        mQueue = new LinkedList<>();
        this.mLimit = limit;
    }

    public int getLimit() {
      return mLimit;
    }

    public void offer(E e) {
        // With a limit of zero or less, one element is still kept, because only one element is
        // evicted before each add.
        if (mQueue.size() >= mLimit) {
            mQueue.poll();
        }
        mQueue.offer(e);
    }

    public E poll() {
      return mQueue.poll();
    }

    public int size() {
      return mQueue.size();
    }
}
