/*
 * Open-state queries and animated opening for swipe menus, with duration overloads in
 * milliseconds. In SwipeMenuLayout the NotEqual checks leave out a scroll resting exactly on the
 * open bound.
 */
package com.bravavia.bizlibrary.widget.swipemenu;

public interface Openable {
    boolean isMenuOpen();

    boolean isMenuOpenNotEqual();

    boolean isLeftMenuOpen();

    boolean isLeftMenuOpenNotEqual();

    boolean isRightMenuOpen();

    boolean isRightMenuOpenNotEqual();

    void smoothOpenMenu();

    void smoothOpenMenu(int duration);

    void smoothOpenLeftMenu();

    void smoothOpenLeftMenu(int duration);

    void smoothOpenRightMenu();

    void smoothOpenRightMenu(int duration);
}
