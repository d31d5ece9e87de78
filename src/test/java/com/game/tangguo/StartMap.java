/*
 * Starts the launcher activity in Robolectric and advances the main looper three seconds, so that
 * queued engine and billing work runs before the test ends; it asserts nothing.
 */
package com.game.tangguo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs MainActivity in Robolectric, this program's host here, lets the engine run a few
 * seconds of its time with the log on stdout, and ends. Left out of the test run; the README starts
 * it with mvn -q test -Dtest=StartMap.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMap {

	@Test
	public void start() {
		// Set before setup, so the log lines written during onCreate are printed as well.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}
}
