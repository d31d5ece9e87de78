/*
 * Shared base for the screens. Each helper makes an engine node, sizes and centres it on a rect,
 * calls autoRelease on it and adds it to a parent; the shorter overloads use this layer as the
 * parent and z 0. Subclasses scale design sizes by fw, as showBuyDialog does, and change screens
 * through toLayer.
 */
package com.game.tangguo;

import android.app.Activity;
import android.widget.Toast;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleLoader;
import com.wiyun.engine.particle.QuadParticleSystem;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 公用层: the base of the game's screens. ws is the window size and fw the scale of a 480-wide
 * design; both are set before a subclass's constructor runs. Rects are in the parent's
 * coordinates, from its lower-left corner.
 */
public class PubLayer extends Layer {
	GameManager gm;
	WYSize ws;
	float fw;

	public PubLayer(GameManager manager) {
		gm = manager;
		ws = Director.getInstance().getWindowSize();
		// A 960-wide window gives fw 2, so the 430 x 350 dialog is drawn at 860 x 700 pixels.
		fw = ws.width / 480;
	}

	/**
	 * dp in pixels at the display's density.
	 */
	public float DP(float dp) {
		// Uses the device density and ignores fw; at density 2, DP(10) is 20.
		return dp * Director.getInstance().getContext().getResources().getDisplayMetrics().density;
	}

	/**
	 * Sizes node to rect and centres it there.
	 */
	private static void place(Node node, WYRect rect) {
		// The position is the rect's middle, so rect (10, 20, 100, 40) puts the node at (60, 40)
		// with size 100 x 40.
		node.setContentSize(rect.size.width, rect.size.height);
		node.setPosition(rect.midX(), rect.midY());
	}

	/**
	 * This is the overload the other three call; they supply this layer as the parent or 0 as the
	 * z, or both.
	 */
	public Sprite of_create_label_sprite(Node parent, WYRect rect, Texture2D texture, int z) {
		Sprite sprite = Sprite.make(texture);
		place(sprite, rect);
		sprite.autoRelease();
		parent.addChild(sprite, z);
		return sprite;
	}

	public Sprite of_create_label_sprite(Node parent, WYRect rect, Texture2D texture) {
		return of_create_label_sprite(parent, rect, texture, 0);
	}

	public Sprite of_create_label_sprite(WYRect rect, Texture2D texture, int z) {
		return of_create_label_sprite(this, rect, texture, z);
	}

	public Sprite of_create_label_sprite(WYRect rect, Texture2D texture) {
		return of_create_label_sprite(this, rect, texture, 0);
	}

	public AtlasLabel of_create_atlasLabel(Node parent, WYRect rect, String text, Texture2D texture, CharMap charMap, int z) {
		AtlasLabel label = AtlasLabel.make(text, texture, charMap);
		place(label, rect);
		label.autoRelease();
		parent.addChild(label, z);
		return label;
	}

	public AtlasLabel of_create_atlasLabel(Node parent, WYRect rect, String text, Texture2D texture, CharMap charMap) {
		return of_create_atlasLabel(parent, rect, text, texture, charMap, 0);
	}

	/**
	 * Unlike the other helpers, this one always adds at z 0, and its font size is not scaled by
	 * fw.
	 */
	public Label of_create_label(Node parent, WYRect rect, float fontSize, String text) {
		Label label = Label.make(text);
		label.setFontSize(fontSize);
		place(label, rect);
		label.autoRelease();
		parent.addChild(label);
		return label;
	}

	/**
	 * A button whose face is the texture sized to rect.
	 */
	public Button of_create_button(Node parent, WYRect rect, Texture2D texture, TargetSelector selector) {
		Sprite face = Sprite.make(texture);
		place(face, rect);
		face.autoRelease();
		// The one face sprite fills both of the first two face slots and the other two slots are
		// null, so a press shows no separate image.
		Button button = Button.make(face, face, null, null, selector);
		place(button, rect);
		button.autoRelease();
		parent.addChild(button);
		return button;
	}

	public Button of_create_button(WYRect rect, Texture2D texture, TargetSelector selector) {
		return of_create_button(this, rect, texture, selector);
	}

	/**
	 * 购买对话框背景: 430 x 350 design units, centred, at z 10. The caller fills and hides it.
	 */
	public Sprite showBuyDialog() {
		// x and y are half the space left around the dialog; on a 960 x 800 window with fw 2 the
		// rect is (50, 50, 860, 700).
		WYRect rect = WYRect.make((ws.width - 430 * fw) * 0.5f, (ws.height - 350 * fw) * 0.5f, 430 * fw, 350 * fw);
		return of_create_label_sprite(rect, PubTexture2D.make(PubTextureManager.dialog_bg), 10);
	}

	/**
	 * Frames 1 to n, frame i being the drawable String.format(format, i) less ".png", each shown
	 * for delay seconds.
	 */
	public Animation getAnimforFrame(int n, String format, float delay) {
		Animation an = Animation.make(0);
		for (int i = 1; i <= n; i++) {
			// String.format runs before ".png" is stripped, so the format may include the
			// extension or not; "star%d.png" with n = 3 gives the drawables star1, star2 and
			// star3.
			an.addFrame(delay, PubTexture2D.make(String.format(format, i).replace(".png", "")));
		}
		return an;
	}

	public void showToast(Activity activity, int resId, Object... args) {
		Toast.makeText(activity, activity.getString(resId, args), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 切换界面: hands id to the GameManager.
	 */
	public void toLayer(float dt, int id) {
		// dt is ignored. Only the id reaches GameManager, and there id 4 closes the activity.
		gm.toLayer(id);
	}

	/**
	 * 星光粒子: a looping particle system on this layer at z.
	 */
	public void of_play_particle_starlight(int z) {
		// The raw particle_menu resource defines the particles, and the drawable of the same name
		// supplies their texture.
		QuadParticleSystem particleSystem = ParticleLoader.load(Assets.getRaw("particle_menu"));
		particleSystem.setDuration(-1);
		// The position is the window's centre in this layer's coordinates, so the particles are
		// centred on screen only while the layer sits at the origin.
		particleSystem.setPosition(ws.width / 2, ws.height / 2);
		particleSystem.autoRelease(true);
		particleSystem.setTexture(PubTexture2D.make(PubTextureManager.particle_menu));
		addChild(particleSystem, z);
	}

	/**
	 * 模拟按下: the effect of a press on node; none here.
	 */
	public void buttonDownImitate(Node node) {
	}
}
