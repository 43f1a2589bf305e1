/*
 * Keeps one sprite whose seven named animations, looked up once in the constructor, act as button
 * highlights; each pressKey method starts the matching animation on that sprite with a second
 * argument of 1. The animation ids and the items list are static, so all instances share them and
 * the most recently built instance's lookups are the ones in effect.
 */
package game;

import java.util.Vector;

import lhq.j2me.game.Sprite;

public final class Buttons {
public Sprite gameContext;
	
	public static Vector items = new Vector();
	
	public static int itemOne, itemTwo, itemThree, itemFour, itemFive, itemSix, itemSeven;
	
	public Buttons (Sprite gc) {
		gameContext = gc;
		itemOne = gameContext.findAnimation("1");
		itemTwo = gameContext.findAnimation("2");
		itemThree = gameContext.findAnimation("3");
		itemFour = gameContext.findAnimation("4");
		itemFive = gameContext.findAnimation("5");
		itemSix = gameContext.findAnimation("6");
		itemSeven = gameContext.findAnimation("7");
	}
	
	public final void pressKeyOne() {
		gameContext.setAnimation(itemOne, 1);
	}
	
	public final void pressKeyTwo() {
		gameContext.setAnimation(itemTwo, 1);
	}
	
	public final void pressKeyThree() {
		gameContext.setAnimation(itemThree, 1);
	}
	
	public final void pressKeyFour() {
		gameContext.setAnimation(itemFour, 1);
	}
	
	public final void pressKeyFive() {
		gameContext.setAnimation(itemFive, 1);
	}
	
	public final void pressKeySix() {
		gameContext.setAnimation(itemSix, 1);
	}
	
	public final void pressKeySeven() {
		gameContext.setAnimation(itemSeven, 1);
	}

}
