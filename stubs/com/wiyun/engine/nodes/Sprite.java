/*
 * Stand-in for the 2D game engine, which no registry serves: a node showing a texture, sized from
 * it when made.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private Texture2D texture;
	private boolean autoFit;

	public static Sprite make(Texture2D texture) {
		Sprite s = new Sprite();
		s.setTexture(texture);
		s.setContentSize(texture.getWidth(), texture.getHeight());
		return s;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}
}
