/*
 * Turns a drawable name into an engine texture by resolving its resource id through the Director's
 * context.
 */
package com.game.tangguo;

import android.content.Context;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;

/**
 * 公用纹理
 */
public class PubTexture2D {

	/**
	 * The texture of the drawable of that name; a missing drawable fails.
	 */
	public static Texture2D make(String name) {
		Context c = Director.getInstance().getContext();
		// getIdentifier gives 0 for an unknown name, and that 0 is what Texture2D.make receives.
		return Texture2D.make(c.getResources().getIdentifier(name, "drawable", c.getPackageName()));
	}
}
