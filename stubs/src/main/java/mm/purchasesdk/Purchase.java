/*
 * Stand-in for the carrier's in-app billing SDK, which no registry serves. It reaches no billing
 * service: every order is answered unpaid, unless a test's own call to setPaying says otherwise.
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int INIT_NO_APP_INFO = 101;
	public static final int BILLING_PAID = 102;
	public static final int BILLING_UNPAID = 401;

	private static boolean paying = false;
	private static int orders = 0;

	private String appId, appKey;

	public Purchase() {
	}

	/** Only tests call this: the orders that follow are answered paid, or unpaid again. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case INIT_NO_APP_INFO:
			return "缺少应用信息";
		case BILLING_PAID:
			return "订购成功";
		case BILLING_UNPAID:
			return "未付费";
		default:
			return "未知结果" + code;
		}
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(appId == null || appKey == null ? INIT_NO_APP_INFO : INIT_OK);
	}

	/** Places an order for count of payCode, answers listener.onBillingFinish and returns the order id. */
	public String order(Context context, String payCode, int count, OnPurchaseListener listener) {
		String orderId = appId + "-" + (++orders);
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("OrderId", orderId);
		result.put("Paycode", payCode);
		result.put("Count", count);
		listener.onBillingFinish(paying ? BILLING_PAID : BILLING_UNPAID, result);
		return orderId;
	}
}
