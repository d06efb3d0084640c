package com.sylara.dxmpay.miniapp.ui;

/**
 * What bridge handlers may do to the mini-app screen.
 */
public interface MiniAppUi {
    /** Closes the mini-app screen. */
    void close();
}
