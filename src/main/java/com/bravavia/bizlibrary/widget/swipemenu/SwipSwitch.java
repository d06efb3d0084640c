/*
 * Combines the opening and closing contracts into the one type SwipeMenuLayout implements.
 */
package com.bravavia.bizlibrary.widget.swipemenu;

public interface SwipSwitch extends Closeable, Openable {

}
