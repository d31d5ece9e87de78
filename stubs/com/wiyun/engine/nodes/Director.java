/*
 * Stand-in for the 2D game engine, which no registry serves: keeps the engine view's context and
 * the window size, runs a scene, and times the engine's work on the main looper.
 */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.List;

public class Director {
	private static Director instance;
	private Context context;
	private WYSize windowSize;
	private Scene runningScene;

	public static Director getInstance() {
		if (instance == null) {
			instance = new Director();
		}
		return instance;
	}

	/**
	 * The window is the whole display, in pixels.
	 */
	public void attachInView(WYGLSurfaceView view) {
		context = view.getContext();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		windowSize = WYSize.make(dm.widthPixels, dm.heightPixels);
	}

	public Context getContext() {
		return context;
	}

	public WYSize getWindowSize() {
		return windowSize;
	}

	/**
	 * From the view's y-down coordinates to the engine's y-up ones.
	 */
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x, windowSize.height - y);
	}

	/**
	 * Every node of the scene that set java virtual methods gets jOnEnter, then
	 * jOnEnterTransitionDidFinish.
	 */
	public void runWithScene(Scene scene) {
		runningScene = scene;
		List<INodeVirtualMethods> entered = new ArrayList<INodeVirtualMethods>();
		collect(scene, entered);
		for (INodeVirtualMethods m : entered) {
			m.jOnEnter();
		}
		for (INodeVirtualMethods m : entered) {
			m.jOnEnterTransitionDidFinish();
		}
	}

	public Scene getRunningScene() {
		return runningScene;
	}

	/**
	 * Runs r on the main looper after delay seconds.
	 */
	public void post(Runnable r, float delay) {
		new Handler(Looper.getMainLooper()).postDelayed(r, Math.round(delay * 1000));
	}

	private static void collect(Node node, List<INodeVirtualMethods> out) {
		if (node.virtualMethods != null) {
			out.add(node.virtualMethods);
		}
		for (Node child : node.getChildren()) {
			collect(child, out);
		}
	}
}
