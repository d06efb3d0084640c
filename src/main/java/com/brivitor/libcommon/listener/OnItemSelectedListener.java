/*
 * A single callback that receives an item index when an item is selected.
 */
package com.brivitor.libcommon.listener;

public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
