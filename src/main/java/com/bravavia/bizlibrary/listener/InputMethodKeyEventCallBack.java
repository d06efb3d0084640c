/*
 * Single-method callback through which a KeyEvent is handed to a listener.
 */
package com.bravavia.bizlibrary.listener;

import android.view.KeyEvent;

public interface InputMethodKeyEventCallBack {
    void onKeyEventCallBack(KeyEvent event);
}
