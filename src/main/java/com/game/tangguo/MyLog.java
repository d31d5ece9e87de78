/*
 * Passes d straight to Android's debug log, with the tag unchanged.
 */
package com.game.tangguo;

import android.util.Log;

/**
 * 日志
 */
public class MyLog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
