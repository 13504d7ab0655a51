/*
 * Drives the charge screen opened by the start's first button. charge optionally taps a diamond
 * pack by view id, taps charge and expects the screen to close. Purchase answers each order paid
 * or unpaid according to its static switch, which is reset after each test, and only paid orders
 * add diamonds.
 */
package cn.galmevex.game.main;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.galmevex.game.game.Player;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {
	@After
	public void unpaid() {
		Purchase.setPaying(false);
	}

	private ChargeActivity charge(MainActivity main, int pick) {
		ChargeActivity charge = Launch.open(main, 1, ChargeActivity.class).get();
		// A pick of 0 taps nothing, leaving the screen's default pack.
		if (pick != 0) {
			charge.findViewById(pick).performClick();
		}
		charge.findViewById(R.id.charge_bt_charge).performClick();
		assertTrue(charge.isFinishing());
		return charge;
	}

	@Test
	public void paidPickAddsItsDiamonds() {
		Purchase.setPaying(true);
		MainActivity main = Launch.start();
		List<HashMap> orders = Launch.recordOrders(main);
		Player player = GameMainLogic.getInstance().getPlayer();
		charge(main, R.id.imgbt_50);
		// The packs add 50, then 100, then 10, taking 100 to 150, 250 and 260; the recorded orders
		// keep one pay code each, in that order.
		assertEquals(150, player.getDiamond());
		charge(main, R.id.imgbt_100);
		assertEquals(250, player.getDiamond());
		charge(main, R.id.imgbt_10);
		assertEquals(260, player.getDiamond());
		assertEquals("30000873045906", orders.get(0).get("Paycode"));
		assertEquals("30000873045907", orders.get(1).get("Paycode"));
		assertEquals("30000873045905", orders.get(2).get("Paycode"));
	}

	@Test
	public void chargingWithoutPickingBuysTen() {
		Purchase.setPaying(true);
		MainActivity main = Launch.start();
		charge(main, 0);
		assertEquals(110, GameMainLogic.getInstance().getPlayer().getDiamond());
	}

	@Test
	public void unpaidAddsNothing() {
		MainActivity main = Launch.start();
		charge(main, R.id.imgbt_100);
		// An unpaid answer leaves the default 100.
		assertEquals(100, GameMainLogic.getInstance().getPlayer().getDiamond());
	}

	@Test
	public void cancelCloses() {
		ChargeActivity charge = Launch.open(Launch.start(), 1, ChargeActivity.class).get();
		charge.findViewById(R.id.charge_cancel).performClick();
		assertTrue(charge.isFinishing());
		assertEquals(100, GameMainLogic.getInstance().getPlayer().getDiamond());
	}
}
