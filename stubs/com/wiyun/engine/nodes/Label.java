/*
 * Stand-in for the 2D game engine, which no registry serves: a text node; the text, font size and
 * colour are kept, nothing is drawn.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

public class Label extends Node {
	private String text;
	private float fontSize;
	private WYColor3B color;

	public static Label make(String text) {
		Label l = new Label();
		l.setText(text);
		return l;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public WYColor3B getColor() {
		return color;
	}
}
