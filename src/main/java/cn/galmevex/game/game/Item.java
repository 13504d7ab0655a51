/*
 * Pairs an item's name, which keys the player's bag, with its price in diamonds; both are fixed at
 * construction.
 */
package cn.galmevex.game.game;

/**
 * An item of the game, with its price in diamonds.
 */
public class Item {
	private String name;
	private int price;

	public Item(String name, int price) {
		this.name = name;
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}
}
