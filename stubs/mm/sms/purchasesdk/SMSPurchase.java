/*
 * Stand-in for the SMS billing SDK, which no registry serves. No message is sent and every order
 * is answered unpaid. Only a test's own call to payNextOrder() makes the next order answer paid.
 */
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 1001;
	public static final int ORDER_UNPAID = 1002;
	public static final int ORDER_NO_PAYCODE = 1003;

	private static SMSPurchase instance;
	private String appId, appKey;
	private boolean payNext;
	private int trades;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		if (listener != null) {
			listener.onInitFinish(INIT_OK);
		}
	}

	/**
	 * Answers on the listener: unpaid, or paid with the paycode and a trade id when a test asked
	 * for it. An order with no paycode is refused either way.
	 */
	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
		HashMap<String, String> info = new HashMap<String, String>();
		boolean paid = payNext;
		payNext = false;
		int code;
		if (paycode == null) {
			code = ORDER_NO_PAYCODE;
		} else if (paid) {
			code = ORDER_OK;
			info.put("Paycode", paycode);
			info.put("TradeID", "T" + (++trades));
		} else {
			code = ORDER_UNPAID;
		}
		listener.onBillingFinish(code, info);
	}

	/**
	 * For tests only: the next order is answered paid, if it has a paycode.
	 */
	public void payNextOrder() {
		payNext = true;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case ORDER_OK:
			return "paid";
		case ORDER_UNPAID:
			return "not paid";
		case ORDER_NO_PAYCODE:
			return "no paycode";
		default:
			return "unknown code";
		}
	}
}
