/*
 * Receives purchase SDK callbacks and grants the bought item to the player when billing finishes.
 * The constructor stores itself in the static Listener. onBillingFinish treats codes 102 and 104
 * as success and grants by the static MMBilling.toolName. getTool adds 10, 50 or 100 diamonds for
 * those names and one GameSystem.goodItem for any other name.
 */
package com.pay.mm.mmbilling;

import android.content.Context;

import cn.galmevex.game.game.Player;
import cn.galmevex.game.main.GameMainLogic;
import cn.galmevex.game.window.GameSystem;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private Context context;
	private Purchase purchase;
	/**
	 * Set by each constructor call, so it holds the most recently created listener.
	 */
	public static IAPListener Listener = null;

	public IAPListener(Context con, Purchase purchase) {
		this.context = con;
		this.purchase = purchase;
		Listener = this;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		if (code == 102 | code == 104) {
			System.out.println("购买成功");
			// toolName is read when billing finishes, not when the order was placed, so it must
			// still name the bought item at this point.
			getTool(MMBilling.toolName);
		} else {
			System.out.println("购买失败");
		}

	}

	@Override
	public void onInitFinish(int arg0) {
		System.out.println("初始化结果:" + Purchase.getReason(arg0));
	}

	// 获取道具
	public boolean getTool(String toolName) {
		boolean getToolSucc = false;
		GameMainLogic gml = GameMainLogic.getInstance();
		Player play = gml.getPlayer();
		// A null toolName throws NullPointerException here, before any grant.
		if (toolName.equals("10")) {
			play.setDiamond(play.getDiamond() + 10);
		} else if (toolName.equals("50")) {
			play.setDiamond(play.getDiamond() + 50);
		} else if (toolName.equals("100")) {
			play.setDiamond(play.getDiamond() + 100);
		} else {
			play.addItem(GameSystem.goodItem, 1);
		}
		return getToolSucc;
	}

	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {

	}

	@Override
	public void onUnsubscribeFinish(int arg0) {

	}
}
