/*
 * Stand-in for the 2D game engine, which no registry serves: eases an action, and so ends with it.
 */
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.Node;

public class EaseElasticOut extends IntervalAction {
	private IntervalAction action;

	public static EaseElasticOut make(IntervalAction action) {
		EaseElasticOut e = new EaseElasticOut(action.getDuration());
		e.action = action;
		return e;
	}

	private EaseElasticOut(float duration) {
		super(duration);
	}

	@Override
	protected void run(Node target, Runnable end) {
		// No elastic overshoot here, unlike the engine's ease.
		action.start(target, end);
	}
}
