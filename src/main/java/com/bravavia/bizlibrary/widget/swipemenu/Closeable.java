/*
 * Animated closing of swipe menus, on either side or the current one.
 */
package com.bravavia.bizlibrary.widget.swipemenu;

public interface Closeable {
    void smoothCloseMenu();

    void smoothCloseMenu(int duration);

    void smoothCloseLeftMenu();

    void smoothCloseRightMenu();
}
