/*
 * Holds one player's state: diamonds, level, hit and magic points, position, and a bag of item
 * counts keyed by item name. GameMainLogic creates it and restores and saves only diamonds, level,
 * levelLimited and levelSMSSent, so everything else starts from these defaults on each launch.
 */
package cn.galmevex.game.game;

import java.util.LinkedHashMap;
import java.util.Map;

public class Player {
	/** The levels past the limit stay locked until the SMS purchase clears this. */
	public boolean levelLimited = true;
	public int levelSMSSent = 0;

	private int diamond = 100;
	private int level = 1;
	private int hp = 100, maxHp = 100;
	private int mp = 50, maxMp = 50;
	private int x, y;
	/** Item name to count. */
	private Map<String, Integer> bag = new LinkedHashMap<String, Integer>();

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void promote(int levels) {
		level += levels;
	}

	public void addItem(Item item, int count) {
		// Counts are keyed by name, so Items that share a name share one count: a bag holding 2
		// potions holds 5 after addItem(POTION, 3). The LinkedHashMap keeps names in first-bought
		// order for the state text.
		bag.put(item.getName(), getItemCount(item) + count);
	}

	public int getItemCount(Item item) {
		Integer count = bag.get(item.getName());
		return count == null ? 0 : count;
	}

	public Map<String, Integer> getBag() {
		return bag;
	}

	/** Brings the player back to life at (x, y). */
	public void born(int x, int y) {
		this.x = x;
		this.y = y;
		// Only hp refills to maxHp; mp is left as it was.
		hp = maxHp;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getHp() {
		return hp;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getMaxHp() {
		return maxHp;
	}

	public int getMp() {
		return mp;
	}

	public void setMp(int mp) {
		this.mp = mp;
	}

	public int getMaxMp() {
		return maxMp;
	}
}
