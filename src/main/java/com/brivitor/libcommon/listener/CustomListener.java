/*
 * Receives a View through customLayout; what is done with it is left to the implementer.
 */
package com.brivitor.libcommon.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View view);
}
