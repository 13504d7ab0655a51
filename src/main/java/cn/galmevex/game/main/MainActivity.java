/*
 * Start screen: onCreate creates GameMainLogic, the shop window and billing, then lists eight
 * buttons under a text view of the player's state. A click opens charging, the shop screen through
 * buyTool, a quantity form answered by GameSystem, or the SMS purchase screen. Before each shop
 * screen it sets GameSystem.goodItem, the static item being sold, and onResume redraws the state
 * whenever the player comes back.
 */
package cn.galmevex.game.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.galmevex.game.game.Item;
import cn.galmevex.game.game.Player;
import cn.galmevex.game.window.GameSystem;
import cn.galmevex.game.window.SendSMSActivity;

import com.pay.mm.mmbilling.IAPListener;
import com.pay.mm.mmbilling.MMBilling;

import mm.purchasesdk.Purchase;

/**
 * The start: sets up the game and billing. The game's own screen is drawn by its engine, which is
 * not part of this project; in its place this screen shows the player's state and opens the
 * game's screens.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/** Sold for diamonds. */
	public static final Item POTION = new Item("金创药", 10);
	/** Sold for real money, through billing. */
	public static final Item DRAGON_SINEW = new Item("火龙筋", 0);

	private static final String[] BUTTONS = { "充值", "购买金创药", "购买火龙筋", "表单购买金创药",
			"激活后续关卡", "原地复活", "购买200钻石", "提升五级" };

	private TextView textState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The logic must exist before onResume and buyTool call getInstance.
		new GameMainLogic(this);
		GameSystem.gameSys = new GameSystem();
		Purchase purchase = new Purchase();
		IAPListener listener = new IAPListener(this, purchase);
		new MMBilling(this, purchase, listener).MMBillingInit();

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		textState = new TextView(this);
		layout.addView(textState);
		for (int i = 0; i < BUTTONS.length; i++) {
			Button button = new Button(this);
			button.setText(BUTTONS[i]);
			// Ids run from 1 to 8, one above each label's index, which onClick's cases and the
			// payIndex arithmetic rely on.
			button.setId(i + 1);
			button.setOnClickListener(this);
			layout.addView(button);
		}
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(layout);
		setContentView(scrollView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so a purchase made elsewhere shows here; the bag
		// prints through the map's toString.
		Player player = GameMainLogic.getInstance().getPlayer();
		textState.setText("钻石：" + player.getDiamond() + "  等级：" + player.getLevel()
				+ "\n生命：" + player.getHp() + "/" + player.getMaxHp()
				+ "  魔法：" + player.getMp() + "/" + player.getMaxMp()
				+ "\n背包：" + player.getBag()
				+ "\n后续关卡：" + (player.levelLimited ? "未激活" : "已激活"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			startActivity(new Intent(this, ChargeActivity.class));
			break;
		case 2:
			buyTool(POTION);
			break;
		case 3:
			buyTool(DRAGON_SINEW);
			break;
		case 4:
			GameSystem.goodItem = POTION;
			GameMainLogic.getInstance().setFormWindow(GameSystem.gameSys);
			Intent form = new Intent(this, FormActivity.class);
			// Two fields: a prompt with the price, and a quantity prefilled with 1 at index
			// NUM_FIELD, where GameSystem.formCallback reads it.
			form.putExtra("counts", 2);
			form.putExtra("view0", 0);
			form.putExtra("text0", "购买" + POTION.getName() + "，每个" + POTION.getPrice() + "钻石，请输入数量：");
			form.putExtra("view" + GameSystem.NUM_FIELD, 2);
			form.putExtra("text" + GameSystem.NUM_FIELD, "1");
			startActivity(form);
			break;
		default:
			Intent sms = new Intent(this, SendSMSActivity.class);
			// Buttons 5 to 8 send payIndex 1 to 4 in their label order; SendSMSActivityTest shows
			// what each applies.
			sms.putExtra("payIndex", v.getId() - 4);
			startActivity(sms);
			break;
		}
	}

	private void buyTool(Item item) {
		GameSystem.goodItem = item;
		Player player = GameMainLogic.getInstance().getPlayer();
		Intent intent = new Intent(this, BuyToolActivity.class);
		// Six strings, str0 to str5: a title, the item name, then lines for name, price, the
		// player's diamonds and the bag count.
		intent.putExtra("number", 6);
		intent.putExtra("str0", "购买道具");
		intent.putExtra("str1", item.getName());
		intent.putExtra("str2", "道具名称：" + item.getName());
		intent.putExtra("str3", "价格：" + item.getPrice() + "钻石");
		intent.putExtra("str4", "拥有钻石：" + player.getDiamond());
		intent.putExtra("str5", "背包数量：" + player.getItemCount(item));
		startActivity(intent);
	}
}
