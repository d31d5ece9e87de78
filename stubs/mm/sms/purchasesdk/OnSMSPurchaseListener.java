/*
 * Stand-in for the SMS billing SDK, which no registry serves: what an order and the init answer.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onBillingFinish(int code, HashMap info);

	void onInitFinish(int code);
}
