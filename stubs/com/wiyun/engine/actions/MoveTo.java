/*
 * Stand-in for the 2D game engine, which no registry serves: moves a node from one point to
 * another.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveTo extends IntervalAction {
	private float startX, startY, endX, endY;

	public static MoveTo make(float duration, float startX, float startY, float endX, float endY) {
		MoveTo m = new MoveTo(duration);
		m.startX = startX;
		m.startY = startY;
		m.endX = endX;
		m.endY = endY;
		return m;
	}

	private MoveTo(float duration) {
		super(duration);
	}

	@Override
	protected void run(Node target, Runnable end) {
		target.setPosition(startX, startY);
		super.run(target, end);
	}

	@Override
	protected void finish(Node target) {
		target.setPosition(endX, endY);
	}
}
