/*
 * Buys through the SMS screen that the start's buttons 5 to 8 open, faking the reply to the send
 * by firing the sent PendingIntent with a chosen result code. pay confirms twice, idles the main
 * looper after each step so posted work runs, returns the message of the last alert and tears the
 * screen down. One MainActivity serves several pay calls in a row.
 */
package cn.galmevex.game.main;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import cn.galmevex.game.game.Player;
import cn.galmevex.game.window.SendSMSActivity;

@RunWith(RobolectricTestRunner.class)
public class SendSMSActivityTest {
	/** Confirms the purchase opened by the start's button, answers the SMS with result, then leaves. */
	private static String pay(MainActivity main, int button, int result) throws Exception {
		ActivityController<SendSMSActivity> controller = Launch.open(main, button, SendSMSActivity.class);
		SendSMSActivity sms = controller.get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) sms.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) layout.getChildAt(1)).getChildAt(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ShadowSmsManager.TextSmsParams params = Shadows.shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("10659811008", params.getDestinationAddress());
		// The result code stands for the send's outcome: RESULT_OK for sent, an SmsManager error
		// for failure.
		params.getSentIntent().send(sms, result, null);
		ShadowLooper.idleMainLooper();
		String answer = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(sms.isFinishing());
		controller.pause().stop().destroy();
		// Android drops the receivers of a destroyed activity; Robolectric keeps them.
		for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(sms.getApplication()).getRegisteredReceivers()) {
			// Without this, a later pay call's broadcast could also reach this destroyed screen's
			// receiver.
			sms.getApplication().unregisterReceiver(wrapper.broadcastReceiver);
		}
		return answer;
	}

	@Test
	public void sentOkAppliesEachPurchaseAndSaves() throws Exception {
		MainActivity main = Launch.start();
		Player player = GameMainLogic.getInstance().getPlayer();
		// Starting at 2 lets the saved game show the reset to 0 after activation.
		player.levelSMSSent = 2;
		player.setHp(0);
		player.setMp(0);
		for (int button = 5; button <= 8; button++) {
			assertEquals("购买成功，确认返回继续游戏！", pay(main, button, Activity.RESULT_OK));
		}
		// Hit and magic points are not saved, so they are checked on the live player before the
		// restart.
		assertEquals(100, player.getHp());
		assertEquals(50, player.getMp());

		Launch.start();
		Player saved = GameMainLogic.getInstance().getPlayer();
		assertFalse(saved.levelLimited);
		assertEquals(0, saved.levelSMSSent);
		// 100 plus the 200 bought; level 1 plus five.
		assertEquals(300, saved.getDiamond());
		assertEquals(6, saved.getLevel());
	}

	@Test
	public void failedSendAppliesNothing() throws Exception {
		MainActivity main = Launch.start();
		// Button 7 adds 200 diamonds when paid; a failed send leaves 100.
		assertEquals("发送短信失败，请稍后再试", pay(main, 7, SmsManager.RESULT_ERROR_GENERIC_FAILURE));
		assertEquals(100, GameMainLogic.getInstance().getPlayer().getDiamond());
	}
}
