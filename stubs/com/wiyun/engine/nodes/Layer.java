/*
 * Stand-in for the 2D game engine, which no registry serves: a node that can take keys and
 * touches from the engine's view.
 */
package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class Layer extends Node {
	private boolean keyEnabled, touchEnabled;

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	public boolean isKeyEnabled() {
		return keyEnabled;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	/**
	 * The key is taken, so that Back does not also finish the activity.
	 */
	public boolean wyKeyDown(KeyEvent event) {
		return true;
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}
}
