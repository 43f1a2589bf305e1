/*
 * Wraps a gate sprite; Player3.update compares the sprite's current animation with the two static
 * ids to choose what the gate does.
 */
package game;

import java.util.Vector;

import lhq.j2me.game.Sprite;

public final class Door {
public Sprite gameContext;
	
	public static Vector gates = new Vector();
	
	public static int reachUpId;
	public static int haltAllId;
	
	public Door(Sprite gc) {
		gameContext = gc;
		reachUpId = gameContext.findAnimation("wl");
		haltAllId = gameContext.findAnimation("sl");
	}

}
