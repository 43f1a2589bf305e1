package game;

import java.util.Vector;

import lhq.j2me.game.Sprite;

public final class Pickup {
public Sprite gameContext;
	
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
	public Pickup(Sprite g, int talkAreaId) {
		gameContext = g;
		doorSprite = gameContext.findAnimation("yd");
		jumpPadSprite = gameContext.findAnimation("jp");
		gameContext.setAnimation(doorSprite, 1);
	}
	
	public final void activate() {
		gameContext.setAnimation(jumpPadSprite, 1);
	}
}
