/*
 * Reads stage_data line by line into Rules, in file order. GameManager takes stage N as element N
 * - 1, so the order of the lines, not the stage column, decides which rule a stage gets.
 */
package com.game.tangguo;

import android.content.Context;

import com.yueyoumm.tangguo.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 关卡规则: one row of res/raw/stage_data, "stage mode times targetStep targetScore". Mode 1 is
 * timed, with times seconds; any other mode limits the steps to targetStep.
 */
public class Rule {
	public int stage, mode, times, targetStep, targetScore;

	/**
	 * 读取关卡数据: the rules of all stages, in stage order.
	 */
	public static List<Rule> load(Context cxt) {
		List<Rule> rules = new ArrayList<Rule>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(cxt.getResources().openRawResource(R.raw.stage_data)))) {
			String line;
			while ((line = in.readLine()) != null) {
				// Trimming and splitting on runs of whitespace accepts leading spaces and tabs. A
				// blank line makes parseInt("") throw NumberFormatException, and a line with fewer
				// than five fields throws ArrayIndexOutOfBoundsException.
				String[] v = line.trim().split("\\s+");
				Rule r = new Rule();
				r.stage = Integer.parseInt(v[0]);
				r.mode = Integer.parseInt(v[1]);
				r.times = Integer.parseInt(v[2]);
				r.targetStep = Integer.parseInt(v[3]);
				r.targetScore = Integer.parseInt(v[4]);
				rules.add(r);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return rules;
	}
}
