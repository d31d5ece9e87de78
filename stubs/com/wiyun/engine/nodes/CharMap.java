/*
 * Stand-in for the 2D game engine, which no registry serves: where each character's glyph lies in
 * an atlas texture.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.types.WYRect;

import java.util.HashMap;
import java.util.Map;

public class CharMap extends BaseObject {
	private Map<Character, WYRect> glyphs = new HashMap<Character, WYRect>();

	public static CharMap make() {
		return new CharMap();
	}

	public void mapChar(WYRect rect, char c) {
		glyphs.put(c, rect);
	}
}
