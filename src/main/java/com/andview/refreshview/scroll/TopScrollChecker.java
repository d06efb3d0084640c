package com.andview.refreshview.scroll;

public interface TopScrollChecker {

	boolean canScrollUp();
}
