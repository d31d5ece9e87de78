/*
 * MainActivity's onPause and onResume call these on the one monitor registered through
 * setStateMonitor, if there is one.
 */
package com.game.tangguo;

/**
 * 界面生命周期监听: the screen that the activity tells of its pause and resume.
 */
public interface ActivityState {
	void act_pause();

	void act_resume();
}
