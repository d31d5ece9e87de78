/*
 * Stand-in for the 2D game engine, which no registry serves: the Java side of a node's
 * lifecycle, which the Director calls.
 */
package com.wiyun.engine.nodes;

public interface INodeVirtualMethods {
	void jDraw();

	void jOnEnter();

	void jOnExit();

	void jOnEnterTransitionDidFinish();
}
