/*
 * Checks that a second start reloads what the first saved, builds a new GameMainLogic and shop
 * window, wires billing to the new start screen and shows the restored state. Level 3 is the
 * default 1 promoted by 2.
 */
package cn.galmevex.game.main;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.galmevex.game.game.Player;
import cn.galmevex.game.window.GameSystem;

import com.pay.mm.mmbilling.IAPListener;
import com.pay.mm.mmbilling.MMBilling;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startSetsUpGameAndBillingAndRestoresTheSavedGame() {
		Launch.start();
		GameMainLogic first = GameMainLogic.getInstance();
		Player player = first.getPlayer();
		player.setDiamond(321);
		player.promote(2);
		player.levelLimited = false;
		player.levelSMSSent = 3;
		first.saveGame();

		MainActivity main = Launch.start();
		assertNotSame(first, GameMainLogic.getInstance());
		player = GameMainLogic.getInstance().getPlayer();
		assertEquals(321, player.getDiamond());
		assertEquals(3, player.getLevel());
		assertFalse(player.levelLimited);
		assertEquals(3, player.levelSMSSent);
		assertNotNull(GameSystem.gameSys);
		assertSame(main, MMBilling.context);
		assertSame(IAPListener.Listener, MMBilling.listener);
		assertNotNull(MMBilling.mmbilling);
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		// content holds the ScrollView, whose child is the button column; the column's first child
		// is the state text.
		ViewGroup layout = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		String state = ((TextView) layout.getChildAt(0)).getText().toString();
		assertTrue(state, state.startsWith("钻石：321  等级：3"));
		// The text ends with the label onResume picks when levelLimited is false.
		assertTrue(state, state.endsWith("后续关卡：已激活"));
	}
}
