/*
 * Stand-in for the 2D game engine, which no registry serves: shakes a node, which ends where it
 * began.
 */
package com.wiyun.engine.actions;

public class Shake extends IntervalAction {
	private float intensity;

	public static Shake make(float duration, float intensity) {
		Shake s = new Shake(duration);
		s.intensity = intensity;
		return s;
	}

	private Shake(float duration) {
		super(duration);
	}
}
