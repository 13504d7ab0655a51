/*
 * Holds the purchase SDK objects in static fields and wraps initialisation and ordering. The
 * three-argument constructor fills those statics and mmbilling. MMBillingInit must run before
 * buyGood. Because both methods read only statics, any instance, even one from the no-argument
 * constructor, acts on the last configured objects.
 */
package com.pay.mm.mmbilling;

import android.content.Context;

import mm.purchasesdk.Purchase;

public class MMBilling {
	public static final int BUY_OK = 1;
	public static final int BUY_FAILED = 2;

	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";

	public static Context context;
	public static Purchase purchase;
	public static IAPListener listener;
	public static MMBilling mmbilling = null;
	public static String toolName = null;

	public MMBilling(Context context, Purchase p, IAPListener listener) {
		// context is static, so this assignment replaces the shared context for every instance.
		this.context = context;
		purchase = p;
		this.listener = listener;
		mmbilling = this;
	}

	public MMBilling() {

	}

	public boolean MMBillingInit() {
		boolean initOk = true;
		try {
			purchase.setAppInfo(APPID, APPKEY);
			// Only exceptions from setAppInfo or init give false; the SDK's own init result
			// arrives later through listener.onInitFinish.
			purchase.init(context, listener);
		} catch (Exception e) {
			initOk = false;
			System.out.println("初始化有异常");
		}
		return initOk;
	}

	/**
	 * 响应游戏中的购买按钮，按计费点下单。
	 * 
	 * @param payid 计费点编号
	 * */
	public void buyGood(final String payid) {
		try {
			// Orders a quantity of 1 for payid. The order ID is only logged; the outcome arrives
			// through listener.onBillingFinish, and exceptions are only logged, so callers get no
			// return value.
			String orderID = purchase.order(context, payid, 1, listener);
			System.out.println("购买返回的订单号：" + orderID);
		} catch (Exception e) {
			System.out.println("购买异常");
			e.printStackTrace();
		}
	}
}
