package com.bravavia.bizlibrary.uibase.b;

/**
 * Guard of one tab page of BaseTabListFragment: while locked, the page is loading and a second
 * load is not started.
 */
public class BaseUILocker {

    private boolean locked;

    /**
     * Locks the page; false when it was locked already.
     */
    public synchronized boolean lock() {
        if (locked) {
            return false;
        }
        locked = true;
        return true;
    }

    public synchronized void unlock() {
        locked = false;
    }

    public synchronized boolean isLocked() {
        return locked;
    }
}
