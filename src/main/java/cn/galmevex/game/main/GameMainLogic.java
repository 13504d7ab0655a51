/*
 * Owns the single Player and its saved game in private SharedPreferences. The constructor restores
 * the player and registers itself as the instance getInstance returns, and saveGame writes the
 * player back. Only diamonds, level, levelLimited and levelSMSSent persist; hp, mp and the bag do
 * not. The form window is shared state that a screen sets before opening a form.
 */
package cn.galmevex.game.main;

import android.content.Context;
import android.content.SharedPreferences;

import cn.galmevex.game.game.Player;
import cn.touchmagic.window.IWindow;

/**
 * The game's logic: one instance, set up by the start with the app's context.
 */
public class GameMainLogic {
	private static final String SAVE = "save";
	private static final String[] WORDS = { "开始游戏", "继续游戏", "确定", "返回", "取消", "提示" };

	private static GameMainLogic instance = null;

	private SharedPreferences save;
	private Player player;
	private IWindow formWindow = null;

	/** Sets up the game, with the player restored from the saved game. */
	public GameMainLogic(Context context) {
		save = context.getApplicationContext().getSharedPreferences(SAVE, Context.MODE_PRIVATE);
		player = new Player();
		// Each read falls back to the Player's default, so a first launch starts at 100 diamonds
		// and level 1.
		player.setDiamond(save.getInt("diamond", player.getDiamond()));
		player.setLevel(save.getInt("level", player.getLevel()));
		player.levelLimited = save.getBoolean("levelLimited", player.levelLimited);
		player.levelSMSSent = save.getInt("levelSMSSent", player.levelSMSSent);
		// The latest instance replaces any earlier one, so each start screen's onCreate brings a
		// fresh logic with a reloaded player.
		instance = this;
	}

	public static GameMainLogic getInstance() {
		return instance;
	}

	public static String getString(int index) {
		return WORDS[index];
	}

	public Player getPlayer() {
		return player;
	}

	public IWindow getFormWindow() {
		return formWindow;
	}

	public void setFormWindow(IWindow formWindow) {
		this.formWindow = formWindow;
	}

	public void saveGame() {
		save.edit()
				.putInt("diamond", player.getDiamond())
				.putInt("level", player.getLevel())
				.putBoolean("levelLimited", player.levelLimited)
				.putInt("levelSMSSent", player.levelSMSSent)
				.commit();
	}
}
