package com.ralvotor.whitelabel.other.logging;

import android.util.Log;

/**
 * Every switch below is chained from DEBUG_ON, so changing DEBUG_ON turns all log levels on or off
 * together. Each method logs only when its switch and the runtime flag "enabled" are both true.
 */
public class DebugLog {
	  /** Constant. Used to enable or disable the log messages of this class */
	public static final Boolean DEBUG_ON = true;
	public static final Boolean INFO_ON = DEBUG_ON;
	public static final Boolean VERBOSE_ON = INFO_ON;
	public static final Boolean DEBUG_TAG_ON = VERBOSE_ON;
	public static final Boolean WARN_ON = DEBUG_TAG_ON;
	public static final Boolean ERROR_ON = WARN_ON;

	/**
	 * Starts false, so nothing is logged until a BannerAdLoader sets it from Helper.isTestDevice.
	 * Each new loader overwrites it for the whole app.
	 */
	public static boolean enabled = false;
	/** Use this method for debug/error log messages you rather not see on production */
	public static int logDebug(String str) {
	    // When logging is off this returns -1. Otherwise it returns whatever Log.d returns.
	    return (DEBUG_TAG_ON && enabled)? Log.d("whitelabel1", str): -1;
	}

	/** Use this method for debug/error log messages you rather not see on production */
	public static int logDebugTagged(String TAG, String str) {
	    return (DEBUG_TAG_ON && enabled)? Log.d(TAG, str): -1;
	}
	
	/** Use this method for error log messages you rather not see on production */
	public static int logErrorWithThrowable(String TAG, String str,Throwable exception) {
	    return (ERROR_ON && enabled)? Log.e(TAG, str, exception) :-1;
	}

	/** Use this method for information messages you rather not see on production */
	public static int logInfo(String str) {
	    return (INFO_ON && enabled)? Log.i("whitelabel1", str): -1;
	}

	/** Use this method for information messages you rather not see on production */
	public static int logInfoTagged(String TAG, String str) {
	    return (INFO_ON && enabled)? Log.i(TAG, str): -1;
	}

	/** Use this method for error messages you rather not see on production */
	public static int logErrorDefaultTag(String str) {
	    // Logs at error level but is gated by INFO_ON, so it follows the info switch rather than
	    // ERROR_ON.
	    return (INFO_ON && enabled)? Log.e("whitelabel1", str): -1;
	}
	
	/** Use this method for verbose messages you rather not see on production */
	public static int logVerbose(String TAG, String str) {
	    return (VERBOSE_ON && enabled)? Log.v(TAG, str) : -1;
	}

	/** Use this method for warnings you rather not see on production */
	public static int logWarning(String TAG, String str) {
	    return (WARN_ON && enabled)? Log.w(TAG, str) : -1;
	}

	/** Use this method for error messages you rather not see on production */
	public static int logErrorTagged(String TAG, String str) {
	    return (ERROR_ON && enabled)? Log.e(TAG, str) :-1;
	}
}
