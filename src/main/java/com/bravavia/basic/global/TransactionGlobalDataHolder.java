/*
 * A process-wide singleton holding one boolean, needCloseDrawer, which starts false and can be set
 * and read from anywhere.
 */
package com.bravavia.basic.global;

public class TransactionGlobalDataHolder {

    private boolean needCloseDrawer = false;

    private TransactionGlobalDataHolder() {
    }

    public static TransactionGlobalDataHolder instance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isNeedCloseDrawer() {
        return needCloseDrawer;
    }

    public void setNeedCloseDrawer(boolean needCloseDrawer) {
        this.needCloseDrawer = needCloseDrawer;
    }

    /**
     * The JVM runs this holder's static initializer once, on the first call to instance(), so
     * creation is lazy and happens exactly once.
     */
    private static class InstanceHolder {
        private static final TransactionGlobalDataHolder INSTANCE = new TransactionGlobalDataHolder();
    }
}
