/*
 * Stand-in for the 2D game engine, which no registry serves: the root node that the Director runs.
 */
package com.wiyun.engine.nodes;

public class Scene extends Node {

	public static Scene make() {
		return new Scene();
	}
}
