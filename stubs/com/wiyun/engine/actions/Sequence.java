/*
 * Stand-in for the 2D game engine, which no registry serves: runs its actions in turn.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Sequence extends IntervalAction {
	private IntervalAction[] actions;

	public static Sequence make(IntervalAction... actions) {
		float duration = 0;
		for (IntervalAction a : actions) {
			duration += a.getDuration();
		}
		Sequence s = new Sequence(duration);
		s.actions = actions;
		return s;
	}

	private Sequence(float duration) {
		super(duration);
	}

	@Override
	protected void run(Node target, Runnable end) {
		step(target, 0, end);
	}

	private void step(final Node target, final int i, final Runnable end) {
		if (i == actions.length) {
			end.run();
			return;
		}
		actions[i].start(target, new Runnable() {
			public void run() {
				step(target, i + 1, end);
			}
		});
	}
}
