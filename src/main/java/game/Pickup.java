/*
 * Wraps an item sprite that starts on its idle animation and switches to its break animation when
 * activate is called. The four static lists group instances by role; Player3.update treats members
 * of pickups and hazards as obstacles.
 */
package game;

import java.util.Vector;

import lhq.j2me.game.Sprite;

public final class Pickup {
public Sprite gameContext;
	
	public static Vector pickups = new Vector();
	public static Vector bonuses = new Vector();
	public static Vector hazards = new Vector();
	public static Vector extras = new Vector();
	
	private static int idleId;
	public static int breakId;
	
	public Pickup(Sprite g, int type) {
		gameContext = g;
		idleId = gameContext.findAnimation("yd");
		breakId = gameContext.findAnimation("jp");
		gameContext.setAnimation(idleId, 1);
	}
	
	public final void activate() {
		gameContext.setAnimation(breakId, 1);
	}
}
