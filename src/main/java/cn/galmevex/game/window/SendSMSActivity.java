/*
 * Shows a purchase notice with confirm and cancel buttons, sends a billing text message through
 * SmsManager after the user confirms twice, and applies the bought reward when the send-result
 * broadcast reports success. onCreate builds the layout and wires the scroll and layout listeners
 * that gate the send button. It also registers a receiver for the action string that dialog later
 * puts on the PendingIntent. That receiver calls callback, which switches on the payIndex taken
 * from the launching Intent. The sendEnabled flag is shared by the confirm button, the touch
 * listener and the dialog's cancel button, so scrolling cannot re-enable a send that is pending.
 */
package cn.galmevex.game.window;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.galmevex.game.game.Player;
import cn.galmevex.game.main.GameMainLogic;

public class SendSMSActivity extends Activity {

	private LinearLayout viewLayout, btnLayout;
	private ScrollView scrollView;
	private TextView textView;
	private Button sendBtn, backBtn;
	private AlertDialog.Builder builder;
	private BroadcastReceiver receiver;
	/**
	 * Read once in onCreate from the launching Intent; callback chooses the reward by it.
	 */
	private int payIndex;
	/**
	 * Cleared when the confirm button is pressed and set again only by the dialog's cancel button,
	 * so the touch listener never re-enables sending while a confirmation or send is pending.
	 */
	private boolean sendEnabled;

	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		this.sendEnabled = true;

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras returns null when the Intent has no extras, so the launcher must supply a
		// bundle; a missing payIndex key reads as 0, which callback ignores.
		payIndex = bundle.getInt("payIndex");

		String msgText = "激活后续全部关卡，信息费8元（不含通信费），通过短信代收，是否确认购买？";

		viewLayout = new LinearLayout(this);
		viewLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		viewLayout.setLayoutParams(viewLayoutParams);
		viewLayout.setGravity(Gravity.CENTER);

		scrollView = new ScrollView(this);
		LinearLayout.LayoutParams scrollViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// This 80-pixel bottom margin and the -80 top margin on btnLayout work together: the
		// button row is pulled up into the space reserved below the scroll view instead of being
		// pushed off screen by long text.
		scrollViewLayoutParams.bottomMargin = 80;
		scrollView.setLayoutParams(scrollViewLayoutParams);

		textView = new TextView(this);
		textView.setGravity(Gravity.CENTER);
		textView.setText(msgText);
		// the send button is only usable once the whole text has been scrolled through
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Example: a 300-pixel viewport scrolled by 100 shows text down to 400, so a
				// 450-pixel text keeps the button disabled until scrollY reaches 150.
				if (scrollView.getHeight() + v.getScrollY() < textView
						.getHeight()) {
					sendBtn.setEnabled(false);
				} else {
					sendBtn.setEnabled(sendEnabled);
				}
				// Returning false leaves the touch unconsumed so the ScrollView still scrolls.
				return false;
			}
		});

		scrollView.addView(textView);

		btnLayout = new LinearLayout(this);
		btnLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		btnLayoutParams.topMargin = -80;
		btnLayout.setLayoutParams(btnLayoutParams);

		sendBtn = new Button(this);
		sendBtn.setText("确定");
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Disabled before the dialog opens so a second tap cannot start another send.
				sendEnabled = false;
				sendBtn.setEnabled(sendEnabled);
				// The number also serves as the broadcast action of the send-result PendingIntent,
				// so it must match the IntentFilter registered at the end of onCreate.
				dialog("提示", "是否确认发送短信，激活游戏？",
						"10659811008", "YOUR_SMS_BILLING_CODE", true);
			}
		});
		btnLayout.addView(sendBtn);

		backBtn = new Button(this);
		backBtn.setText("取消");
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Toast.makeText(SendSMSActivity.this, "正在返回游戏，请稍候……",
						Toast.LENGTH_SHORT).show();
				unregisterReceiver(receiver);
				finish();
			}
		});
		btnLayout.addView(backBtn);

		viewLayout.addView(scrollView);
		viewLayout.addView(btnLayout);

		ViewTreeObserver vto = scrollView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Runs once after the first layout: if the text already fits, no scrolling is
				// needed and sending is allowed at once. Removing the listener keeps later layouts
				// from overriding the touch gating.
				sendBtn.setEnabled(textView.getHeight() <= scrollView
						.getHeight());
				ViewTreeObserver obs = scrollView.getViewTreeObserver();
				obs.removeGlobalOnLayoutListener(this);
			}
		});

		this.setContentView(viewLayout);

		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The result code is the SMS send outcome set on the sent PendingIntent. Only
				// RESULT_OK grants the reward, before a dialog whose button finishes the activity.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					callback();
					dialog("提示", "购买成功，确认返回继续游戏！", null, null, false);
					break;
				default:
					dialog("提示", "发送短信失败，请稍后再试", null, null, false);
					break;
				}
			}
		};
		// The filter action equals the sent Intent's action built in dialog, so this receiver gets
		// the result of that send.
		this.registerReceiver(receiver, new IntentFilter(
				"10659811008"));
	}
	
	/**
	 * Applies the reward to the shared Player from GameMainLogic. Cases 1, 3 and 4 persist through
	 * saveGame. Case 2 revives the player in place with full HP and MP and does not save. Any
	 * other index changes nothing.
	 */
	private void callback() {
		GameMainLogic gl = GameMainLogic.getInstance();
		Player player = gl.getPlayer();
		switch (payIndex) {
		case 1:
			player.levelLimited = false;
			player.levelSMSSent = 0;
			gl.saveGame();
			break;
		case 2:
			player.born(player.getX(), player.getY());
			player.setHp(player.getMaxHp());
			player.setMp(player.getMaxMp());
			break;
		case 3:
			player.setDiamond(player.getDiamond() + 200);
			gl.saveGame();
			break;
		case 4:
			player.promote(5);
			gl.saveGame();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Returning false for Back without calling super keeps the key from closing the activity,
		// so the screen is left only through its buttons.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, msg);
		}
	}

	/**
	 * Builds a new AlertDialog on each call. With askToSend, confirming sends smsMsg to phone and
	 * cancelling re-enables the send button. Without it, the only button finishes the activity.
	 * phone and smsMsg are read only when askToSend is true.
	 */
	private void dialog(String title, String message, final String phone,
			final String smsMsg, boolean askToSend) {
		builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		if (askToSend) {
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent sentIntent = new Intent(phone);
							PendingIntent sentPI = PendingIntent.getBroadcast(
									SendSMSActivity.this, 0, sentIntent, 0);
							SmsManager smsManage = SmsManager.getDefault();
							smsManage.sendTextMessage(phone, null, smsMsg,
									sentPI, null);
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							sendEnabled = true;
							sendBtn.setEnabled(sendEnabled);
						}
					});
		} else {
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
		}
		builder.show();
	}
}
