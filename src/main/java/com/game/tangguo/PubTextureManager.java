/*
 * Names of drawables, each spelled the same as its constant, for PubTexture2D.make. If an image is
 * renamed, its string here must change too, or getIdentifier finds no resource.
 */
package com.game.tangguo;

/**
 * 纹理名: each value is the name of a drawable.
 */
public class PubTextureManager {
	/**
	 * dialog_bg is the background that PubLayer.showBuyDialog sizes to 430 x 350 design units and
	 * centres at z 10.
	 */
	public static final String dialog_bg = "dialog_bg";
	public static final String dialog_close = "dialog_close";
	public static final String dialog_life = "dialog_life";
	public static final String dialog_magic = "dialog_magic";
	/**
	 * These four carry the same numbers as the four magic packs that MapTest buys in order, which
	 * add 7, 10, 14 and 18.
	 */
	public static final String dialog_magic_10 = "dialog_magic_10";
	public static final String dialog_magic_14 = "dialog_magic_14";
	public static final String dialog_magic_18 = "dialog_magic_18";
	public static final String dialog_magic_7 = "dialog_magic_7";
	public static final String dialog_play = "dialog_play";
	public static final String life_title = "life_title";
	public static final String line1 = "line1";
	public static final String line2 = "line2";
	public static final String line3 = "line3";
	public static final String line4 = "line4";
	public static final String line5 = "line5";
	public static final String magic_title = "magic_title";
	public static final String main_bg = "main_bg";
	public static final String number2 = "number2";
	public static final String ok_but = "ok_but";
	/**
	 * particle_menu also names the raw particle file that PubLayer loads through Assets.getRaw;
	 * the drawable lookup and the raw lookup are separate, so one name serves both.
	 */
	public static final String particle_menu = "particle_menu";
	public static final String points_add = "points_add";
	public static final String points_level_bg = "points_level_bg";
	public static final String points_life_bg = "points_life_bg";
	public static final String points_magic_bg = "points_magic_bg";
	public static final String points_number = "points_number";
	public static final String points_star_bg = "points_star_bg";
	public static final String points_targer_bg = "points_targer_bg";
	public static final String sprite_start1 = "sprite_start1";
	public static final String stage_bg = "stage_bg";
	public static final String stage_top = "stage_top";
	public static final String steps_demand_bg = "steps_demand_bg";
	public static final String time_demand_bg = "time_demand_bg";
	public static final String translucent_bg = "translucent_bg";
}
