/*
 * Stand-in for the 2D game engine, which no registry serves: the engine's view, a plain View that
 * draws nothing. It takes focus and hands key-down and touch-down events to the layers of the
 * running scene that enabled keys or touches.
 */
package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;
import java.util.List;

public class WYGLSurfaceView extends View {

	public WYGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		requestFocus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		for (Layer layer : layers()) {
			if (layer.isKeyEnabled()) {
				handled |= layer.wyKeyDown(event);
			}
		}
		return handled || super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			for (Layer layer : layers()) {
				if (layer.isTouchEnabled()) {
					layer.wyTouchesBegan(event);
				}
			}
		}
		return true;
	}

	private static List<Layer> layers() {
		List<Layer> out = new ArrayList<Layer>();
		Node scene = Director.getInstance().getRunningScene();
		if (scene != null) {
			collect(scene, out);
		}
		return out;
	}

	private static void collect(Node node, List<Layer> out) {
		if (node instanceof Layer) {
			out.add((Layer) node);
		}
		for (Node child : node.getChildren()) {
			collect(child, out);
		}
	}
}
