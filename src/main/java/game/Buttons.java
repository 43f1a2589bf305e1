package game;

import java.util.Vector;

import lhq.j2me.game.Actor;

/**
 * Maps actions "1".."7" of one actor to the pressKey methods.
 */
public final class Buttons {
public Actor gameContext;
	
	public static Vector items = new Vector();
	
	/**
	 * Static, so the most recently constructed Buttons sets the indices for every instance.
	 */
	public static int itemOne, itemTwo, itemThree, itemFour, itemFive, itemSix, itemSeven;
	
	public Buttons (Actor gc) {
		gameContext = gc;
		itemOne = gameContext.getActionIndex("1");
		itemTwo = gameContext.getActionIndex("2");
		itemThree = gameContext.getActionIndex("3");
		itemFour = gameContext.getActionIndex("4");
		itemFive = gameContext.getActionIndex("5");
		itemSix = gameContext.getActionIndex("6");
		itemSeven = gameContext.getActionIndex("7");
	}
	
	public final void pressKeyOne() {
		gameContext.setAction(itemOne, 1);
	}
	
	public final void pressKeyTwo() {
		gameContext.setAction(itemTwo, 1);
	}
	
	public final void pressKeyThree() {
		gameContext.setAction(itemThree, 1);
	}
	
	public final void pressKeyFour() {
		gameContext.setAction(itemFour, 1);
	}
	
	public final void pressKeyFive() {
		gameContext.setAction(itemFive, 1);
	}
	
	public final void pressKeySix() {
		gameContext.setAction(itemSix, 1);
	}
	
	public final void pressKeySeven() {
		gameContext.setAction(itemSeven, 1);
	}

}
