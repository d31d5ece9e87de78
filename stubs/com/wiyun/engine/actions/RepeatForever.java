/*
 * Stand-in for the 2D game engine, which no registry serves: repeats its action and never stops.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private IntervalAction action;

	public static RepeatForever make(IntervalAction action) {
		RepeatForever r = new RepeatForever();
		r.action = action;
		return r;
	}

	@Override
	protected void run(final Node target, final Runnable end) {
		action.start(target, new Runnable() {
			public void run() {
				RepeatForever.this.run(target, end);
			}
		});
	}
}
