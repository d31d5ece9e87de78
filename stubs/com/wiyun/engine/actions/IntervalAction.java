/*
 * Stand-in for the 2D game engine, which no registry serves: an action that lasts a while and
 * then leaves its target in the action's end state.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

public abstract class IntervalAction extends Action {
	protected float duration;

	protected IntervalAction(float duration) {
		this.duration = duration;
	}

	public float getDuration() {
		return duration;
	}

	@Override
	protected void run(final Node target, final Runnable end) {
		// The target jumps to its end state once duration passes, whereas the engine changes it
		// every frame.
		Director.getInstance().post(new Runnable() {
			public void run() {
				finish(target);
				end.run();
			}
		}, duration);
	}

	/**
	 * Puts target in the end state; the default leaves it as it is.
	 */
	protected void finish(Node target) {
	}

	public IntervalAction reverse() {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no reverse in the stand-in");
	}
}
