/*
 * Stand-in for the 2D game engine, which no registry serves: opens a particle resource and gives
 * a particle system node that draws nothing.
 */
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

public class ParticleLoader {

	public static QuadParticleSystem load(int resId) {
		try (InputStream in = Director.getInstance().getContext().getResources().openRawResource(resId)) {
			return new QuadParticleSystem();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
