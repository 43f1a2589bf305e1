package game;

import java.util.Vector;

import lhq.j2me.game.Actor;

/**
 * Player3 compares a gate's current action with these indices.
 */
public final class Door {
public Actor gameContext;
	
	public static Vector gates = new Vector();
	
	public static int wallSprite;
	public static int slotSprite;
	
	public Door(Actor gc) {
		gameContext = gc;
		wallSprite = gameContext.getActionIndex("wl");
		slotSprite = gameContext.getActionIndex("sl");
	}

}
