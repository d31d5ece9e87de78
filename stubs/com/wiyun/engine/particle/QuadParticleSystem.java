/*
 * Stand-in for the 2D game engine, which no registry serves: a particle system node that draws
 * nothing.
 */
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class QuadParticleSystem extends Node {
	private float duration;
	private Texture2D texture;

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}
}
