package com.alipay.sdk.util;

public class SdkHelper {
	private static long lastTime = 0;
	
	public interface ResultCallback{
		public void onResult(String result);
	}
}
