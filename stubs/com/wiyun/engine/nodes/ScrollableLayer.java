/*
 * Stand-in for the 2D game engine, which no registry serves: a layer whose children scroll by an
 * offset. fling() is the stand-in's finger.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

public class ScrollableLayer extends Layer {

	public interface IScrollableLayerCallback {
		void onStartFling(int layer);

		void onEndFling(int layer);

		void onScrollOffsetChanged(int layer);

		void onScrollableChildNotVisible(int layer, int child);
	}

	/** How long a fling moves the offset, in seconds. */
	static final float FLING_TIME = 0.5f;

	private WYColor4B color;
	private boolean vertical, enabled = true;
	private float offsetX, offsetY;
	private IScrollableLayerCallback callback;

	public static ScrollableLayer make_3(WYColor4B color) {
		ScrollableLayer l = new ScrollableLayer();
		l.color = color;
		return l;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public void setCallback(IScrollableLayerCallback callback) {
		this.callback = callback;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void addScrollableChild(Node child) {
		addChild(child);
	}

	public void addScrollableChild(Node child, int z) {
		addChild(child, z);
	}

	public void removeScrollableChild(Node child, boolean cleanup) {
		removeChild(child, cleanup);
	}

	public void setOffsetX(float offset) {
		offsetX = offset;
		changed();
	}

	public void setOffsetY(float offset) {
		offsetY = offset;
		changed();
	}

	public float getOffsetY() {
		return offsetY;
	}

	/**
	 * Ignored while the layer is disabled. Else the fling starts, the offset moves along the
	 * layer's axis for FLING_TIME, and then the fling ends.
	 */
	public void fling(float velocityX, float velocityY) {
		if (!enabled) {
			return;
		}
		if (callback != null) {
			callback.onStartFling(0);
		}
		// The offset jumps at once with one change callback, where the engine scrolls it over
		// time.
		if (vertical) {
			setOffsetY(offsetY + velocityY * FLING_TIME);
		} else {
			setOffsetX(offsetX + velocityX * FLING_TIME);
		}
		Director.getInstance().post(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.onEndFling(0);
				}
			}
		}, FLING_TIME);
	}

	private void changed() {
		if (callback != null) {
			callback.onScrollOffsetChanged(0);
		}
	}
}
