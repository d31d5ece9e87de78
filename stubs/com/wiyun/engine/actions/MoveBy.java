/*
 * Stand-in for the 2D game engine, which no registry serves: moves a node by an offset.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveBy extends IntervalAction {
	private float dx, dy;

	public static MoveBy make(float duration, float dx, float dy) {
		MoveBy m = new MoveBy(duration);
		m.dx = dx;
		m.dy = dy;
		return m;
	}

	private MoveBy(float duration) {
		super(duration);
	}

	@Override
	protected void finish(Node target) {
		target.setPosition(target.getPositionX() + dx, target.getPositionY() + dy);
	}

	@Override
	public IntervalAction reverse() {
		return make(duration, -dx, -dy);
	}
}
