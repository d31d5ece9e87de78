/*
 * Robolectric tests of MyShared, PubSoundPool and PayAndroidApi, run without the activity. Each
 * test clears the static state through MapTest.reset, takes a fresh MyShared on the application
 * context and attaches an engine view so that the Director has a context. Sounds are switched by
 * writing the default preferences and preloading again.
 */
package com.game.tangguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.yueyoumm.tangguo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The rules under the map: the saved data, the sounds and the billing.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	Context app = RuntimeEnvironment.getApplication();
	MyShared shared;

	@Before
	public void setUp() throws Exception {
		MapTest.reset();
		shared = MyShared.getShared(app);
		Director.getInstance().attachInView(new WYGLSurfaceView(app));
	}

	void setPref(String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, value).commit();
		// commit writes synchronously, so the new value is stored before preLoad runs.
		PubSoundPool.preLoad(app);
	}

	@Test
	public void loadWritesTheDefaultsOnce() {
		// The first Load returns false and writes the defaults: 0 lives, 5 magic and only stage 1
		// unlocked. Later calls return true and leave the values alone; the setters add, so 5 + 3
		// = 8.
		assertEquals(6, shared.getLifeTotal());
		assertFalse(shared.Load(app));
		assertEquals(0, shared.getLifeTotal());
		assertEquals(5, shared.getMagicTotal());
		assertTrue(shared.getSouLevel(1));
		assertFalse(shared.getSouLevel(2));
		shared.setMagicTotal(3);
		assertTrue(shared.Load(app));
		assertEquals(8, shared.getMagicTotal());
	}

	@Test
	public void totalsAddAndLevelStarsOverwrite() {
		shared.Load(app);
		// Totals add, so 0 + 5 - 2 = 3; a level's stars are replaced, and a stage that was never
		// set reads 0.
		shared.setLifeTotal(5);
		shared.setLifeTotal(-2);
		assertEquals(3, shared.getLifeTotal());
		shared.setLevelStar(3, 2);
		shared.setLevelStar(3, 1);
		assertEquals(1, shared.getLevelStar(3));
		assertEquals(0, shared.getLevelStar(4));
	}

	@Test
	public void giftPropsRepeatsOnlyOnTheStoredDay() {
		shared.Load(app);
		// SameCont gives 0 before GiftProps has stored a day and 3 after. GiftProps is false for a
		// new day, which it stores, and true when it is given the stored day again.
		assertEquals(0, shared.SameCont("2026-12-16"));
		assertFalse(shared.GiftProps("2026-12-16"));
		assertEquals(3, shared.SameCont("2026-12-16"));
		assertTrue(shared.GiftProps("2026-12-16"));
		assertFalse(shared.GiftProps("2026-12-17"));
		assertEquals("2026-12-17", shared.getStartData());
	}

	@Test
	public void effectsPlayOnlyWithSoundOnAndLoaded() {
		setPref("sound", true);
		// Each effect constant plays its own raw resource: gamewin plays win and button_click
		// plays button_click.
		PubSoundPool.playAction(PubSoundPool.sound_gamewin);
		assertTrue(shadowOf(PubSoundPool.spool).wasResourcePlayed(R.raw.win));
		PubSoundPool.playAction(PubSoundPool.sound_button_click);
		assertTrue(shadowOf(PubSoundPool.spool).wasResourcePlayed(R.raw.button_click));
		// With _ready cleared, the effect is skipped even though sound is on.
		PubSoundPool._ready = false;
		PubSoundPool.playAction(PubSoundPool.sound_gamefail);
		assertFalse(shadowOf(PubSoundPool.spool).wasResourcePlayed(R.raw.over));
		setPref("sound", false);
		PubSoundPool.playAction(PubSoundPool.sound_gamewin);
		assertFalse(shadowOf(PubSoundPool.spool).wasResourcePlayed(R.raw.win));
	}

	@Test
	public void musicLoopsOneTrackAtATimeAndStops() {
		// Every shadow media source is given a length of 1000 ms, so that Robolectric can prepare
		// and start the players.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		setPref("music", true);
		PubSoundPool.play(app, R.raw.win);
		MediaPlayer first = PubSoundPool.mp;
		assertTrue(first.isPlaying() && first.isLooping());
		// Starting a second track releases the first player, which ends in state END, and replaces
		// mp; stop keeps mp but stops it playing.
		PubSoundPool.play(app, R.raw.over);
		assertFalse(first.isPlaying());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(PubSoundPool.mp.isPlaying());
		PubSoundPool.stop();
		assertFalse(PubSoundPool.mp.isPlaying());
		// With music off and mp cleared, play creates no player.
		setPref("music", false);
		PubSoundPool.mp = null;
		PubSoundPool.play(app, R.raw.win);
		assertNull(PubSoundPool.mp);
	}

	@Test
	public void payOrdersEachProductsPaycode() {
		final List<String> answers = new ArrayList<String>();
		OnSMSPurchaseListener listener = new OnSMSPurchaseListener() {
			public void onBillingFinish(int code, HashMap info) {
				answers.add(code + ":" + info.get("Paycode"));
			}

			public void onInitFinish(int code) {
			}
		};
		// Before any PayAndroidApi exists, Pay gets no answer, even after the looper runs.
		PayAndroidApi.Pay(1, listener);
		MapTest.idle(0);
		assertTrue(answers.isEmpty());
		new PayAndroidApi(app);
		// Products 1 to 6 answer with paycodes 01 to 06; product 7 has none, so the listener gets
		// ORDER_NO_PAYCODE and a null Paycode.
		for (int id = 1; id <= 7; id++) {
			SMSPurchase.getInstance().payNextOrder();
			PayAndroidApi.Pay(id, listener);
			MapTest.idle(0);
		}
		assertEquals(Arrays.asList("1001:YOUR_PAYCODE_01", "1001:YOUR_PAYCODE_02", "1001:YOUR_PAYCODE_03", "1001:YOUR_PAYCODE_04",
				"1001:YOUR_PAYCODE_05", "1001:YOUR_PAYCODE_06", SMSPurchase.ORDER_NO_PAYCODE + ":null"), answers);
	}
}
