/*
 * Sells the static goodItem for diamonds. The form's OK callback parses the quantity field; the
 * two-argument formCallback then checks that quantity, charges the price and fills the bag.
 * goodItem must be set before a form is answered.
 */
package cn.galmevex.game.window;

import android.app.Activity;
import android.widget.EditText;

import cn.galmevex.game.game.Item;
import cn.galmevex.game.game.Player;
import cn.galmevex.game.main.FormActivity;
import cn.galmevex.game.main.GameMainLogic;
import cn.touchmagic.window.IWindow;

/**
 * The game's shop window: sells goodItem for diamonds.
 */
public class GameSystem implements IWindow {
	/** Index of the quantity field in the shop's form. */
	public static final int NUM_FIELD = 1;

	public static GameSystem gameSys = null;
	public static Item goodItem = null;

	/**
	 * Buys num of goodItem for diamonds.
	 * 
	 * @return null when bought, else the message to show
	 */
	public String formCallback(Activity activity, int num) {
		if (num <= 0) {
			return "请输入购买数量";
		}
		Player player = GameMainLogic.getInstance().getPlayer();
		// The long product avoids int overflow: 429496730 potions at 10 cost 4294967300, which
		// would wrap to 4 as an int and pass the check.
		long cost = (long) goodItem.getPrice() * num;
		if (player.getDiamond() < cost) {
			return "钻石不足";
		}
		// Here cost is at most diamond, so the difference fits an int and is never negative.
		player.setDiamond((int) (player.getDiamond() - cost));
		player.addItem(goodItem, num);
		return null;
	}

	@Override
	public String formCallback(FormActivity form) {
		String text = ((EditText) form.get(NUM_FIELD)).getText().toString().trim();
		int num = 0;
		try {
			num = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// Empty text, or text too large for an int, asks for a quantity again.
		}
		return formCallback(form, num);
	}
}
