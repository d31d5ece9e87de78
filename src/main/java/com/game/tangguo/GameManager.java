/*
 * Holds the state that the screens share: every Rule from stage_data, loaded once in the
 * constructor, the chosen stage and its rule, and the id of the last screen asked for. Call
 * initData after setting stage and before getMode, because getMode reads rule, which is null until
 * then.
 */
package com.game.tangguo;

import java.util.List;

/**
 * 游戏管理: the stage being played, its rule, and the screen that the map asks for. The map is the
 * activity's first screen; the game page (2) and help (7) are not held by this program.
 */
public class GameManager {
	public MainActivity act;
	public int gameMode;
	public int stage = 1;
	public boolean isNext;
	public Rule rule;
	/** The id of the screen last asked for through toLayer. */
	public int layerId;
	private List<Rule> rules;

	public GameManager(MainActivity act) {
		this.act = act;
		rules = Rule.load(act);
	}

	/**
	 * 数据初始化: the rule of stage.
	 */
	public void initData() {
		rule = rules.get(stage - 1);
	}

	/**
	 * 1 timed, else a step limit.
	 */
	public int getMode() {
		return rule.mode;
	}

	/**
	 * The highest unlocked stage.
	 */
	public int getCanBeMaxStage() {
		MyShared shared = MyShared.getShared(act);
		// Walks down from the last stage and returns the first unlocked one. With 1, 2 and 5
		// unlocked it returns 5; stage 1 is returned without being checked.
		for (int i = rules.size(); i > 1; i--) {
			if (shared.getSouLevel(i)) {
				return i;
			}
		}
		return 1;
	}

	/**
	 * 切换界面: 4 (Back on the map) leaves the activity.
	 */
	public void toLayer(int id) {
		layerId = id;
		MyLog.d("GameManager", "toLayer:" + id);
		if (id == 4) {
			act.finish();
		}
	}
}
