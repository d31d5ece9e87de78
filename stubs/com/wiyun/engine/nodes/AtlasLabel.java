/*
 * Stand-in for the 2D game engine, which no registry serves: a label drawn from the glyphs of a
 * texture that a CharMap lays out.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class AtlasLabel extends Label {
	private Texture2D texture;
	private CharMap charMap;

	public static AtlasLabel make(String text, Texture2D texture, CharMap charMap) {
		AtlasLabel l = new AtlasLabel();
		l.setText(text);
		l.texture = texture;
		l.charMap = charMap;
		return l;
	}
}
