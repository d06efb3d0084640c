package com.bravavia.bizlibrary.uibase.b;

/**
 * Guard of one tab page of BaseTabListFragment.
 */
public class BaseUILocker {
}
