/*
 * Only e writes to Android's Log; i and d discard their arguments.
 */
package com.torlanex.stuimaiqu.utils;

import android.util.Log;

public class MyLog {
	public static void i(String tag, String msg) {
	}

	public static void d(String tag, String msg) {
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
