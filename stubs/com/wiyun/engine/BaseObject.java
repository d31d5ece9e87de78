/*
 * Stand-in for the 2D game engine, which no registry serves: the common base of its objects.
 * The engine frees native objects on autoRelease; here there is nothing to free.
 */
package com.wiyun.engine;

public class BaseObject {

	/**
	 * Returns the object itself, so that callers can cast it back to the type they made.
	 */
	public BaseObject autoRelease() {
		return this;
	}

	public void autoRelease(boolean release) {
	}
}
