package game;

import java.util.Vector;

import lhq.j2me.game.Actor;

public final class Pickup {
public Actor gameContext;
	
	public static Vector pickups = new Vector();
	public static Vector bonuses = new Vector();
	public static Vector hazards = new Vector();
	public static Vector extras = new Vector();
	
	private static int doorSprite;
	public static int jumpPadSprite;
	
	/**
	 * Starts on "yd"; activate() switches to "jp". Both indices are static and set by each
	 * construction.
	 */
	public Pickup(Actor g, int talkAreaId) {
		gameContext = g;
		doorSprite = gameContext.getActionIndex("yd");
		jumpPadSprite = gameContext.getActionIndex("jp");
		gameContext.setAction(doorSprite, 1);
	}
	
	public final void activate() {
		gameContext.setAction(jumpPadSprite, 1);
	}
}
