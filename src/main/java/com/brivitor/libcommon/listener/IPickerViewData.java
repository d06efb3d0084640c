/*
 * Data item for a PickerView wheel: it supplies the text to display and a location ID string.
 */
package com.brivitor.libcommon.listener;

/**
 * @Description: PickerView滚轮选择器显示数据适配器接口
 * 
 */
public interface IPickerViewData {
	
	/**
	 * PickerView获取显示数据的接口，返回该对象要显示的内容
	 */
	public String getPickerViewText();
	
	public String getLocationId();
}
