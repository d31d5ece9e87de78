/*
 * Keeps the game's saved progress and settings in one private SharedPreferences file, reached
 * through a single lazily created instance returned by getShared. Load writes the starting values
 * the first time the load flag is unset; after that the getters read individual keys and the
 * setters commit them synchronously. The setters for totals add a delta to the stored value, while
 * level stars, unlock flags and audio switches are overwritten. GiftProps and SameCont compare a
 * dash-separated date string with a stored one to decide whether to replace it.
 */
package com.game.tangguo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyShared {
	/**
	 * Bound only on the first getShared call, and every instance method goes through it, so
	 * getShared must run before any of them.
	 */
	private static SharedPreferences shared;
	private static MyShared myShared;
	
	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore cxt.
	 */
	public static MyShared getShared(Context cxt){
		if(myShared == null){
			shared = cxt.getSharedPreferences(Constant.SHARED_TABLE,Context.MODE_PRIVATE);
			myShared = new MyShared();
		}
		return myShared;
	}
    /**
     * 初始化数据，如果返回false，代表是首次进入游戏，
     * @param cxt
     * @return
     */
    public boolean Load(Context cxt){
    	// The defaults are written only while the load flag is false; the same commit sets it
    	// true, so later calls return true and leave stored progress untouched.
    	if(!getLoadStatus()){
    		// Key "1" is the key getSouLevel(1) reads, so level 1 starts unlocked; magic starts at
    		// 5, and lives, stars and free counts start at 0.
    		shared.edit().putBoolean("1", true)
    		.putBoolean(Constant.LOAD,true)
    		.putBoolean(Constant.GAME_LOAD, false)
    		.putInt(Constant.MAGIC_NUMBER, 5)
    		.putInt(Constant.STARS_NUMBER, 0)
    		.putInt(Constant.LIFE_NUMBER, 0)
    		.putInt(Constant.FREE_NUMBER, 0)
    		
    		.putInt(Constant.MODE_ONE_STAR, 0)
    		.putBoolean(Constant.MODE_TWO, false)
    		.putInt(Constant.MODE_TWO_STAR, 0)
    		.putBoolean(Constant.MODE_THERE, false)
    		.putInt(Constant.MODE_THERE_STAR, 0)
    		.putString(Constant.THAER_DATA, null)
    		.commit();
    		return false;
    	}
    	return true;
    }
    
    /**
     * 判断游戏是否已加载数据
     * @return
     */
    public boolean getGameLoad(){
    	return shared.getBoolean(Constant.GAME_LOAD, false);
    }
    
    public boolean getLoadStatus(){
    	return shared.getBoolean(Constant.LOAD, false);
    }
    
    public int getMagicTotal(){
    	return shared.getInt(Constant.MAGIC_NUMBER, 0);
    }
   
    public boolean getSouLevel(int level){
    	return shared.getBoolean(String.valueOf(level), false);
    }
    
    /**
     * 返回值为生命数量
     * @return
     */
    public int getLifeTotal(){
    	// The default 6 applies only while the key is absent, that is before Load has run; after
    	// Load the stored 0 is returned.
    	return shared.getInt(Constant.LIFE_NUMBER, 6);
    }
    
    public int getStarTotal(){
    	return shared.getInt(Constant.STARS_NUMBER, 0);
    }
    
    public int getFreeTotal(){
    	return shared.getInt(Constant.FREE_NUMBER, 0);
    }
    
    
    /**
     * 返回单个关卡的星星数量
     * @param level
     * @return
     */
    public int getLevelStar(int level){
    	// The key is "Star-" plus the level, e.g. level 3 reads "Star-3"; a level never set gives
    	// 0.
    	return shared.getInt("Star-" + level, 0);
    }
    
    
    public int getMode_One_Star(){
    	return shared.getInt(Constant.MODE_ONE_STAR,0);
    }
    
    public boolean getMode_Two(){
    	return shared.getBoolean(Constant.MODE_TWO, false);
    }
    
    public int getMode_Two_Star(){
    	return shared.getInt(Constant.MODE_TWO_STAR, 0);
    }
    
    public boolean getMode_There(){
    	return shared.getBoolean(Constant.MODE_THERE, false);
    }
    
    public int getMode_There_Star(){
    	return shared.getInt(Constant.MODE_THERE_STAR, 0);
    }
    
    /**
     * 获取音乐开关状态
     * @return
     */
    public boolean getMusic(){
    	return shared.getBoolean(Constant.MUSIC, true);
    }
    
    /**
     * 获取音效开关状态
     * @return
     */
    public boolean getSound(){
    	return shared.getBoolean(Constant.SOUND, true);
    }
    
    /**
     * 观察游戏数据是否重复
     * @param data
     * @return
     */
    public boolean GiftProps(String data){
    	// A count of 3 means all three date parts matched, so true is returned and the stored date
    	// is kept. A lower count stores data and returns false. For example, the first call finds
    	// nothing stored, stores data and returns false, and a second call with the same string
    	// counts 3 and returns true.
    	int count = SameCont(data);
		if(count >= 3){
    		return true;
    	}else{
    		setStartData(data);
    		return false;
    	}
    }
    
    /**
     * 统计日期各段与已记录日期相同的数量
     * @param data
     * @return
     */
    public int SameCont(String data){
    	String startData = getStartData();
    	int count = 0;
    	// Nothing is stored yet, as after Load writes null, so the count is zero.
    	if(startData == null){
    		return count;
    	}
    	String[] datas = data.split("-");
    	String[] Start =startData.split("-");
    	// Loops over the stored string's parts, so data needs at least as many dash-separated
    	// parts.
    	for(int i=0; i<Start.length; i++){
    		// Uses endsWith rather than equals, so a part "12" matches a stored part "2".
    		if(datas[i].endsWith(Start[i])){
    			count ++;
    		}	
    	}
    	return count;
    }
    
    /**
     * 增加生命数量
     * @param i
     */
    public void setLifeTotal(int i){
    	// Adds i to the stored value, which is read with default 0, not getLifeTotal's 6; a
    	// negative i lowers it, and each call is a separate read then commit.
    	int d = shared.getInt(Constant.LIFE_NUMBER, 0);
    	shared.edit().putInt(Constant.LIFE_NUMBER, d+i).commit();
    }
    
    public void setMagicTotal(int i){
    	// Same read, add and commit pattern, e.g. 5 stored and i = -1 stores 4.
    	int d = shared.getInt(Constant.MAGIC_NUMBER, 0);
    	shared.edit().putInt(Constant.MAGIC_NUMBER, d+i).commit();
    }
    
    public void setStarTotal(int i){
    	int d = shared.getInt(Constant.STARS_NUMBER, 0);
    	shared.edit().putInt(Constant.STARS_NUMBER, d+i).commit();
    }
    
    public void setFreeTotal(int i){
    	int d = shared.getInt(Constant.FREE_NUMBER, 0);
    	shared.edit().putInt(Constant.FREE_NUMBER, d+i).commit();
    }
    
    
    public void setLoadStatus(){
    	shared.edit().putBoolean(Constant.LOAD, true).commit();
    }
    
    public void setSouLevel(int level){
    	// Marks a level unlocked, using the level number as the key that getSouLevel reads.
    	shared.edit().putBoolean(String.valueOf(level), true).commit();
    }
    
    /**
     * 游戏直接加载数据
     */
    public void setGameLoad(){
    	shared.edit().putBoolean(Constant.GAME_LOAD, true).commit();
    }
    
    /**
     * 设置关卡获得的星星数量
     * @param level 关卡
     * @param star 星星数量
     */
    public void setLevelStar(int level,int star){
    	// Overwrites the level's star count instead of adding to it, unlike the total setters.
    	shared.edit().putInt("Star-" + level, star).commit();
    }
    
    public void setMode_One_Star(int i){
    	int d = shared.getInt(Constant.MODE_ONE_STAR, 0);
    	// Adds to the mode's star total, the same way the other total setters do.
    	shared.edit().putInt(Constant.MODE_ONE_STAR, d+i).commit();
    }
    /**
     * 第二模式解锁
     */
    public void setMode_Two(){
    	shared.edit().putBoolean(Constant.MODE_TWO, true).commit();
    }
    
    public void setMode_Two_Star(int i){
    	int d = shared.getInt(Constant.MODE_TWO_STAR, 0);
    	shared.edit().putInt(Constant.MODE_TWO_STAR, d+i).commit();
    }
    
    /**
     * 第三模式解锁
     */
    public void setMode_There(){
    	shared.edit().putBoolean(Constant.MODE_THERE, true).commit();
    }
    
    public void setMode_There_Star(int i){
    	int d = shared.getInt(Constant.MODE_THERE_STAR, 0);
    	shared.edit().putInt(Constant.MODE_THERE_STAR, d+i).commit();
    }
    
    /**
     * 设置全局变量音乐
     * @param m
     */
    public void setMusic (boolean m){
    	shared.edit().putBoolean(Constant.MUSIC, m).commit();
    }
    
    /**
     * 设置全局变量音效
     * @param s
     */
    public void setSound(boolean s){
    	shared.edit().putBoolean(Constant.SOUND, s).commit();
    }
    
    /**
     * 获取日期参数
     * @return
     */
    public String getStartData(){
    	// Null until GiftProps stores a string; Load also resets it to null.
    	return shared.getString(Constant.THAER_DATA, null);
    }
    
    /**
     * 设置日期参数
     * @param Str
     */
    public void setStartData(String Str){
    	shared.edit().putString(Constant.THAER_DATA, Str).commit();
    }
    
    
    /**
     * 获取系统当前日期
     * @return
     */
    public String getSystemTime(){
    	// Produces the yyyy-MM-dd form that SameCont splits into three parts, in the device's
    	// default time zone.
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    	Date currentTime = new Date();
    	return sdf.format(currentTime);
    }
    
    public boolean isOpenPoint(Activity activity){
    	return true;	
    }
    
    /**
     * 获取全版本是否开启
     * @return
     */
    public boolean isFullVersion(){
    	// False until openFullVersion commits true; Load does not write this key.
    	return shared.getBoolean(Constant.GAME_FULL,false);
    }
    
    /**
     * 开启全版本
     */
    public void openFullVersion(){
    	shared.edit().putBoolean(Constant.GAME_FULL, true).commit();
    }
    
    public String getStr(String s){
    	// Reads any string key and returns an empty string when the key is missing.
    	return shared.getString(s, "");
    }
    
   
}
