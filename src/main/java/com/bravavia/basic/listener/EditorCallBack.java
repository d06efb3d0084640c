/*
 * Callbacks for entering or leaving editor mode, select-all and checked counts.
 */
package com.bravavia.basic.listener;

public interface EditorCallBack {
    void startEditorMode();
    void endEditorMode();
    void checkAllMode(boolean isOpened);
    void checkItemNum(int checkedNum);
}
