/*
 * Keeps the game's audio as static state. preLoad reads the music and sound switches, gets the
 * audio service and loads the short effects into a SoundPool, and playAction then plays an effect
 * by the id that load returned. play and stop manage a single looping MediaPlayer for background
 * music. preLoad must run first, because playAction depends on the _ready flag and the
 * AudioManager it sets.
 */
package com.game.tangguo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.wiyun.engine.utils.PrefUtil;
import com.wiyun.game.R;

public class PubSoundPool  {
/**
 * 公用声音池
 */

	
	public static Context c;
	public static SoundPool spool;
	/**
	 * Set by preLoad from PrefUtil, not from MyShared; play and playAction check these flags on
	 * each call.
	 */
	public static boolean _music = false;
	/**
	 * True only when every load in preLoad finished without an exception.
	 */
	public static boolean _ready = false;
	public static boolean _sound = false;
	public static  MediaPlayer mp;
	public static float streamVolumeMax;
	public static AudioManager  mgr;
	public static int sound_time_tension;
	/**
	 * Both this field and ii_current_backmusic record the resource id last passed to play.
	 */
	public static int curr_play_id;
	public static int ii_current_backmusic;
	public static int sound_button_click;
	public static int sound_gamewin;
	public static int sound_ready;
	public static int sound_movedown;
	public static int sound_clear_same;
	public static int sound_clear;
	public static int sound_land1;
	public static int sound_land2;
	public static int sound_land3;
	public static int sound_land4;
	public static int sound_knock;
	public static int sound_isgreat;
	public static int sound_select;
	public static int sound_target_achieved;
	public static int sound_gamefail;
	public static int sound_gamepass;
	public static int sound_addtime;
	public static int sound_time;
	
	public static void preLoad(Context con){
		c = con;
		_music = PrefUtil.getBoolPref("music", true);
		_sound = PrefUtil.getBoolPref("sound", true);
		mgr = (AudioManager)c.getSystemService( Context.AUDIO_SERVICE );         
		streamVolumeMax =  mgr .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		try {
			// Allows up to 20 effects at once on the music stream, so effects follow the music
			// volume.
			spool = new SoundPool(20,AudioManager.STREAM_MUSIC,0);
			// load returns the id later passed to playAction; loading is asynchronous, so the
			// sample may not be ready yet when the id is returned.
			sound_button_click = spool.load(c,R.raw.button_click, 0);
			// These effects come from a second R class, and the others from com.wiyun.game.R.
			sound_clear_same = spool.load(c,com.yueyoumm.tangguo.R.raw.super_colour_bomb1, 0);
			sound_clear = spool.load(c,R.raw.clear, 0);
			sound_land1 = spool.load(c,R.raw.land1, 0);
			sound_land2 = spool.load(c,R.raw.land2, 0);
			sound_land3 = spool.load(c,R.raw.land3, 0);
			sound_land4 = spool.load(c,R.raw.land4, 0);
			sound_addtime = spool.load(c,com.yueyoumm.tangguo.R.raw.sound_diamond_add_time, 0);
			sound_time_tension = spool.load(c,R.raw.time_tension, 0);
			sound_gamewin = spool.load(c,com.yueyoumm.tangguo.R.raw.win, 0);
			sound_gamefail= spool.load(c,com.yueyoumm.tangguo.R.raw.over, 0);
			sound_gamepass= spool.load(c,com.yueyoumm.tangguo.R.raw.sfx_pass, 0);
			sound_ready = spool.load(c,com.yueyoumm.tangguo.R.raw.readygo, 0);
			sound_movedown = spool.load(c,com.yueyoumm.tangguo.R.raw.movedown, 0);
			_ready = true;
		} catch(Exception e){
			// A failure in any load turns off every effect, because playAction requires _ready.
			_ready = false;
		}
	}


	public static void stop(){
		if (mp != null){
			try{
				// Only a playing player is paused and stopped, and exceptions are swallowed so
				// stop can be called in any state.
				if ( mp.isPlaying() ){
					mp.pause();
					mp.stop();
				}
			} catch(Exception ee){}
		}
	}
	public static void play(Context con,int music){
		// With music off the call does nothing and leaves any current track as it is.
		if (_music ){
			
			try{
					// The previous track is stopped and released first so only one loop plays. If
					// MediaPlayer.create returns null, the following calls throw and the catch
					// swallows it.
					stop();
					if (mp != null){
						mp.release();
					}
					mp = MediaPlayer.create(con, music);
					ii_current_backmusic = music;
					
					mp.setLooping(true);
					mp.start();
					
					curr_play_id = music;
			} catch(Exception e){e.printStackTrace();}
		}
	}
	public static void playAction(int soundId){
		if ( _sound == true && _ready == true ){
			if ( spool != null ){
				 float volumeCurrent;
				 // Effect volume follows the music stream level, e.g. level 6 of a maximum 15
				 // gives 0.4 on both channels; a maximum of 0 uses 0.8 instead of dividing by
				 // zero.
				 if(streamVolumeMax>0){
				    	volumeCurrent = mgr .getStreamVolume(AudioManager.STREAM_MUSIC);
				        volumeCurrent=volumeCurrent / streamVolumeMax;
				    }else{
				    	volumeCurrent=0.8f;
				    }
				// Priority 0, loop 0 plays the effect once, and rate 1.0 is normal speed.
				spool.play(soundId,volumeCurrent, volumeCurrent, 0, 0, 1.0f);
			}
		}
	 }	
	/**
	 * 返回声音的开关设置
	 * @return
	 */
	public static boolean get_sound(){
		// Returns the value read in preLoad, which stays false until preLoad runs.
		return _sound;
	}
	
}
