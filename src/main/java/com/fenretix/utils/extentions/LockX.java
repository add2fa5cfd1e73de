/*
 * Runs a block under a read-write lock's write lock and releases it even when the block throws.
 */
package com.fenretix.utils.extentions;

import com.fenretix.common.utils.function.Blocker;

import java.util.concurrent.locks.ReadWriteLock;

/**
 * 锁扩展.
 */
public class LockX {

    /**
     * Runs blocker holding the write lock.
     */
    public static void write(ReadWriteLock lock, Blocker blocker) {
        // The lock is taken outside the try, so the unlock only runs once the lock was actually
        // acquired.
        lock.writeLock().lock();
        try {
            blocker.block();
        } finally {
            lock.writeLock().unlock();
        }
    }
}
