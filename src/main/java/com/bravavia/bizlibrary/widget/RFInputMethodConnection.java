/*
 * Input connection that passes committed soft-keyboard text and the cursor position to an
 * RFInputMethodCallBack instead of an editor.
 */
package com.bravavia.bizlibrary.widget;

import android.view.View;
import android.view.inputmethod.BaseInputConnection;

public class RFInputMethodConnection extends BaseInputConnection {
    private RFInputMethodCallBack callBack;

    public interface RFInputMethodCallBack {
        void textCallBack(CharSequence rawText, int newCursorPosition);
    }

    public void setCallBack(RFInputMethodCallBack callBack) {
        this.callBack = callBack;
    }

    public RFInputMethodConnection(View targetView, boolean fullEditor) {
        super(targetView, fullEditor);
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        // super is not called, so no text goes into the connection's editable, and true is
        // returned even when no callback is set.
        if (callBack != null) {
            callBack.textCallBack(text,newCursorPosition);
        }
        return true;
    }


}
