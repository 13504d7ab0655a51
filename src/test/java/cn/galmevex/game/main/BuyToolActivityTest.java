/*
 * Drives the shop screen that the start's buttons 2 and 3 open: the potion sold for diamonds and
 * the dragon sinew sold through billing. Each test expects the default saved game of 100 diamonds.
 * Purchase's paying switch is static, so unpaid resets it after every test. buy types a quantity,
 * taps OK and returns the latest toast.
 */
package cn.galmevex.game.main;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.galmevex.game.game.Player;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class BuyToolActivityTest {
	@After
	public void unpaid() {
		Purchase.setPaying(false);
	}

	private static String buy(BuyToolActivity buy, String count) {
		((EditText) buy.findViewById(R.id.edit_toolnum)).setText(count);
		buy.findViewById(R.id.btn_sure).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void buysForDiamonds() {
		BuyToolActivity buy = Launch.open(Launch.start(), 2, BuyToolActivity.class).get();
		assertEquals("道具名称：金创药", ((TextView) buy.findViewById(R.id.text_tool_name)).getText().toString());
		assertEquals("拥有钻石：100", ((TextView) buy.findViewById(R.id.text_usermoney)).getText().toString());
		// Three potions at 10 take 30 of the 100 diamonds.
		assertEquals("购买成功", buy(buy, "3"));
		Player player = GameMainLogic.getInstance().getPlayer();
		assertEquals(70, player.getDiamond());
		assertEquals(3, player.getItemCount(MainActivity.POTION));
	}

	@Test
	public void refusesNothingEnteredAndTooFewDiamonds() {
		BuyToolActivity buy = Launch.open(Launch.start(), 2, BuyToolActivity.class).get();
		assertEquals("请输入购买数量", buy(buy, ""));
		// Eleven potions cost 110, more than the 100 held.
		assertEquals("钻石不足", buy(buy, "11"));
		// Too big for an int, so parsing fails and the quantity counts as none.
		assertEquals("请输入购买数量", buy(buy, "99999999999"));
		// Costs 4294967300 as a long; as an int it would wrap to 4 and pass.
		assertEquals("钻石不足", buy(buy, "429496730"));
		Player player = GameMainLogic.getInstance().getPlayer();
		assertEquals(100, player.getDiamond());
		assertEquals(0, player.getItemCount(MainActivity.POTION));
	}

	@Test
	public void realMoneyToolPaidGoesIntoTheBag() {
		Purchase.setPaying(true);
		MainActivity main = Launch.start();
		// Recording must start after the start screen sets up billing, because it replaces
		// MMBilling.listener.
		List<HashMap> orders = Launch.recordOrders(main);
		BuyToolActivity buy = Launch.open(main, 3, BuyToolActivity.class).get();
		assertEquals("价格（人民币）：12元", ((TextView) buy.findViewById(R.id.text_tool_price)).getText().toString());
		// For a billing tool the screen hides the quantity field and the diamonds line.
		assertEquals(View.GONE, buy.findViewById(R.id.edit_toolnum).getVisibility());
		assertEquals(View.GONE, buy.findViewById(R.id.text_usermoney).getVisibility());
		buy.findViewById(R.id.btn_sure).performClick();
		assertTrue(buy.isFinishing());
		assertEquals("30000873045911", orders.get(0).get("Paycode"));
		Player player = GameMainLogic.getInstance().getPlayer();
		assertEquals(1, player.getItemCount(MainActivity.DRAGON_SINEW));
		assertEquals(100, player.getDiamond());
	}

	@Test
	public void realMoneyToolUnpaidGivesNothing() {
		// Purchase answers unpaid by default, so the screen closes with nothing added.
		BuyToolActivity buy = Launch.open(Launch.start(), 3, BuyToolActivity.class).get();
		buy.findViewById(R.id.btn_sure).performClick();
		assertTrue(buy.isFinishing());
		assertEquals(0, GameMainLogic.getInstance().getPlayer().getItemCount(MainActivity.DRAGON_SINEW));
	}
}
