/*
 * Stand-in for the 2D game engine, which no registry serves: multiplies a node's scale.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleBy extends IntervalAction {
	private float scale;

	public static ScaleBy make(float duration, float scale) {
		ScaleBy s = new ScaleBy(duration);
		s.scale = scale;
		return s;
	}

	private ScaleBy(float duration) {
		super(duration);
	}

	@Override
	protected void finish(Node target) {
		target.setScaleX(target.getScaleX() * scale);
		target.setScaleY(target.getScaleY() * scale);
	}

	@Override
	public IntervalAction reverse() {
		return make(duration, 1 / scale);
	}
}
