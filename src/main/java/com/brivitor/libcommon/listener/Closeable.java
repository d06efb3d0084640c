package com.brivitor.libcommon.listener;

public interface Closeable {

    /**
     * This is an overload of smoothCloseMenu taking an int argument, which implementers interpret.
     */
    void smoothCloseMenu(int view);

    /**
     * Close the left menu of menu item
     * with an animation.
     */
    void smoothCloseLeftMenu();

    /**
     * Close the right menu of menu item
     * with an animation.
     */
    void smoothCloseRightMenu();

    /**
     * Close the menu item with an animation.
     */
    void smoothCloseMenu();
}
