package com.andview.refreshview.scroll;

public interface BottomScrollChecker {
	
	boolean canScrollDown();
}
