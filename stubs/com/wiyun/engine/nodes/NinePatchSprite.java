/*
 * Stand-in for the 2D game engine, which no registry serves: a sprite whose texture stretches
 * around a fixed inner rectangle.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class NinePatchSprite extends Sprite {
	private WYRect patchRect;

	public static NinePatchSprite make(Texture2D texture, WYRect patchRect) {
		NinePatchSprite s = new NinePatchSprite();
		s.setTexture(texture);
		s.setContentSize(texture.getWidth(), texture.getHeight());
		s.patchRect = patchRect;
		return s;
	}
}
