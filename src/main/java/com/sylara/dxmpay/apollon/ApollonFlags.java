/*
 * Global static switches, read directly as fields; RestClient reads debugMode while building and
 * executing requests.
 */
package com.sylara.dxmpay.apollon;

public abstract class ApollonFlags {
	public static boolean debugMode = false;

	
	public static boolean traceEnabled = true;
}
