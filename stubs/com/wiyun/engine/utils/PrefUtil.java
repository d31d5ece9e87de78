/*
 * Stand-in for the 2D game engine, which no registry serves: reads the default shared
 * preferences of the Director's context.
 */
package com.wiyun.engine.utils;

import android.preference.PreferenceManager;

import com.wiyun.engine.nodes.Director;

public class PrefUtil {

	public static boolean getBoolPref(String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(Director.getInstance().getContext()).getBoolean(key, defValue);
	}
}
