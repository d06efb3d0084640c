package com.fenvitia.play;

/**
 * Priority values match android.util.Log, so the native writer can pass them straight to the
 * Android log.
 */
public final class SWLog {
	
	// Log levels, see android/util/Log.java
    /**
     * Priority constant for the println method; use Log.v.
     */
	final public static int ANDROID_LOG_VERBOSE = 2;

    /**
     * Priority constant for the println method; use Log.d.
     */
	final public static int ANDROID_LOG_DEBUG = 3;

    /**
     * Priority constant for the println method; use Log.i.
     */
	final public static int ANDROID_LOG_INFO = 4;

    /**
     * Priority constant for the println method; use Log.w.
     */
	final public static int ANDROID_LOG_WARN = 5;

    /**
     * Priority constant for the println method; use Log.e.
     */
	final public static int ANDROID_LOG_ERROR = 6;
	
    /**
     * Priority constant for the println method.
     */	
	final public static int ANDROID_LOG_DEFAULT = 1;
	
    public static void v(String tag, String msg) {
    	native_write(ANDROID_LOG_VERBOSE, tag, msg);
    }
    
    public static void d(String tag, String msg) {
    	native_write(ANDROID_LOG_DEBUG, tag, msg);
    }
    
    public static void i(String tag, String msg) {
    	native_write(ANDROID_LOG_INFO, tag, msg);
    }
    
    public static void w(String tag, String msg) {
    	native_write(ANDROID_LOG_WARN, tag, msg);
    }
    
    public static void e(String tag, String msg) {
    	native_write(ANDROID_LOG_ERROR, tag, msg);
    }
    
    /**
     * Needs the native library loaded before any logging call, or an UnsatisfiedLinkError is
     * thrown.
     */
    private static native void native_write(int prio, String tag, String msg);
}
