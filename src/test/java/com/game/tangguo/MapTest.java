/*
 * Robolectric tests of the stage map. Each test clears the static state, starts a fresh
 * MainActivity and takes the GameStage as the first child of the running scene. It then drives the
 * map by clicking engine Buttons, sending key and touch events, and advancing the main looper so
 * that engine actions and billing replies complete. The helpers find buttons by their order among
 * a node's children, so the tests depend on the order in which GameStage adds them.
 */
package com.game.tangguo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;
import com.yueyoumm.tangguo.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * What the map does, run from MainActivity as the launcher starts it. A tap is Button.click() on
 * the button that the map made; time is the main looper's.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
	MainActivity act;
	GameStage map;
	MyShared shared;

	/**
	 * Clears the static state that outlives one test: MyShared's table and PayAndroidApi's handler.
	 */
	static void reset() throws Exception {
		// myShared is private, so reflection is the only way to clear it from this test.
		Field f = MyShared.class.getDeclaredField("myShared");
		f.setAccessible(true);
		f.set(null, null);
		// Cleared so that a PayAndroidApi made later starts afresh; RulesTest relies on this,
		// because a Pay made before any PayAndroidApi exists gets no answer.
		PayAndroidApi.sMainThreadHandler = null;
	}

	@Before
	public void start() throws Exception {
		reset();
		// setup() runs create, start and resume, so onCreate has built the map by the time get
		// returns.
		act = Robolectric.buildActivity(MainActivity.class).setup().get();
		map = (GameStage) Director.getInstance().getRunningScene().getChildren().get(0);
		shared = MyShared.getShared(act);
	}

	/**
	 * Only direct children are counted, in child order; buttons nested deeper are missed.
	 */
	static List<Button> buttons(Node node) {
		List<Button> out = new ArrayList<Button>();
		for (Node child : node.getChildren()) {
			if (child instanceof Button) {
				out.add((Button) child);
			}
		}
		return out;
	}

	/**
	 * The close button is taken to be the last button a dialog adds; a dialog with no buttons
	 * throws IndexOutOfBoundsException.
	 */
	static Button last(Node dialog) {
		List<Button> b = buttons(dialog);
		return b.get(b.size() - 1);
	}

	/**
	 * The stage tiles are the 108 buttons of map.layer in stage order, so stage n is at index n -
	 * 1.
	 */
	Button tile(int stage) {
		return buttons(map.layer).get(stage - 1);
	}

	/**
	 * The magic and life add buttons are the map's first and second direct buttons.
	 */
	Button magicAdd() {
		return buttons(map).get(0);
	}

	Button lifeAdd() {
		return buttons(map).get(1);
	}

	static void idle(double seconds) {
		// Moves the main looper's clock forward and runs every task due by then; 0.45 becomes 450
		// ms, and idle(0) runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	void back() {
		// Only the down event is sent, and the tests show the map acting on it.
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	void touch(WYRect r) {
		// Android's y grows downward while rects start from the lower left, so y is flipped using
		// the window height; a rect centred at y 100 on an 800-high window is touched at 700.
		act.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, r.midX(), map.ws.height - r.midY(), 0));
	}

	@Test
	public void mapOpensWithCountersStagesAndMarker() {
		// Defaults on a fresh install: no stars, no lives and 5 magic; spXianArray has one entry
		// fewer than the 108 tiles.
		assertEquals("0", map.aStar_number.getText());
		assertEquals("0", map.aLife_number.getText());
		assertEquals("5", map.aMagic_number.getText());
		assertEquals(108, buttons(map.layer).size());
		assertEquals(107, map.spXianArray.size());
		// The label's red channel tells the tiles apart: 56 on the unlocked stage 1 and 255 on the
		// locked stage 2. The play marker starts over stage 1.
		assertEquals(56, ((Label) tile(1).getChildren().get(0)).getColor().r);
		assertEquals(255, ((Label) tile(2).getChildren().get(0)).getColor().r);
		assertEquals(tile(1).getPositionX(), map.play.getPositionX(), 0.01f);
	}

	@Test
	public void openStageShowsItsRuleOnceAtATime() {
		shared.openFullVersion();
		shared.setSouLevel(4);
		tile(4).click();
		assertTrue(map.sdialog.isVisible());
		assertEquals("4", map.alevel_value.getText());
		// The target and the limit shown come from stage 4's row in stage_data.
		assertEquals("2000", map.aTaget_value.getText());
		assertEquals("60", map.aPace_value.getText());
		// While the dialog is open, a tap on another tile is ignored; stage 1 replaces stage 4
		// only after the close button.
		tile(1).click();
		assertEquals("4", map.alevel_value.getText());
		last(map.sdialog).click();
		tile(1).click();
		assertEquals("1", map.alevel_value.getText());
		assertEquals("15", map.aPace_value.getText());
	}

	@Test
	public void lockedStageShowsTheTip() {
		tile(2).click();
		// Stage 2 is locked on a fresh start, so a toast appears instead of the dialog.
		assertEquals(act.getString(R.string.str_msg_stage_guid_tip2), ShadowToast.getTextOfLatestToast());
		assertFalse(map.sdialog.isVisible());
	}

	@Test
	public void fullVersionOpensOnlyWhenPaid() {
		// Stage 2 is unlocked, yet a tap on stage 5 opens the full-version dialog; once that is
		// paid, the dialog for stage 2, the highest unlocked stage, appears.
		shared.setSouLevel(2);
		tile(5).click();
		Button ok = buttons(map.sGetFull).get(0);
		ok.click();
		// The billing answer arrives through the main looper, so idle(0) must run before anything
		// is checked.
		idle(0);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PayAndroidApi");
		assertEquals("Purchase paycode is:1", logs.get(logs.size() - 1).msg);
		// With no payNextOrder queued, the purchase fails and nothing opens; once it is queued,
		// the same tap succeeds.
		assertFalse(shared.isFullVersion());
		assertTrue(map.sGetFull.isVisible());
		SMSPurchase.getInstance().payNextOrder();
		ok.click();
		idle(0);
		assertTrue(shared.isFullVersion());
		assertFalse(map.sGetFull.isVisible());
		assertEquals(act.getString(R.string.str_buy_fullversion_yes), ShadowToast.getTextOfLatestToast());
		assertTrue(map.sdialog.isVisible());
		assertEquals("2", map.alevel_value.getText());
	}

	@Test
	public void startWithoutLivesOffersLives() {
		tile(1).click();
		map.bplay.click();
		assertFalse(map.sdialog.isVisible());
		assertTrue(map.sLifeDialog.isVisible());
		assertEquals(act.getString(R.string.str_no_life), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startWithLivesPlaysTheHeartThenLeaves() {
		shared.setLifeTotal(1);
		tile(1).click();
		map.bplay.click();
		// About 0.45 s later the heart is at rHeart's centre; by 1.95 s the dialog and the heart
		// are both hidden.
		assertTrue(map.sHeart.isVisible());
		idle(0.45);
		assertEquals(map.rHeart.midY(), map.sHeart.getPositionY(), 0.01f);
		idle(1.5);
		assertFalse(map.sdialog.isVisible());
		assertFalse(map.sHeart.isVisible());
		// The first play asks for screen 7, which is help in GameManager's terms; once setGameLoad
		// is stored, play asks for 2, the game page.
		assertEquals(7, map.g.layerId);
		shared.setGameLoad();
		tile(1).click();
		map.bplay.click();
		idle(2);
		assertEquals(2, map.g.layerId);
	}

	@Test
	public void livesAreAddedOnlyWhenPaid() {
		// Same pattern as the full version: an unpaid tap changes nothing, and a paid one adds 5
		// lives and closes the dialog.
		lifeAdd().click();
		Button ok = buttons(map.sLifeDialog).get(0);
		ok.click();
		idle(0);
		assertEquals("0", map.aLife_number.getText());
		assertTrue(map.sLifeDialog.isVisible());
		SMSPurchase.getInstance().payNextOrder();
		ok.click();
		idle(0);
		assertEquals("5", map.aLife_number.getText());
		assertFalse(map.sLifeDialog.isVisible());
	}

	@Test
	public void magicPacksAdd7To18() {
		// Each pass reopens the dialog, queues one payment and buys pack i: 5 + 7 = 12, then + 10
		// = 22, + 14 = 36 and + 18 = 54.
		String[] totals = { "12", "22", "36", "54" };
		for (int i = 0; i < 4; i++) {
			magicAdd().click();
			SMSPurchase.getInstance().payNextOrder();
			buttons(map.sMagicDialog).get(i).click();
			idle(0);
			assertEquals(totals[i], map.aMagic_number.getText());
		}
	}

	@Test
	public void closeButtonsAndBackCloseTheDialogs() {
		// The stage, life and magic dialogs can be open at the same time, and each one closes
		// through its last button.
		Button[] openers = { tile(1), lifeAdd(), magicAdd(), tile(5) };
		for (Button opener : openers) {
			opener.click();
		}
		for (Node dialog : new Node[] { map.sdialog, map.sLifeDialog, map.sMagicDialog }) {
			assertTrue(dialog.isVisible());
			last(dialog).click();
			assertFalse(dialog.isVisible());
		}
		tile(5).click();
		magicAdd().click();
		// Back closes the topmost dialog first: the magic dialog before the full-version dialog,
		// and the life dialog before the stage dialog.
		back();
		assertFalse(map.sMagicDialog.isVisible());
		assertTrue(map.sGetFull.isVisible());
		back();
		assertFalse(map.sGetFull.isVisible());
		tile(1).click();
		lifeAdd().click();
		back();
		assertFalse(map.sLifeDialog.isVisible());
		back();
		assertFalse(map.sdialog.isVisible());
		// With every dialog closed, the tile layer takes input again.
		assertTrue(map.layer.isEnabled());
		tile(5).click();
		assertTrue(map.sGetFull.isVisible());
		last(map.sGetFull).click();
		assertFalse(map.sGetFull.isVisible());
		// With no dialog open, back ends the activity after a short delay, which falls between 0.1
		// and 0.2 s here.
		back();
		idle(0.1);
		assertFalse(act.isFinishing());
		idle(0.1);
		assertTrue(act.isFinishing());
	}

	@Test
	public void touchOnTheMagicCounterOpensMagic() {
		// The touch goes through the decor view, so the map's own touch handling decides what
		// opens, not a Button; the life counter's rect opens nothing.
		touch(map.rLife_bg);
		assertFalse(map.sMagicDialog.isVisible() || map.sLifeDialog.isVisible());
		touch(map.rMagic_bg);
		assertTrue(map.sMagicDialog.isVisible());
		assertTrue(map.isMagicDialog);
	}

	@Test
	public void wonStageWalksToTheNextAndOpensIt() {
		float y = tile(1).getPositionY();
		shared.openFullVersion();
		for (int i = 2; i <= 6; i++) {
			shared.setSouLevel(i);
		}
		// Stage 5 with isNext set, followed by rerunning the scene, rebuilds the map as it is
		// after winning stage 5.
		map.g.stage = 5;
		map.g.isNext = true;
		Director.getInstance().runWithScene(Director.getInstance().getRunningScene());
		assertEquals(y, tile(1).getPositionY(), 0.01f);
		assertEquals(107, map.spXianArray.size());
		assertEquals((4120 - map.arrayTile[5][1]) * map.fw, map.layer.getOffsetY(), 0.01f);
		// Within 1.1 s the marker walks to tile 6 and carries its one particle child; 0.3 s later
		// the stage 6 dialog opens.
		idle(1.1);
		assertEquals(tile(6).getPositionX(), map.play.getPositionX(), 0.01f);
		assertEquals(1, map.play.getChildren().size());
		assertFalse(map.sdialog.isVisible());
		idle(0.3);
		assertTrue(map.sdialog.isVisible());
		assertEquals("6", map.alevel_value.getText());
	}

	@Test
	public void flingDropsTheMarkerParticlesUntilItEnds() {
		// A fling removes the marker's particle child while the layer scrolls and restores it once
		// scrolling ends, within 0.6 s here. While the stage dialog is open, a fling neither
		// scrolls the layer nor removes the particle.
		map.layer.fling(0, 500);
		idle(0.6);
		assertEquals(1, map.play.getChildren().size());
		map.layer.fling(0, -500);
		assertEquals(0, map.play.getChildren().size());
		idle(0.6);
		assertEquals(1, map.play.getChildren().size());
		tile(1).click();
		float offset = map.layer.getOffsetY();
		map.layer.fling(0, 500);
		assertEquals(1, map.play.getChildren().size());
		assertEquals(offset, map.layer.getOffsetY(), 0.01f);
	}
}
