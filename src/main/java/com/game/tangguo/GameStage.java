/*
 * Shows the stage-select map: a vertical scrolling layer of level buttons placed along a fixed
 * tile path and joined by line sprites, with a bouncing play marker on the current stage. It also
 * shows the life, magic and star counters, and four modal dialogs: play, buy lives, buy magic, and
 * unlock full version or a stage. The constructor runs initRect, then LoadData, then
 * createElement, which builds the counters and the hidden dialogs. The scrolling layer itself is
 * rebuilt in jOnEnterTransitionDidFinish through createStageLayer. The flags isdialog,
 * isLifeDialog, isMagicDialog and isActDialog record which dialog is open, and every path that
 * closes one clears its flag and re-enables the layer. A purchase flows from spend through
 * PayAndroidApi.Pay to onBillingFinish, which hands the stored productId to successAdd; successAdd
 * updates MyShared and refreshes the counters.
 */
package com.game.tangguo;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.actions.ease.EaseElasticOut;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;
import com.yueyoumm.tangguo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

/**
 * Receives engine node callbacks through setJavaVirtualMethods, scroll events through
 * layer.setCallback, activity pause and resume through setStateMonitor, and billing results as the
 * SMS purchase listener.
 */
public class GameStage extends PubLayer implements INodeVirtualMethods , ScrollableLayer.IScrollableLayerCallback,ActivityState,OnSMSPurchaseListener
{

	// object
	WYSize mWySize;
	GameManager g;
	/**
	 * Persistent player data read and written here: star, life and magic totals, per-level unlock
	 * state and star count, and the full-version flag.
	 */
	MyShared mShared;

	// Layer
	Button bOk, bCancel, bplay;

	/**
	 * play is the bouncing marker on the map. sTranslucent dims the screen behind any open dialog.
	 * sGetFull stays null until showGetFullDialog first needs it.
	 */
	Sprite play, sTranslucent, sdialog, sGetFull, sLifeDialog, sMagicDialog,
			sHeart, stimeStep, sPriceInfo, sFtitle, sFlogo, sLife_add, sMagic_add, sFlogo_10, sFlogo_14,
			sFlogo_18, sFlogo_7;

	/**
	 * Shared by every button of one build: lock for locked levels, and normal to normal3 for
	 * unlocked levels with 0, 1, 2, or 3 or more stars.
	 */
	NinePatchSprite lock, normal, normal1, normal2, normal3;

	Texture2D textPlay;

	Label aStageInfo;
	AtlasLabel aStar_number, aLife_number, aMagic_number, alevel_value, aTaget_value, aTaget_value1, aPace_value;

	Dialog mDialog;

	/**
	 * Screen-space rectangles scaled by fw. Several of them are read again after creation:
	 * rLife_bg and rMagic_bg for touch tests, and raLife_number and rHeart as the endpoints of the
	 * heart flight.
	 */
	WYRect rbox, rLife_bg, rMagic_bg, raLife_number, raMagic_number, rStar, rOptions, rastar_number, rHeart, rdialog_bg;
	ScrollableLayer layer;

	/**
	 * colcount is fixed at 6 and rowcount is derived from it; together they give the size of the
	 * arrays grid.
	 */
	int value1, rowcount, colcount;
	float interval, poor;

	/**
	 * Open-dialog flags. onButtonClicked ignores taps while isdialog or isLifeDialog is set, and
	 * wyKeyDown closes the first set flag in the order magic, life, get-full, play.
	 */
	boolean isdialog, isLifeDialog, isMagicDialog, isActDialog, isFull;

	int cont = 0;

	/**
	 * Target tile of the latest move() call, read when that move's animation stops.
	 */
	float[] moveTarget;
	/**
	 * Maps a 1-based stage number to its row of arrayTile. addGuanKa fills it, so it stays empty
	 * until the first createStageLayer.
	 */
	Map<Integer, float[]> maps = new HashMap<Integer, float[]>();
	/**
	 * Product of the latest spend call, passed to successAdd when billing reports success; each
	 * new spend overwrites it.
	 */
	private int productId=-1;
	/**
	 * Button bounding boxes by grid cell, used by drawLine. It is null until the first build,
	 * which is how createStageLayer knows to shift the tiles only once.
	 */
	WYRect[][] arrays = null;
	/**
	 * Unscaled positions of the 108 stage tiles in path order; entry i is stage i+1, and the
	 * values are multiplied by fw when placed. The last tile sits at y 4120, which
	 * createStageLayer and move use to compute the vertical scroll offset.
	 */
	float[][] arrayTile = { { 20, 110 }, { 120, 60 }, { 220, 60 }, { 310, 110 }, { 420, 110 }, { 420, 210 },
			{ 330, 210 }, { 210, 160 }, { 110, 210 }, { 20, 210 }, { 20, 310 }, { 120, 310 }, { 210, 360 },
			{ 310, 410 }, { 420, 460 }, { 420, 590 }, { 330, 640 }, { 220, 640 }, { 110, 640 }, { 20, 690 },
			{ 20, 790 }, { 120, 840 }, { 220, 840 }, { 330, 840 }, { 420, 840 }, { 420, 970 }, { 320, 1000 },
			{ 230, 920 }, { 120, 970 }, { 20, 970 }, { 20, 1070 }, { 120, 1070 }, { 230, 1070 }, { 320, 1120 },
			{ 420, 1120 }, { 420, 1240 }, { 330, 1290 }, { 230, 1350 }, { 120, 1420 }, { 20, 1470 }, { 20, 1570 },
			{ 130, 1570 }, { 220, 1620 }, { 320, 1670 }, { 420, 1620 }, { 420, 1720 }, { 330, 1770 }, { 230, 1720 },
			{ 120, 1760 }, { 20, 1820 }, { 20, 1920 }, { 130, 1920 }, { 240, 1920 }, { 340, 1970 }, { 420, 1970 },
			{ 420, 2070 }, { 310, 2070 }, { 220, 2120 }, { 110, 2170 }, { 20, 2220 }, { 20, 2320 }, { 130, 2370 },
			{ 230, 2420 }, { 340, 2420 }, { 420, 2470 }, { 420, 2570 }, { 310, 2520 }, { 210, 2520 }, { 110, 2570 },
			{ 20, 2620 }, { 20, 2720 }, { 120, 2770 }, { 240, 2770 }, { 330, 2820 }, { 420, 2870 }, { 420, 2970 },
			{ 330, 2950 }, { 240, 3020 }, { 130, 3070 }, { 20, 3120 }, { 20, 3220 }, { 130, 3220 }, { 240, 3220 },
			{ 330, 3270 }, { 420, 3320 }, { 420, 3420 }, { 330, 3440 }, { 230, 3470 }, { 110, 3420 }, { 20, 3470 },
			{ 20, 3570 }, { 120, 3570 }, { 220, 3620 }, { 330, 3620 }, { 420, 3670 }, { 420, 3770 }, { 320, 3770 },
			{ 220, 3720 }, { 120, 3720 }, { 20, 3770 }, { 20, 3870 }, { 120, 3870 }, { 220, 3870 }, { 330, 3920 },
			{ 420, 3970 }, { 420, 4070 }, { 310, 4070 }, { 200, 4120 } };

	/**
	 * Line sprites currently on the layer; drawLine removes them before drawing new ones.
	 */
	List<Sprite> spXianArray = new ArrayList<Sprite>();
	/**
	 * Grid cell {row, column} of each tile in path order; drawLine connects consecutive entries.
	 */
	List<int[]> ptSelect = new ArrayList<int[]>();

	/**
	 * Runs from the constructor before createElement, which needs mShared already set to read the
	 * stored totals.
	 */
	public void LoadData(GameManager manager) {
		mWySize = Director.getInstance().getWindowSize();
		g = manager;
		interval = 15.f * fw;
		mShared = MyShared.getShared(Director.getInstance().getContext());

		// particle
		of_play_particle_starlight(3);
	}

	/**
	 * The order of calls matters: initRect provides rdialog_bg and rHeart, and LoadData provides
	 * mShared, before createElement uses them.
	 */
	public GameStage(GameManager manager) {
        super(manager);
        System.out.println("GameStage----------");

		g = manager;
		manager.gameMode = 1;
		setKeyEnabled(true);	
		setTouchEnabled(true);
		// Registers this object so act_pause and act_resume are called on activity state changes.
		manager.act.setStateMonitor(this);	
		initRect();
		LoadData(manager);
		createElement();	
		// Routes the engine's virtual node calls, such as jOnEnterTransitionDidFinish, to this
		// object.
		setJavaVirtualMethods(this);	
	}

	/**
	 * 初始化矩形框
	 */
	public void initRect() {
		rbox = WYRect.make(32 * fw, 166 * fw, 411 * fw, 507 * fw);	
		rOptions = WYRect.make(0 * fw, 0 * fw, 76 * fw, 79 * fw);
		rStar = WYRect.make(0 * fw, 0 * fw, 22 * fw, 22 * fw);	
		// Centres a 430×350 dialog frame. For example, with fw 1 and a 480×800 window it starts at
		// (25, 225).
		rdialog_bg = WYRect.make((ws.width - 430 * fw) * 0.5f, (ws.height - 350 * fw) * 0.5f, 430 * fw, 350 * fw);
		// Area inside the dialog frame where the heart animation of ts_Start and heartAnim plays.
		rHeart = WYRect.make(rdialog_bg.minX() + 137 * fw, rdialog_bg.minY() + 85 * fw, 136 * fw, 155 * fw);
	}

	/**
	 * 创建场景元素
	 */
	public void createElement() {
		
		WYRect rect_bg = WYRect.make(0, 0, ws.width, ws.height);
		WYRect rect_top = WYRect.make(0, ws.height - 88 * fw, ws.width, 88 * fw);
		// star
		rMagic_bg = WYRect.make(20 * fw, ws.height - 65 * fw, 112 * fw, 48 * fw);
		WYRect rect_star_bg = WYRect.make(166 * fw, ws.height - 60 * fw, 142 * fw, 46 * fw);
		rLife_bg = WYRect.make(ws.width - 142 * fw, rMagic_bg.minY(), 112 * fw, 48 * fw);

		// Full-window dimmer at z 5, below the play dialog at z 10 and the heart at z 100, so
		// those stay visible while it is shown.
		sTranslucent = of_create_label_sprite(rect_bg, PubTexture2D.make(PubTextureManager.translucent_bg), 5);
		sTranslucent.setVisible(false);

		raLife_number = WYRect.make(rLife_bg.midX()-25*fw, rLife_bg.midY() - 12 * fw, 64 * fw, 24 * fw);
		raMagic_number = WYRect.make(rMagic_bg.midX()-25*fw, rMagic_bg.midY() - 12 * fw, 64 * fw, 24 * fw);
		rastar_number = WYRect.make(rect_star_bg.midX() - 20 * fw, rect_star_bg.midY() - 15 * fw, 70 * fw, 30 * fw);

		// Reused by ts_Start and heartAnim, which swap its texture, size and position each time.
		sHeart = of_create_label_sprite(rHeart, PubTexture2D.make("pic_none"), 100);

			// The background uses the default z, and the top bar and the three counter panels use
			// z 2 so they draw over it.
			of_create_label_sprite(rect_bg, PubTexture2D.make(PubTextureManager.stage_bg));
				of_create_label_sprite(rect_top, PubTexture2D.make(PubTextureManager.stage_top), 2);
		
		of_create_label_sprite(rect_star_bg, PubTexture2D.make(PubTextureManager.points_star_bg), 2);
		of_create_label_sprite(rLife_bg, PubTexture2D.make(PubTextureManager.points_life_bg), 2);
		of_create_label_sprite(rMagic_bg, PubTexture2D.make(PubTextureManager.points_magic_bg), 2);

			
		// The star counter uses the smaller glyph map from getCharMap1, and the life and magic
		// counters use getCharMap at half scale.
		aStar_number = of_create_atlasLabel(this, rastar_number, "0", PubTexture2D.make(PubTextureManager.number2), getCharMap1(), 10);
		aLife_number = of_create_atlasLabel(this, raLife_number, "0", PubTexture2D.make(PubTextureManager.points_number), getCharMap(), 10);
		aMagic_number = of_create_atlasLabel(this, raMagic_number, "0", PubTexture2D.make(PubTextureManager.points_number), getCharMap(), 10);
		 aLife_number.setScale(0.5f);
		aMagic_number.setScale(0.5f);
		
		aStar_number.setText(String.format("%d", mShared.getStarTotal()));	
		aLife_number.setText(String.format("%d", mShared.getLifeTotal()));
		aMagic_number.setText(String.format("%d", mShared.getMagicTotal()));
		
		
		// The plus buttons appear only when isOpenPoint is true; wyTouchesBegan repeats the same
		// check before a tap on the magic panel opens its dialog.
		if (mShared.isOpenPoint((Activity) Director.getInstance().getContext())) {

			WYRect rect_magic_add = WYRect.make(rMagic_bg.maxX() - 30 * fw, rMagic_bg.midY() - 30 * fw / 2, 30 * fw, 30 * fw);
			WYRect rect_life_add = WYRect.make(rLife_bg.maxX() - 30 * fw, rLife_bg.midY() - 30 * fw / 2, 30 * fw, 30 * fw);
			of_create_button(rect_magic_add, PubTexture2D.make(PubTextureManager.points_add), new TargetSelector(this,"addMagic(float)",new Object[] { 0f }));
			of_create_button(rect_life_add, PubTexture2D.make(PubTextureManager.points_add), new TargetSelector(this,"addLife(float)" ,new Object[] { 0f }));
		}

		// All three dialogs are built here and left hidden; the get-full dialog is built later and
		// only on demand.
		showPlayDialog();
	
		createLifeDialog();
	
		createMagicDialog();
	}

	/**
	 * Builds a new scrolling map each time the scene finishes entering. A level of -1 means centre
	 * on g.stage; any other value must be a key of maps (1 to 108), because maps.get would return
	 * null otherwise.
	 */
	public void createStageLayer(int level) {
		// Alpha 0, so the layer colour is not drawn.
		layer = ScrollableLayer.make_3(WYColor4B.make(255, 0, 0, 0));
		layer.autoRelease(true);
		// The layer is DP(50) shorter than the window and centred DP(10) lower.
		layer.setContentSize(ws.width, ws.height - DP(50));
		layer.setRelativeAnchorPoint(true);
		layer.setPosition(ws.width / 2, ws.height / 2 - DP(10));
		layer.setVertical(true);

		layer.setCallback(this);

		addChild(layer, 1);

		// Shifts every tile by DP(50) in place, on the first build only, before the buttons, lines
		// and play marker read the coordinates. maps shares these rows, so its lookups also see the
		// shifted values. A rebuild starts a new path.
		ptSelect.clear();
		if (arrays == null)
		for (int i = 0; i < arrayTile.length; i++) {
			arrayTile[i][1] += DP(50);
		}

		colcount = 6;
		// 108 tiles / 6 columns gives 18 rows. The tile count must stay a multiple of 6; otherwise
		// the modulo in addGuanKa wraps later tiles onto cells used by earlier ones.
		rowcount = arrayTile.length / colcount;
		arrays = new WYRect[rowcount][colcount];
		// New nine-patch sprites are made on each build and shared by all buttons that addGuanKa
		// creates in that build.
		normal = NinePatchSprite.make(PubTexture2D.make("btn_normal"), WYRect.make(0,0,DP(60),DP(60)));
		normal.setContentSize(DP(60),DP(60));
		normal1 = NinePatchSprite.make(PubTexture2D.make("btn_normal1"), WYRect.make(0,0,DP(60),DP(60)));
		normal1.setContentSize(DP(60),DP(60));
		normal2 = NinePatchSprite.make(PubTexture2D.make("btn_normal2"), WYRect.make(0,0,DP(60),DP(60)));
		normal2.setContentSize(DP(60),DP(60));
		normal3 = NinePatchSprite.make(PubTexture2D.make("btn_normal3"), WYRect.make(0,0,DP(60),DP(60)));
		normal3.setContentSize(DP(60),DP(60));
		lock = NinePatchSprite.make(PubTexture2D.make("btn_lock"), WYRect.make(0,0,DP(60),DP(60)));
		lock.setContentSize(DP(60),DP(60));

		addTile();
		// addGuanKa fills ptSelect, maps and arrays in path order, which is why drawLine must run
		// after this loop.
		for (int i = 0; i < arrayTile.length; i++) {
			addGuanKa(layer, i);
		}
		drawLine(layer);

		int stage;
		if (level == -1) {
			stage = g.stage;
		} else {
			stage = level;
		}
		// maps holds the shifted rows, so pos already includes the DP(50) added on the first
		// build.
		float[] pos = maps.get(stage);
		play = Sprite.make(PubTexture2D.make(PubTextureManager.sprite_start1));
		play.setPosition(
				pos[0] * fw + DP(10),
				pos[1] * fw + (g.stage == 1 ? DP(40) : DP(120)));
		play.autoRelease(true);
		layer.addScrollableChild(play);
		// Bounce of DP(10) up over 0.5 s and back, repeated forever alongside the move()
		// animation.
		MoveBy mb = (MoveBy) MoveBy.make(0.5f, 0, DP(10)).autoRelease();
		MoveBy mb1 = (MoveBy) mb.reverse().autoRelease();

		RepeatForever repeat = (RepeatForever) RepeatForever.make((Sequence) (Sequence.make(mb,mb1).autoRelease())).autoRelease();
		play.runAction(repeat);

		// Scrolls the chosen tile into view. For stage 1 the base y is 110, so the offset is (4120
		// − 110 − DP(50))·fw after the first-build shift.
		layer.setOffsetY((4120 - pos[1])*fw );
		layer.setOffsetX(pos[0]*fw);
		// Animates the marker from the previous tile to this one; for stage 1 nothing moves.
		move(level == -1?g.stage : level);
		layer.setScaleY(0.9f);
	
	}

	/**
	 * 添加关卡按钮
	 */
	private void addGuanKa(ScrollableLayer scroll, int idx) {
		// The label shows the 1-based stage number and sits at (DP(30), DP(40)) inside the button.
		Label label_stage = Label.make(String.valueOf(idx + 1));
		label_stage.autoRelease();
		label_stage.setPosition(DP(60) / 2,  DP(80) / 2);
		label_stage.setFontSize(15 * fw);
		Button button1;

		int star = 0;
		// A locked stage gets the lock sprite and a white label. An unlocked one picks its sprite
		// by stored stars: 0 gives normal, 1 normal1, 2 normal2, and 3 or more normal3. Every
		// button, locked or not, calls onButtonClicked with its stage number, and that method
		// decides what happens.
		if (!mShared.getSouLevel(idx + 1)) {
			button1 = Button.make(lock, lock, null, null, new TargetSelector(this, "onButtonClicked(int)", new Object[] { idx + 1 }));
			label_stage.setColor(WYColor3B.make(255, 255, 255));
		} else {
			star = mShared.getLevelStar(idx + 1);
			System.out.println(">>>>>>>>>>>>>stage:" + (idx + 1) + "   star:" + star);
			if (star == 0) {
				button1 = Button.make(normal, normal, null, null, new TargetSelector(this, "onButtonClicked(int)", new Object[] { idx + 1 }));
			} else if (star == 1) {
				button1 = Button.make(normal1, normal1, null, null, new TargetSelector(this, "onButtonClicked(int)", new Object[] { idx + 1 }));

			} else if (star == 2) {
				button1 = Button.make(normal2, normal2, null, null, new TargetSelector(this, "onButtonClicked(int)", new Object[] { idx + 1 }));

			} else if (star == 3) {
				button1 = Button.make(normal3, normal3, null, null, new TargetSelector(this, "onButtonClicked(int)", new Object[] { idx + 1 }));

			} else {
				button1 = Button.make(normal3, normal3, null, null, new TargetSelector(this, "onButtonClicked(int)", new Object[] { idx + 1 }));
			}
			label_stage.setColor(WYColor3B.make(56, 21, 6));
		}

		float[] pos = arrayTile[idx];

		// Grid cell from the path index. For example, idx 13 gives column 13 % 6 = 1 and row 13 /
		// 6 = 2.
		int j = idx % colcount;
		int i = (idx / colcount) % rowcount;
		int array[] = { i, j };
		ptSelect.add(array);
		maps.put(idx + 1, pos);
		button1.setClickScale(1.1f);
		// x is scaled by fw and offset DP(10); y is only scaled.
		button1.setPosition(pos[0] * fw + DP(10), pos[1] * fw );
		button1.autoRelease();
		button1.addChild(label_stage);

		scroll.addScrollableChild(button1);
		// Stored after the button joins the layer, so drawLine reads boxes in the layer's
		// coordinates.
		arrays[i][j] = button1.getBoundingBoxRelativeToParent();
	}

	/**
	 * Draws one line sprite per consecutive pair of tiles, centred between the two button centres
	 * and rotated to the direction between them.
	 */
	private void drawLine(ScrollableLayer scroll) {

		int size = ptSelect.size();
		for (Sprite sprite : spXianArray) {
			scroll.removeScrollableChild(sprite, true);
		}
		spXianArray.clear();
		for (int i = 1; i < size; i++) {
			int[] pos1 = ptSelect.get(i - 1);
			int[] pos2 = ptSelect.get(i);
			int x1 = pos1[0];
			int y1 = pos1[1];
			int x2 = pos2[0];
			int y2 = pos2[1];
			WYRect rect1 = arrays[x1][y1];
			WYRect rect2 = arrays[x2][y2];

			// The texture depends on segment index i: below 10 line1, 10–29 line2, 30–39 line3,
			// 40–59 line4, and 60 or more line5.
			Texture2D image = PubTexture2D.make(PubTextureManager.line5);
			if (i < 10) {
				image = PubTexture2D.make(PubTextureManager.line1);
			} else if (i < 30) {
				image = PubTexture2D.make(PubTextureManager.line2);
			} else if (i < 40) {
				image = PubTexture2D.make(PubTextureManager.line3);
			} else if (i < 60) {
				image = PubTexture2D.make(PubTextureManager.line4);
			}
			Sprite sprite = Sprite.make(image);

			sprite.setPosition(rect1.midX(), rect1.midY());

			// When both centres share y, the segment is horizontal: the sprite is rotated 90° and
			// centred on the x midpoint.
			if ((rect1.midY() == rect2.midY()) && (rect1.midX() != rect2.midX())) {
				// x轴
				sprite.setRotation(90);
				sprite.setPosition(rect1.midX() / 2 + rect2.midX() / 2, sprite.getPositionY());

			} else if ((rect1.midY() != rect2.midY()) && (rect1.midX() != rect2.midX())) {
				// When both coordinates differ, the sprite gets ±60° by direction and sits at the
				// midpoint. For example, centres (100, 200) and (200, 250) run up-right, giving
				// 60° at (150, 225).
				if ((rect1.midX() < rect2.midX()) && (rect1.midY() < rect2.midY())) {
					// 向右上角
					sprite.setRotation(60);
				} else if ((rect1.midX() < rect2.midX()) && (rect1.midY() > rect2.midY())) {
					sprite.setRotation(-60);
				} else if ((rect1.midX() > rect2.midX()) && (rect1.midY() < rect2.midY())) {
					sprite.setRotation(-60);
				} else if ((rect1.midX() > rect2.midX()) && (rect1.midY() > rect2.midY())) {
					sprite.setRotation(60);
				}
				sprite.setPosition(rect1.midX() / 2 + rect2.midX() / 2, rect1.midY() / 2 + rect2.midY() / 2);
			} else if ((rect1.midX() == rect2.midX()) && (rect1.midY() != rect2.midY())) {
				// Y轴
				sprite.setPosition(sprite.getPositionX(), rect1.midY() / 2 + rect2.midY() / 2);
			}

			// Drawn at z -1 so the lines sit under the buttons.
			scroll.addScrollableChild(sprite, -1);
			sprite.autoRelease();
			spXianArray.add(sprite);
		}
	}

	public void move(int stage) {
		// Skipped for stage 1, which has no previous tile, and past the last tile.
		if (stage <= arrayTile.length && stage != 1) {
			// Both lookups need stage and stage − 1 in maps, so stage must lie in 2 to 108.
			moveTarget = maps.get(stage);
			float[] from = maps.get(stage - 1);
			// Starts at the unoffset previous tile and ends DP(10) right and DP(30) up from the
			// target, over 1 s.
			MoveTo moveto = (MoveTo) MoveTo.make(1.0f, from[0] * fw, from[1] * fw, moveTarget[0] * fw + DP(10), moveTarget[1] * fw + DP(30)).autoRelease();
			// Copied to a final local so the callback uses the stage it was started for, unlike
			// moveTarget.
			final int sg = stage;
			moveto.setCallback(new Action.Callback() {
				@Override
				public void onStart(int arg0) {
				}

				@Override
				public void onStop(int arg0) {
					// moveTarget is a field that is read only when the move ends. A later move()
					// started before then redirects this scroll to its own stage.
					layer.setOffsetY((4120 - moveTarget[1]) * fw);
					layer.setOffsetX(moveTarget[0] * fw);
					float[] pos = maps.get(sg);
					// The callback snaps the marker to this stage's tile and attaches a particle
					// effect at z -10. Scrolling removes the effect in onStartFling and
					// onScrollOffsetChanged, and onEndFling adds a new one.
					play.setPosition(pos[0] * fw + DP(10), pos[1] * fw + DP(30));
					QuadParticleSystem particleSystem = ParticleLoader.load(Assets.getRaw("particle_menu"));
					particleSystem.setDuration(-1);
					particleSystem.setPosition(play.getWidth() / 2 - DP(5), play.getHeight() / 2 - DP(30));
					particleSystem.autoRelease(true);
					particleSystem.setTexture(PubTexture2D.make(PubTextureManager.particle_menu));
					particleSystem.setScale(0.3f);
					play.addChild(particleSystem, -10);
				}

				@Override
				public void onUpdate(int arg0, float arg1) {
				}
			});
			play.runAction(moveto);
		}
	}

	/**
	 * Bound to the play dialog's start button. With lives left, it flies the heart from the life
	 * counter to the dialog and then hands over to heartAnim. With no lives left, it swaps the
	 * play dialog for the life dialog and shakes the counter.
	 */
	public void ts_Start(float dt) {
		PubSoundPool.playAction(PubSoundPool.sound_button_click);
		// Flies over 0.4 s from the centre of the life counter to the bottom-centre of rHeart. It
		// only runs in the branch with lives.
		MoveTo mvto = (MoveTo) MoveTo.make(0.4f, raLife_number.midX(), raLife_number.midY(), rHeart.midX(),rHeart.minY()).autoRelease();
		
		if (mShared.getLifeTotal() > 0) {

			sTranslucent.setVisible(false);
			sHeart.setPosition(raLife_number.midX(), raLife_number.midY());
			sHeart.setTexture(PubTexture2D.make("heart1"));
			// Resets the heart to 50×50 at the counter, since the previous heartAnim left it at
			// rHeart size.
			sHeart.setContentSize(fw * 50, fw * 50);
			sHeart.setVisible(true);
			sHeart.runAction(mvto);
			

			mvto.setCallback(new Action.Callback() {
				@Override
				public void onStop(int arg0) {
					// The heart frames start only after the flight ends.
					heartAnim();

				}

				@Override
				public void onStart(int arg0) {
				}

				@Override
				public void onUpdate(int arg0, float arg1) {
				}
			});

		} else { // 体力值为0
			// go to buy
			sdialog.setVisible(false);
			isdialog = false;
			// isdialog is cleared first so the play dialog no longer blocks onButtonClicked while
			// the life dialog is shown.
			showLifeDialog();
			Shake sh = (Shake) Shake.make(0.5f, 5 * fw).autoRelease();
			aLife_number.runAction(sh);

			// The toast is posted to the activity's UI thread, where Android views and toasts must
			// be shown.
			g.act.runOnUiThread(new Runnable() {
				public void run() {
					showToast(g.act, R.string.str_no_life);
				}
			});

		}
	}

	public void heartAnim() {
		sHeart.setContentSize(rHeart.size.width, rHeart.size.height);
		sHeart.setPosition(rHeart.midX(), rHeart.midY());

		sHeart.setTexture(PubTexture2D.make("pic_none"));

		// Ten frames at 0.1 s each, so the heart animation lasts about 1 s before onAnimationEnded
		// runs.
		Animation an = getAnimforFrame(10, "heart%d.png", 0.1f);
		Animate animate = (Animate) Animate.make(an).autoRelease();
		sHeart.runAction(animate);

		an.setCallback(new Animation.IAnimationCallback() {

			@Override
			public void onAnimationFrameChanged(int index, int frame) {
			}

			@Override
			public void onAnimationEnded(int index) {
				// Closes the play dialog, then after 0.05 s goes to the game page (toLayer 2) if
				// getGameLoad is true, or to help otherwise.
				sdialog.setVisible(false);
				sHeart.setVisible(false);
				isdialog = false;
				if (mShared.getGameLoad())
					scheduleOnce(new TargetSelector(GameStage.this, "ts_gamePage(float)",new Object[] { 0f }), 0.05f);
				else
					scheduleOnce(new TargetSelector(GameStage.this, "toHelp(float)",new Object[] { 0f }), 0.05f);
			}

		});

	}

	public void showPlayDialog() {

		// All rectangles here are relative to the dialog sprite, not the screen.
		WYRect rect_lvl_bg = WYRect.make(0.5f * (rdialog_bg.size.width - 160 * fw) - 40 * fw, rdialog_bg.size.height - 100*fw, 160*fw, 50*fw);
		WYRect rect_target_bg = WYRect.make(0.5f * (rdialog_bg.size.width - 160 * fw) - 55 * fw, rect_lvl_bg.minY() - 70 *  fw, 150*fw, 40*fw);
		WYRect rect_start = WYRect.make(0.5f * (rdialog_bg.size.width - 127 * fw), 27 * fw, 127 * fw, 46 * fw);
		WYRect rect_time_step = WYRect.make(0.5f * (rdialog_bg.size.width - 375 * fw), rect_start.maxY() + 30 * fw, 375 * fw, 33 * fw);

		WYRect rect_level = WYRect.make(rect_lvl_bg.maxX(), rect_lvl_bg.minY(), 90 * fw, 40 * fw);
		WYRect rect_target2 = WYRect.make(rect_target_bg.maxX()+10*fw, rect_target_bg.minY(), 120 * fw, 40 * fw);
		WYRect rect_pace = WYRect.make(rect_time_step.minX() + 65  * fw, rect_time_step.minY(), 44 * fw, 40 * fw);
		WYRect rect_target1 = WYRect.make(310 * fw, rect_pace.minY(), 80 * fw, 40 * fw);
		
		// A 50×50 close button in the top-right corner; its id 6 makes dialogClose hide this
		// dialog.
		WYRect rect_close = WYRect.make( rdialog_bg.size.width - 50 * fw, rdialog_bg.size.height - 50* fw, 50 * fw, 50 * fw);
		 
		sdialog = of_create_label_sprite(rdialog_bg, PubTexture2D.make(PubTextureManager.dialog_bg),10);

		of_create_label_sprite(sdialog, rect_lvl_bg, PubTexture2D.make(PubTextureManager.points_level_bg));
		of_create_label_sprite(sdialog, rect_target_bg, PubTexture2D.make(PubTextureManager.points_targer_bg));
		stimeStep = of_create_label_sprite(sdialog, rect_time_step,PubTexture2D.make(PubTextureManager.time_demand_bg));

		// The four values start at "0"; refreshPlayData fills them for the selected stage.
		aPace_value = of_create_atlasLabel(sdialog, rect_pace, "0",PubTexture2D.make(PubTextureManager.points_number), getCharMap());
		aTaget_value1 = of_create_atlasLabel(sdialog, rect_target1, "0",PubTexture2D.make(PubTextureManager.points_number), getCharMap());
		alevel_value = of_create_atlasLabel(sdialog, rect_level, "0",PubTexture2D.make(PubTextureManager.points_number), getCharMap());
		aTaget_value = of_create_atlasLabel(sdialog, rect_target2, "0",PubTexture2D.make(PubTextureManager.points_number), getCharMap());
		aTaget_value.setScale(0.6f);
		alevel_value.setScale(0.8f);
		aTaget_value1.setScale(0.5f);
		aPace_value.setScale(0.5f);

		bplay = of_create_button(sdialog, rect_start, PubTexture2D.make(PubTextureManager.dialog_play), new TargetSelector(this,
				"ts_Start(float)",new Object[] { 0f }));
		// 返回按钮
		of_create_button(sdialog, rect_close, PubTexture2D.make(PubTextureManager.dialog_close), new TargetSelector(this,
				"dialogClose(float,int)", new Object[] { 0f, 6 }));
		sdialog.setVisible(false);

	}

	/**
	 * Opens the play dialog for the stage that onButtonClicked set up. It disables scrolling,
	 * shows the dimmer, fills the labels from g.rule, then drops the dialog in from one screen
	 * height above with an elastic ease over 1 s.
	 */
	public void refreshPlayData() {
		layer.setEnabled(false);
		sTranslucent.setVisible(true);
		sdialog.setPosition(rdialog_bg.midX(), rdialog_bg.maxY()+ws.height);
		//显示剩余时间/剩余步数
		stimeStep.setTexture(g.getMode()==1 ? PubTexture2D.make(PubTextureManager.time_demand_bg) :PubTexture2D.make(PubTextureManager.steps_demand_bg));
		aPace_value.setText(String.format("%d", g.getMode()==1 ? g.rule.times : g.rule.targetStep));
		aTaget_value1.setText(String.format("%d", g.rule.targetScore));
		
		
		alevel_value.setText(String.format("%d", g.rule.stage));
		aTaget_value.setText(String.format("%d", g.rule.targetScore));
		sdialog.setVisible(true);
		MoveTo mvto = (MoveTo) MoveTo.make(1.0f, rdialog_bg.midX(), rdialog_bg.maxY()+ ws.height, rdialog_bg.midX(), rdialog_bg.midY()).autoRelease();
		sdialog.runAction((EaseElasticOut) EaseElasticOut.make(mvto).autoRelease());

	}

	/**
	 * Called once by showGetFullDialog; the local sGetFull shadows the field, and the caller
	 * stores the returned sprite.
	 */
	public Sprite createGetFullDialog() {
		Sprite sGetFull =showBuyDialog();
		
		WYRect rect_title = WYRect.make(0.5f * (sGetFull.getWidth() - 190 * fw), sGetFull.getHeight() - 110* fw, 190 * fw, 50 * fw);
		WYRect rect_price = WYRect.make(0.5f * (sGetFull.getWidth() - 308 * fw), 60 * fw, 308 * fw, 36 * fw);
		WYRect rect_ok = WYRect.make(0.8f*(sGetFull.getWidth() - 123 * fw), rect_price.maxY()+10*fw, 123 * fw, 46 * fw);
		WYRect rect_logo = WYRect.make(60 * fw, rect_ok.maxY() + 20 * fw, 86 * fw, 86 * fw);
		WYRect rect_info = WYRect.make(rect_logo.maxX() + 15 * fw, rect_logo.minY() + 5 * fw, 260 * fw, 80 * fw);

		WYRect rect_close = WYRect.make(sGetFull.getWidth() - 50 * fw, sGetFull.getHeight() - 50 * fw, 50 * fw, 50 * fw);
		
		// showGetFullDialog later swaps the textures of these three sprites and the text of
		// aStageInfo between the full-version and single-stage variants.
		sFtitle = of_create_label_sprite(sGetFull, rect_title, PubTexture2D.make(PubTextureManager.magic_title));
		sFlogo= of_create_label_sprite(sGetFull, rect_logo,PubTexture2D.make(PubTextureManager.dialog_magic));
		sPriceInfo = of_create_label_sprite(sGetFull, rect_price, PubTexture2D.make("dialog_price2"));
		
		aStageInfo = of_create_label(sGetFull,rect_info,12 * fw,g.act.getString(R.string.str_buy_fullversion, (Object) null));
		aStageInfo.setColor(WYColor3B.make(252,224,1));
		
		of_create_button(sGetFull, rect_ok , PubTexture2D.make(PubTextureManager.ok_but), new TargetSelector(this,
				"fullOk(float)",new Object[] { 0f }));

		// 返回按钮
		of_create_button(sGetFull, rect_close, PubTexture2D.make(PubTextureManager.dialog_close), new TargetSelector(this,
				"dialogClose(float,int)", new Object[] { 0f, 10 }));

		return sGetFull;
	}

	/**
	 * Built once, hidden; lifeOk starts the purchase and close id 4 hides it. addLife shows it at
	 * once, and showLifeDialog drops it in.
	 */
	public void createLifeDialog() {
		
		sLifeDialog = showBuyDialog();
		WYRect rect_life_t = WYRect.make(0.5f * (sLifeDialog.getWidth() - 190 * fw), sLifeDialog.getHeight() - 110* fw, 190 * fw, 50 * fw);
		WYRect rect_price = WYRect.make(0.5f * (sLifeDialog.getWidth() - 308 * fw), 60 * fw, 308 * fw, 36 * fw);
		WYRect rect_ok = WYRect.make(0.8f*(sLifeDialog.getWidth() - 123 * fw), rect_price.maxY()+10*fw, 123 * fw, 46 * fw);
		WYRect rect_life = WYRect.make(60 * fw, rect_ok.maxY() + 20 * fw, 86 * fw, 86 * fw);
		WYRect rect_title = WYRect.make(rect_life.maxX() + 10 * fw, rect_life.minY() + 15 * fw, 260 * fw, 80 * fw);
		WYRect rect_close = WYRect.make(sLifeDialog.getWidth() - 50 * fw, sLifeDialog.getHeight() - 50 * fw, 50 * fw, 50 * fw);
		
		of_create_label_sprite(sLifeDialog, rect_life_t, PubTexture2D.make(PubTextureManager.life_title));
		of_create_label_sprite(sLifeDialog, rect_life,PubTexture2D.make(PubTextureManager.dialog_life));
		of_create_label_sprite(sLifeDialog, rect_price, PubTexture2D.make("dialog_price2"));
		
		// The message is formatted with the arguments 5 and 2, the same ones lifeOk passes for its
		// info text.
		of_create_label(sLifeDialog, rect_title, 11 * fw, g.act.getString(R.string.str_buy_life, 5,Math.abs(-2))).setColor(WYColor3B.make(252,224,1));
		
		of_create_button(sLifeDialog, rect_ok , PubTexture2D.make(PubTextureManager.ok_but), new TargetSelector(this,
				"lifeOk(float)",new Object[] { 0f }));

		// 返回按钮
		of_create_button(sLifeDialog, rect_close, PubTexture2D.make(PubTextureManager.dialog_close), new TargetSelector(this,
				"dialogClose(float,int)", new Object[] { 0f, 4 }));
		sLifeDialog.setVisible(false);
	}

	public void createMagicDialog() {
		// Four offer rows spaced 60 units apart, from price.maxY + 130 down to price.maxY − 50.
		// Each OK button passes its PayAndroidApi constant to magicOk; on success, successAdd maps
		// MAGIC_ONE to MAGIC_FOUR onto totals of 7, 10, 14 and 18.
		sMagicDialog = showBuyDialog();
	
		WYRect rect_title = WYRect.make(0.5f * (sMagicDialog.getWidth() - 190 * fw), sMagicDialog.getHeight() - 110* fw, 190 * fw, 50 * fw);
		WYRect rect_price = WYRect.make(0.5f * (sMagicDialog.getWidth() - 308 * fw), 60 * fw, 308 * fw, 36 * fw);
		
		WYRect rect_ok1 = WYRect.make(0.8f*(sMagicDialog.getWidth() - 123 * fw), rect_price.maxY()+130*fw, 100*fw, 36*fw);
		WYRect rect_dialog1 = WYRect.make(60*fw, rect_price.maxY()+130 * fw, 130 * fw, 60 * fw);
		
		WYRect rect_ok2 = WYRect.make(0.8f*(sMagicDialog.getWidth() - 123 * fw), rect_price.maxY()+70*fw, 100*fw, 36*fw);
		WYRect rect_dialog2 = WYRect.make(60*fw, rect_price.maxY()+70 * fw, 130 * fw, 60 * fw);
		
		WYRect rect_ok3 = WYRect.make(0.8f*(sMagicDialog.getWidth() - 123 * fw), rect_price.maxY()+10*fw, 100*fw, 36*fw);
		WYRect rect_dialog3 = WYRect.make(60*fw, rect_price.maxY()+10 * fw, 130 * fw, 60 * fw);
		
		WYRect rect_ok4 = WYRect.make(0.8f*(sMagicDialog.getWidth() - 123 * fw), rect_price.maxY()-50*fw, 100*fw, 36*fw);
		WYRect rect_dialog4 = WYRect.make(60*fw, rect_price.maxY()-50 * fw, 130 * fw, 60 * fw);
		
		WYRect rect_close = WYRect.make(sMagicDialog.getWidth() - 50 * fw, sMagicDialog.getHeight() - 50 * fw, 50 * fw, 50 * fw);
		
		of_create_label_sprite(sMagicDialog, rect_title, PubTexture2D.make(PubTextureManager.magic_title));
		
		of_create_label_sprite(sMagicDialog, rect_dialog1,PubTexture2D.make(PubTextureManager.dialog_magic_7));
		
		
		of_create_label_sprite(sMagicDialog, rect_dialog2, PubTexture2D.make(PubTextureManager.dialog_magic_10));
		
		of_create_label_sprite(sMagicDialog, rect_dialog3, PubTexture2D.make(PubTextureManager.dialog_magic_14));
		
		of_create_label_sprite(sMagicDialog, rect_dialog4, PubTexture2D.make(PubTextureManager.dialog_magic_18));
		
		of_create_button(sMagicDialog, rect_ok1 , PubTexture2D.make(PubTextureManager.ok_but), new TargetSelector(this,
				"magicOk(int)",new Object[] { PayAndroidApi.MAGIC_ONE }));
		of_create_button(sMagicDialog, rect_ok2 , PubTexture2D.make(PubTextureManager.ok_but), new TargetSelector(this,
				"magicOk(int)",new Object[] { PayAndroidApi.MAGIC_TWO }));
		of_create_button(sMagicDialog, rect_ok3 , PubTexture2D.make(PubTextureManager.ok_but), new TargetSelector(this,
				"magicOk(int)",new Object[] { PayAndroidApi.MAGIC_THREE }));
		of_create_button(sMagicDialog, rect_ok4 , PubTexture2D.make(PubTextureManager.ok_but), new TargetSelector(this,
				"magicOk(int)",new Object[] { PayAndroidApi.MAGIC_FOUR }));

		// 返回按钮
		of_create_button(sMagicDialog, rect_close, PubTexture2D.make(PubTextureManager.dialog_close), new TargetSelector(this,
				"dialogClose(float,int)", new Object[] { 0f, 7 }));
		sMagicDialog.setVisible(false);
	
	}

	

	/**
	 * Ids match the close buttons: 4 life, 6 play, 7 magic, 10 get-full. Any id always hides the
	 * dimmer; an unknown id does nothing else.
	 */
	public void dialogClose(float dt,int id) {
		System.out.println("dialogClose--------------");
		switch (id) {
		case 4:
			isLifeDialog=false;
			sLifeDialog.setVisible(false);
			layer.setEnabled(true);
			break;
		case 6:
			isdialog =false;
			sdialog.setVisible(false);
			layer.setEnabled(true);
			break;
		case 7:
			isMagicDialog=false;
			sMagicDialog.setVisible(false);
			layer.setEnabled(true);
			break;
		case 10:
			isActDialog=false;
			sGetFull.setVisible(false);
			layer.setEnabled(true);
			break;
		}
			sTranslucent.setVisible(false);
	}

	/**
	 * After 0.15 s switches to the layer with id 7 through the inherited toLayer.
	 */
	public void toHelp(float dt) {
		scheduleOnce(new TargetSelector(this, "toLayer(float, int)", new Object[] { 0f, 7 }), 0.15f);

	}

	/**
	 * Full-window background added to this node at z -1, behind the scrolling layer.
	 */
	void addTile() {
		Sprite bg = Sprite.make(PubTexture2D.make(PubTextureManager.main_bg));
		bg.setContentSize(ws.width, ws.height);
		bg.setPosition(ws.width/2, ws.height/2);
		bg.setAutoFit(true);
		bg.autoRelease();
		addChild(bg,-1);
	}

	@Override
	public void buttonDownImitate(Node node) {
		// Pulses the node: scales by 1.5 over 0.2 s, then reverses back.
		IntervalAction scale = (IntervalAction) ScaleBy.make(0.2f, 1.5f).autoRelease();
		IntervalAction reverse = (IntervalAction) scale.reverse().autoRelease();
		node.runAction((IntervalAction) Sequence.make(scale, reverse).autoRelease());
	}

	/**
	 * Back closes at most one dialog per press, checked in the order magic, life, get-full, play.
	 * With none open, it leaves for layer 4 after 0.15 s. The dimmer is hidden in every case and
	 * the key is still passed on.
	 */
	public boolean wyKeyDown(KeyEvent key) {
		if (key.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			sTranslucent.setVisible(false);			
			if (isMagicDialog) {
				isMagicDialog = false;
				sMagicDialog.setVisible(false);
				layer.setEnabled(true);
			} else if (isLifeDialog) {
				isLifeDialog = false;
				sLifeDialog.setVisible(false);
				layer.setEnabled(true);
			}else if(isActDialog){
				isActDialog = false;
				sGetFull.setVisible(false);
				layer.setEnabled(true);
			} else if (isdialog) {
				isdialog = false;
				sdialog.setVisible(false);
				layer.setEnabled(true);
			} 
			else {
				scheduleOnce(new TargetSelector(this, "toLayer(float, int)",new Object[] { 0f, 4 }), 0.15f);
			}
		}
		return super.wyKeyDown(key);
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		// Touch coordinates are converted to GL space so they match the bottom-left-origin
		// rectangles built with fw.
		WYPoint glPoint = Director.getInstance().convertToGL(event.getX(),
				event.getY());

		if (mShared.isOpenPoint((Activity) Director.getInstance().getContext())) {
			if(rMagic_bg.containsPoint(glPoint))
				addMagic(0);
			else
				rLife_bg.containsPoint(glPoint);
		}
		return super.wyTouchesBegan(event);
	}

	public void lifeOk(float dt) {
		
		// Id 2 becomes productId. The "002" code and the info text are only printed by spend.
		sTranslucent.setVisible(false);

		int i = Math.abs(-2);
		spend("002",i, g.act.getString(R.string.str_buy_life, 5,Math.abs(-2)));
		System.out.println("....................lifeOk");
	}

	/**
	 * i is the PayAndroidApi constant bound to the pressed row; it becomes productId unchanged.
	 */
	public void magicOk(int i) {
		
		System.out.println("magicOk-------------count="+i);
		sTranslucent.setVisible(false);
		int count =Math.abs(-3);
		spend("003",i,g.act.getString(R.string.str_buy_magic, 5,count));
		
	}

	/**
	 * isFull, set by showGetFullDialog, chooses the request: id 1 for the full version, or id 2
	 * with the current g.stage in the info text.
	 */
	public void fullOk(float dt) {
		
		sTranslucent.setVisible(false);
		int i;
		if(isFull){
			i = Math.abs(1);
			spend("001",i,g.act.getString(R.string.str_buy_fullversion, 4));
		}else{
			i = Math.abs(2);
			spend("005",i,g.act.getString(R.string.str_buy_openstage, g.stage,2));
		}
		
	}

	/**
	 * Opens the life dialog at once, without the drop-in animation that showLifeDialog uses.
	 */
	public void addLife(float dt) {
		
		isLifeDialog = true;
		sLifeDialog.setVisible(true);
		layer.setEnabled(false);
		sTranslucent.setVisible(true);
	}

	public void addMagic(float dt) {
		isMagicDialog = true;
		sMagicDialog.setVisible(true);
		layer.setEnabled(false);
		sTranslucent.setVisible(true);
	}

	@Override
	public void jDraw() {// 画函数

	}

	@Override
	public void jOnEnterTransitionDidFinish() {// 开始过渡进入
		
		if (layer != null){
			removeChild(layer, true);
		}
		int i = -1;
		if(g.isNext){
			i=g.stage+1;
		}
		createStageLayer(i);
		if(g.isNext){
			g.isNext = false;
			scheduleOnce(new TargetSelector(this, "toNext(float)",new Object[] { 0f }), 1.3f);
		}
		
		// The null check skips the refresh when the counters do not exist yet.
		if(aLife_number!=null)
			refreshNumber();
		
	}

	public void refreshNumber() {
		// Re-reads all three totals, since purchases and finished levels change them while this
		// screen exists.
		aStar_number.setText(String.format("%d", mShared.getStarTotal()));	
		aLife_number.setText(String.format("%d", mShared.getLifeTotal()));
		aMagic_number.setText(String.format("%d", mShared.getMagicTotal()));
	}
	
	public void toNext(float dt) {
		onButtonClicked(g.stage + 1);
		
	}

	@Override
	public void jOnEnter() {
	}

	@Override
	public void jOnExit() {
	}

	/**
	 * Routes a stage tap. Taps are ignored while the play or life dialog is open. Stage 4 or above
	 * without the full version sets g.stage and shows the get-full dialog, whatever its unlock
	 * state. An unlocked stage sets g.stage, runs initData, and opens the play dialog; a locked
	 * one shows a toast. For example, tapping stage 5 without the full version always opens the
	 * purchase dialog.
	 */
	public void onButtonClicked(int stage) {

		if (isdialog || isLifeDialog)
			return;
		PubSoundPool.playAction(PubSoundPool.sound_button_click);
		MyLog.d("", ">>>>>>>>>>>>>>>stage:" + stage);
		
		if(stage>3&&!mShared.isFullVersion()){
			g.stage = stage;	
			showGetFullDialog(true);
		}
		else if (mShared.getSouLevel(stage) && !isdialog) {
			isdialog = true;
			g.stage = stage;
			g.initData();// 数据初始化
			refreshPlayData();
		}
		else if (!mShared.getSouLevel(stage) && stage < 4) {
			showToast(g.act, R.string.str_msg_stage_guid_tip2);
		} else if (!mShared.getSouLevel(stage))
			showToast(g.act, R.string.str_msg_stage_guid_tip2);
		else {
			isdialog = true;
			g.stage = stage;
			g.initData();// 数据初始化
			refreshPlayData();

		}

	}
	
	/**
	 * Called from heartAnim once the heart finishes, when getGameLoad is true.
	 */
	public void ts_gamePage(float dt){
		toLayer(dt, 2);
			
	}

	@Override
	public void act_pause() {

	}

	@Override
	public void act_resume() {

	};

	/**
	 * Glyphs sit DP(30) apart and are DP(30)×DP(42), so '4' starts at x DP(120); '1' is the
	 * exception, starting at DP(37) and only DP(16) wide.
	 */
	public CharMap getCharMap() {
		CharMap cm = CharMap.make();
		cm.autoRelease();
		cm.mapChar(WYRect.make(0, 0, DP(30), DP(42)), '0');
		cm.mapChar(WYRect.make(1 * DP(37), 0, DP(16), DP(42)), '1');
		cm.mapChar(WYRect.make(2 * DP(30), 0, DP(30), DP(42)), '2');
		cm.mapChar(WYRect.make(3 * DP(30), 0, DP(30), DP(42)), '3');
		cm.mapChar(WYRect.make(4 * DP(30), 0, DP(30), DP(42)), '4');
		cm.mapChar(WYRect.make(5 * DP(30), 0, DP(30), DP(42)), '5');
		cm.mapChar(WYRect.make(6 * DP(30), 0, DP(30), DP(42)), '6');
		cm.mapChar(WYRect.make(7 * DP(30), 0, DP(30), DP(42)), '7');
		cm.mapChar(WYRect.make(8 * DP(30), 0, DP(30), DP(42)), '8');
		cm.mapChar(WYRect.make(9 * DP(30), 0, DP(30), DP(42)), '9');

		return cm;
	}

	/**
	 * Smaller glyph strip: '0' at 0, '1' at DP(20) and DP(12) wide, then from '2' every DP(18) up
	 * to '9' at DP(162), plus ':' at DP(180).
	 */
	CharMap getCharMap1() {
		CharMap cm = CharMap.make();

		cm.mapChar(WYRect.make(0, 0, DP(18), DP(22)), '0');
		cm.mapChar(WYRect.make(DP(20), 0, DP(12), DP(22)), '1');
		cm.mapChar(WYRect.make(DP(36), 0, DP(18), DP(22)), '2');
		cm.mapChar(WYRect.make(DP(54), 0, DP(18), DP(22)), '3');
		cm.mapChar(WYRect.make(DP(72), 0, DP(18), DP(22)), '4');
		cm.mapChar(WYRect.make(DP(90), 0, DP(18), DP(22)), '5');
		cm.mapChar(WYRect.make(DP(108), 0, DP(18), DP(22)), '6');
		cm.mapChar(WYRect.make(DP(126), 0, DP(18), DP(22)), '7');
		cm.mapChar(WYRect.make(DP(144), 0, DP(18), DP(22)), '8');
		cm.mapChar(WYRect.make(DP(162), 0, DP(18), DP(22)), '9');
		cm.mapChar(WYRect.make(DP(180), 0, DP(13), DP(22)), ':');

		return cm;
	}

	@Override
	public void onStartFling(int arg0) {
		// Removes the marker's particle effect while scrolling; onEndFling adds a new one.
		play.removeAllChildren(true);
		
	}

	@Override
	public void onEndFling(int arg0) {
		// Same effect as the one in move(), centred on the marker and placed DP(5) left and DP(30)
		// down.
		QuadParticleSystem particleSystem = ParticleLoader.load(Assets
				.getRaw("particle_menu"));
		particleSystem.setRelativeAnchorPoint(false);
		particleSystem.setDuration(-1);
		particleSystem.setPosition(this.play.getWidth() / 2 - DP(5), this.play.getHeight() / 2 -DP(30));
		particleSystem.autoRelease(true);
		particleSystem.setTexture(PubTexture2D.make(PubTextureManager.particle_menu));
		particleSystem.setScale(0.3f);
		this.play.addChild(particleSystem, -10);
		
	}

	@Override
	public void onScrollOffsetChanged(int arg0) {
		play.removeAllChildren(true);
		
		
	}

	@Override
	public void onScrollableChildNotVisible(int arg0, int arg1) {
		
	}
	
	/**
	 * productId must be set before Pay is called, because onBillingFinish later passes this field
	 * to successAdd. Only the latest request is tracked.
	 */
	void spend(String payidx, int id,String info) {
		productId=id;
		PayAndroidApi.Pay(productId, this);
		System.out.println("payidx="+payidx+"...id="+id+"...info="+info);

	}
	
	/**
	 * Applies a successful purchase by matching the PayAndroidApi constant, closing the matching
	 * dialog and re-enabling the layer. It then refreshes the counters for every case.
	 */
	public void successAdd(int payidx){
		
		System.out.println("payidx="+payidx);
		switch (payidx) {
		// Opens the full version, then goes straight to the stage returned by
		// g.getCanBeMaxStage().
		case PayAndroidApi.OPEN_FULL:
			isActDialog = false;
			layer.setEnabled(true);
			sGetFull.setVisible(false);
			mShared.openFullVersion();
			showToast(g.act, R.string.str_buy_fullversion_yes);
			onButtonClicked(
					g.getCanBeMaxStage());
			break;
		case PayAndroidApi.BUY_LIFE:// life
			sLifeDialog.setVisible(false);
		// The life and magic cases pass fixed totals to MyShared: 5 lives, or 7, 10, 14 or 18
		// magic.
		mShared.setLifeTotal(5);
			showToast(g.act, R.string.str_buy_life_yes, 5);
			isLifeDialog = false;
			layer.setEnabled(true);
			break;
		case PayAndroidApi.MAGIC_ONE:
			sMagicDialog.setVisible(false);
			mShared.setMagicTotal( 7);
			showToast(g.act, R.string.str_buy_magic_yes, 5);
			isMagicDialog = false;
			layer.setEnabled(true);
			break;
		case PayAndroidApi.MAGIC_TWO:
			
			sMagicDialog.setVisible(false);
			mShared.setMagicTotal(10);
			showToast(g.act, R.string.str_buy_magic_yes, 5);
			isMagicDialog = false;
			layer.setEnabled(true);
			
			
			break;
		case PayAndroidApi.MAGIC_THREE:
			sMagicDialog.setVisible(false);
			mShared.setMagicTotal( 14);
			showToast(g.act, R.string.str_buy_magic_yes, 5);
			isMagicDialog = false;
			layer.setEnabled(true);
			break;
		case PayAndroidApi.MAGIC_FOUR:
			sMagicDialog.setVisible(false);
			mShared.setMagicTotal( 18);
			showToast(g.act, R.string.str_buy_magic_yes, 5);
			isMagicDialog = false;
			layer.setEnabled(true);
			break;
		// Any other id counts as a stage unlock: it marks g.stage unlocked, then re-runs
		// onButtonClicked for it.
		default:// stage
			isActDialog = false;
			layer.setEnabled(true);
			sGetFull.setVisible(false);
			showToast(g.act, R.string.str_buy_stage_yes, g.stage);
			mShared.setSouLevel(g.stage);
			onButtonClicked(
					g.stage
					);
			break;
			}
		refreshNumber();
	}

	/**
	 * isFull picks the content and is stored for fullOk. The dialog is created on first use and
	 * then dropped in from one screen height above its resting position over 1 s. onButtonClicked
	 * always passes true.
	 */
	public void showGetFullDialog(boolean isfull) {
		isFull = isfull;
		isActDialog=true;
		layer.setEnabled(false);
		sTranslucent.setVisible(true);
		if(sGetFull ==null)
			sGetFull =  createGetFullDialog();
		
		if(isfull){
			aStageInfo.setText(g.act.getString(R.string.str_buy_fullversion,4));
			
			sFtitle.setTexture(PubTexture2D.make("title_full"));
			sFlogo.setTexture(PubTexture2D.make("dialog_full"));
			sPriceInfo.setTexture(PubTexture2D.make("dialog_price4"));
			
		}else{	
			
			aStageInfo.setText(g.act.getString(R.string.str_buy_openstage,g.stage,2));
			
			sFtitle.setTexture(PubTexture2D.make("title_stage"));
			sFlogo.setTexture(PubTexture2D.make("dialog_stage"));
			sPriceInfo.setTexture(PubTexture2D.make("dialog_price2"));
			
		}
		// The current position is taken as the resting point, so this expects the dialog to be at
		// rest when called.
		float x = sGetFull.getPositionX();
		float y = sGetFull.getPositionY();
		sGetFull.setPosition(x, y + ws.height);
		sGetFull.setVisible(true);
		MoveTo mvto = (MoveTo)MoveTo.make(1.0f, x, y + ws.height, x, y).autoRelease();
		sGetFull.runAction((EaseElasticOut)EaseElasticOut.make(mvto).autoRelease());
	}
	
	/**
	 * Dropped in from one screen height above its current position with an elastic ease over 1 s.
	 * ts_Start calls it when no lives are left.
	 */
	public void showLifeDialog() {
		isLifeDialog = true;
		layer.setEnabled(false);
		float x = sLifeDialog.getPositionX();
		float y = sLifeDialog.getPositionY();
		sLifeDialog.setPosition(x, y + ws.height);
		sLifeDialog.setVisible(true);
		sTranslucent.setVisible(true);
		MoveTo mvto = (MoveTo)MoveTo.make(1.0f, x,y + ws.height, x,y).autoRelease();
		sLifeDialog.runAction((EaseElasticOut)EaseElasticOut.make(mvto).autoRelease());

	}

	/**
	 * Same drop-in as showLifeDialog, for the magic dialog.
	 */
	public void showMagicDialog() {
		isMagicDialog = true;
		layer.setEnabled(false);
		float x = sMagicDialog.getPositionX();
		float y = sMagicDialog.getPositionY();
		sMagicDialog.setPosition(x, y + ws.height);
		sMagicDialog.setVisible(true);
		sTranslucent.setVisible(true);
		MoveTo mvto = (MoveTo) MoveTo.make(1.0f, x, y + ws.height, x, y).autoRelease();
		sMagicDialog.runAction((EaseElasticOut)EaseElasticOut.make(mvto).autoRelease());

	}

	/**
	 * Only code 1001 leads to successAdd with the stored productId; the paycode and trade id only
	 * go into the local result string. Any other code only builds a message with
	 * SMSPurchase.getReason, so no dialog or flag changes.
	 */
	public void onBillingFinish(int code, HashMap arg1) {
		String result = "PayResult: code = " + code;
		if (code == 1001) {
			if (arg1 != null) {

				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0)
					result += ",Paycode:" + paycode;
				String tradeid = (String) arg1.get("TradeID");
				if (tradeid != null && tradeid.trim().length() != 0)
					result += ",tradeid:" + tradeid;
			}

			successAdd(productId);

		} else {
			String result1 = "PayResult: code = " + code + " Reason = " + SMSPurchase.getReason(code);
		}

	}
	@Override
	public void onInitFinish(int arg0) {
	}
	
}
