/*
 * Drives the quantity form opened by the start's fourth button, with GameSystem as its window
 * selling potions. The form holds a prompt at field 0 and the quantity at GameSystem.NUM_FIELD;
 * its OK button has view id 1 and cancel has id 0. OK closes the form only when the window's
 * callback returns null; otherwise the form shows the message in an alert and stays open.
 */
package cn.galmevex.game.main;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.galmevex.game.game.Player;
import cn.galmevex.game.window.GameSystem;

@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {
	private static FormActivity open() {
		return Launch.open(Launch.start(), 4, FormActivity.class).get();
	}

	@Test
	public void laysOutTextAndNumberField() {
		FormActivity form = open();
		assertEquals("确定", ((Button) form.findViewById(1)).getText().toString());
		assertEquals("取消", ((Button) form.findViewById(0)).getText().toString());
		assertTrue(((TextView) form.get(0)).getText().toString().contains("金创药"));
		assertEquals("1", ((EditText) form.get(1)).getText().toString());
		// The intent names two fields, so there is no field 2.
		assertNull(form.get(2));
	}

	@Test
	public void okWithQuantityBuysAndCloses() {
		FormActivity form = open();
		((EditText) form.get(GameSystem.NUM_FIELD)).setText("2");
		form.findViewById(1).performClick();
		assertTrue(form.isFinishing());
		Player player = GameMainLogic.getInstance().getPlayer();
		// Two potions at 10 diamonds each take 100 down to 80.
		assertEquals(80, player.getDiamond());
		assertEquals(2, player.getItemCount(MainActivity.POTION));
	}

	@Test
	public void okWithMessageShowsAlertAndStays() {
		FormActivity form = open();
		((EditText) form.get(GameSystem.NUM_FIELD)).setText("");
		form.findViewById(1).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The alert's title is GameMainLogic's word at index 5.
		assertEquals("提示", Shadows.shadowOf(alert).getTitle().toString());
		assertEquals("请输入购买数量", Shadows.shadowOf(alert).getMessage().toString());
		assertFalse(form.isFinishing());
		((EditText) form.get(GameSystem.NUM_FIELD)).setText("99999999999");
		form.findViewById(1).performClick();
		// Each refused OK opens a fresh alert; the 11-digit quantity does not fit an int and is
		// read as none.
		assertNotSame(alert, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("请输入购买数量", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(100, GameMainLogic.getInstance().getPlayer().getDiamond());
	}

	@Test
	public void cancelClearsTheFormWindow() {
		FormActivity form = open();
		assertSame(GameSystem.gameSys, GameMainLogic.getInstance().getFormWindow());
		form.findViewById(0).performClick();
		assertTrue(form.isFinishing());
		assertNull(GameMainLogic.getInstance().getFormWindow());
	}
}
