/*
 * Stand-in for the 2D game engine, which no registry serves: a node with faces for its states that
 * fires a selector when tapped. click() is the stand-in's tap.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

public class Button extends Node {
	private Node normal, selected, disabled, focused;
	private TargetSelector selector;
	private float clickScale = 1;

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		Button b = new Button();
		b.normal = normal;
		b.selected = selected;
		b.disabled = disabled;
		b.focused = focused;
		b.selector = selector;
		b.setContentSize(normal.getWidth(), normal.getHeight());
		return b;
	}

	/**
	 * Kept but never applied here; the engine scales a pressed button by it.
	 */
	public void setClickScale(float scale) {
		clickScale = scale;
	}

	/**
	 * A tap: the selector fires unless the button or one of its ancestors is hidden.
	 */
	public void click() {
		for (Node n = this; n != null; n = n.getParent()) {
			if (!n.isVisible()) {
				return;
			}
		}
		selector.invoke();
	}
}
