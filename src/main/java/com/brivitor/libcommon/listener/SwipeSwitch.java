/*
 * Joins the Closeable and Openable menu operations into one type that declares no members of its
 * own.
 */
package com.brivitor.libcommon.listener;

public interface SwipeSwitch extends Closeable, Openable {
}
