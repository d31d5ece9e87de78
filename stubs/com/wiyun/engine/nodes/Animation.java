/*
 * Stand-in for the 2D game engine, which no registry serves: frames with their delays. play() shows
 * each frame on a sprite for its delay, telling the callback of each frame and of the end.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseObject;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.List;

public class Animation extends BaseObject {

	public interface IAnimationCallback {
		void onAnimationFrameChanged(int index, int frame);

		void onAnimationEnded(int index);
	}

	private int id;
	private List<Texture2D> frames = new ArrayList<Texture2D>();
	private List<Float> delays = new ArrayList<Float>();
	private IAnimationCallback callback;

	public static Animation make(int id) {
		Animation a = new Animation();
		a.id = id;
		return a;
	}

	public void addFrame(float delay, Texture2D frame) {
		delays.add(delay);
		frames.add(frame);
	}

	public void setCallback(IAnimationCallback callback) {
		this.callback = callback;
	}

	public float getDuration() {
		float d = 0;
		for (float delay : delays) {
			d += delay;
		}
		return d;
	}

	/**
	 * The callback is read as each frame fires, so it may be set after the animation starts.
	 */
	public void play(final Node target, final Runnable end) {
		float t = 0;
		for (int i = 0; i < frames.size(); i++) {
			final int frame = i;
			Director.getInstance().post(new Runnable() {
				public void run() {
					if (target instanceof Sprite) {
						((Sprite) target).setTexture(frames.get(frame));
					}
					if (callback != null) {
						callback.onAnimationFrameChanged(id, frame);
					}
				}
			}, t);
			t += delays.get(i);
		}
		Director.getInstance().post(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.onAnimationEnded(id);
				}
				end.run();
			}
		}, t);
	}
}
