/*
 * Ties the engine to this activity and starts the map. Afterwards, onPause and onResume are passed
 * on to the single ActivityState a screen has registered; nothing is passed on while none is set.
 */
package com.game.tangguo;

import android.app.Activity;
import android.os.Bundle;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

/**
 * 启动界面: attaches the engine's view, loads the saved data, the sounds and the billing, and runs
 * the stage-select map.
 */
public class MainActivity extends Activity {
	GameManager manager;
	ActivityState stateMonitor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WYGLSurfaceView view = new WYGLSurfaceView(this);
		setContentView(view);
		// Attached before the GameManager and the map are built, since PubLayer reads the window
		// size, the context and the textures through the Director.
		Director.getInstance().attachInView(view);
		// The first run writes the defaults, which unlock stage 1.
		MyShared.getShared(this).Load(this);
		PubSoundPool.preLoad(this);
		new PayAndroidApi(this);
		manager = new GameManager(this);
		Scene scene = Scene.make();
		// GameStage is built after Load and preLoad, so its counters already show the saved
		// values, or the defaults on the first run.
		scene.addChild(new GameStage(manager));
		Director.getInstance().runWithScene(scene);
	}

	public void setStateMonitor(ActivityState state) {
		stateMonitor = state;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (stateMonitor != null) {
			stateMonitor.act_pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (stateMonitor != null) {
			stateMonitor.act_resume();
		}
	}
}
