/*
 * Looks up a raw resource id by name through the Director's context; PubLayer uses it to find the
 * particle file.
 */
package com.game.tangguo;

import android.content.Context;

import com.wiyun.engine.nodes.Director;

/**
 * 资源查找
 */
public class Assets {

	/**
	 * The id of the raw resource of that name, or 0 when there is none.
	 */
	public static int getRaw(String name) {
		Context c = Director.getInstance().getContext();
		return c.getResources().getIdentifier(name, "raw", c.getPackageName());
	}
}
