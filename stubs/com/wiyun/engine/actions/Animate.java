/*
 * Stand-in for the 2D game engine, which no registry serves: plays an Animation on a sprite.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;

public class Animate extends IntervalAction {
	private Animation animation;

	public static Animate make(Animation animation) {
		Animate a = new Animate(animation.getDuration());
		a.animation = animation;
		return a;
	}

	private Animate(float duration) {
		super(duration);
	}

	@Override
	protected void run(Node target, Runnable end) {
		animation.play(target, end);
	}
}
