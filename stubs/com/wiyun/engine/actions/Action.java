/*
 * Stand-in for the 2D game engine, which no registry serves: an action that a node runs. start()
 * tells the callback, runs the action on the main looper, and tells the callback when it stops.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.nodes.Node;

public abstract class Action extends BaseObject {

	public interface Callback {
		void onStart(int action);

		void onStop(int action);

		void onUpdate(int action, float t);
	}

	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/**
	 * The callback is read when each event fires, so it may be set after the action starts.
	 * done, when not null, runs after onStop.
	 */
	public void start(Node target, final Runnable done) {
		if (callback != null) {
			// Passes 0 as the action id and never calls onUpdate, whereas the engine passes the
			// action's pointer and reports progress.
			callback.onStart(0);
		}
		run(target, new Runnable() {
			public void run() {
				if (callback != null) {
					callback.onStop(0);
				}
				if (done != null) {
					done.run();
				}
			}
		});
	}

	/**
	 * Does the action's work on target and calls end when it is over.
	 */
	protected abstract void run(Node target, Runnable end);
}
