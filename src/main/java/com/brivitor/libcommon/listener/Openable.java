package com.brivitor.libcommon.listener;

public interface Openable {

    /**
     * Whether the left menu of menu item is open.
     *
     * @return true if the left menu of menu item is open, false otherwise.
     */
    boolean isLeftMenuOpen();
    /**
     * This is a NotEqual counterpart of isLeftMenuOpen, and implementers define how it differs.
     */
    boolean isLeftMenuOpenNotEqual();
    /**
     * Whether the right menu of menu item is open.
     *
     * @return true if the right menu of menu item is open, false otherwise.
     */
    boolean isRightMenuOpen();
    /**
     * This is a NotEqual counterpart of isRightMenuOpen, and implementers define how it differs.
     */
    boolean isRightMenuOpenNotEqual();
    /**
     * Whether the menu item is open.
     *
     * @return true if the menu item is open, false otherwise.
     */
    boolean isMenuOpen();
    /**
     * This is a NotEqual counterpart of isMenuOpen, and implementers define how it differs.
     */
    boolean isMenuOpenNotEqual();
    /**
     * Open the left menu of menu item with an animation.
     */
    void smoothOpenLeftMenu();
    /**
     * This is an overload taking an int argument, which the implementation interprets.
     */
    void smoothOpenLeftMenu(int view);

    /**
     * Open the right menu of menu item with an animation.
     */
    void smoothOpenRightMenu();

    /**
     * This is an overload taking an int argument, which the implementation interprets.
     */
    void smoothOpenRightMenu(int view);
    /**
     * Open the menu with an animation.
     */
    void smoothOpenMenu();
}
