/*
 * Wraps an SMS purchase SDK. The constructor stores a context, creates a Handler and posts the SDK
 * setup to it. Pay later posts an order for one of six product ids, and Purchase maps that id to
 * its pay code and calls smsOrder with the caller's listener. All state is static, so a
 * PayAndroidApi must be constructed before Pay is called; without one the handler is null and
 * runOnMainThread drops the task.
 */
package com.game.tangguo;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class PayAndroidApi {
	private static final String LOG_TAG = "PayAndroidApi";

	// 此处填写申请到的APPID和APPKEY
	private static final String APPID = "YOUR_APPID";
	private static final String APPKEY = "YOUR_APPKEY";
	

	// 购买项目
	public static final int OPEN_FULL = 1;
	public static final int BUY_LIFE = 2;
	public static final int MAGIC_ONE = 3;
	public static final int MAGIC_TWO = 4;
	public static final int MAGIC_THREE = 5;
	public static final int MAGIC_FOUR = 6;
	
	
	private static final String OPEN_FULL_CODE = "YOUR_PAYCODE_01";
	private static final String BUY_LIFE_CODE = "YOUR_PAYCODE_02";
	private static final String MAGIC_ONE_CODE = "YOUR_PAYCODE_03";
	private static final String MAGIC_TWO_CODE = "YOUR_PAYCODE_04";	
	private static final String MAGIC_THREE_CODE = "YOUR_PAYCODE_05";
	private static final String MAGIC_FOUR_CODE = "YOUR_PAYCODE_06";


	public static  Context mContext = null;
	private static boolean mbDebug = true;

	private static SMSPurchase mPurchase = null;

	protected static Handler sMainThreadHandler = null;

	public PayAndroidApi(Context context) {
		mContext = context;
		if (sMainThreadHandler == null) {
			// Handler() binds to the looper of the thread running this constructor, so later posts
			// only reach the main thread if the constructor runs there.
			sMainThreadHandler = new Handler();
		}
		// 在主线程中初始化
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (mPurchase == null) {
						mPurchase = SMSPurchase.getInstance();
					}
					mPurchase.setAppInfo(APPID, APPKEY, 1);
					// 初始化短信计费
					mPurchase.smsInit(mContext, null);
				} catch (Exception e) {
					LogE("Developer info is wrong!" + "e = "
							+ e.getLocalizedMessage());
				}
			}
		});

	}
	
	
	/**
	 * Holds the latest requested id; the posted task reads it when it runs, not when Pay stored
	 * it.
	 */
	static int payId = 0;
	/**
	 * 公共的付费方法
	 * @param num
	 * @param listener
	 */
	public static void Pay(int num, OnSMSPurchaseListener listener) {
		payId = num;	
		runOnMainThread(new Runnable() {
			@Override
			public void run() {
               System.out.println("....payid:"+payId);
				Purchase(payId,listener);
			}
		});
		
		
	}

	public static void Purchase(int productId, OnSMSPurchaseListener listener) {
		LogD("Purchase paycode is:" + productId);
		String PAYCODE = null;
		// An id outside these cases leaves PAYCODE null, which is still passed to smsOrder.
		switch(productId){
		case OPEN_FULL:
			PAYCODE = OPEN_FULL_CODE;
			break;
		case BUY_LIFE:
			PAYCODE = BUY_LIFE_CODE;
			break;
		case MAGIC_ONE:
			PAYCODE = MAGIC_ONE_CODE;
			break;
		case MAGIC_TWO:
			PAYCODE = MAGIC_TWO_CODE;
			break;
		case MAGIC_THREE:
			PAYCODE = MAGIC_THREE_CODE;
			break;
		case MAGIC_FOUR:
			PAYCODE = MAGIC_FOUR_CODE;
			break;
		}
	   try {
			// An exception from the SDK is printed and not passed to the listener.
			mPurchase.smsOrder(mContext, PAYCODE,
					listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void showToast(String STR){
		Toast.makeText(mContext, STR, Toast.LENGTH_LONG).show();
	}
	
	
	
	public static void runOnMainThread(Runnable r) {
		// Without a handler, that is before any PayAndroidApi exists, the runnable is not run at
		// all.
		if (sMainThreadHandler != null) {
			sMainThreadHandler.post(r);
		}
	}

	protected static void LogD(String msg) {
		// Because mbDebug is true, both log helpers write every message.
		if (mbDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	protected void LogE(String msg) {
		if (mbDebug) {
			Log.e(LOG_TAG, msg);
		}
	}

}
