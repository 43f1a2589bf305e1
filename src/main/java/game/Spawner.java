package game;

import java.util.Vector;

import lhq.j2me.game.Actor;

/**
 * Player3 treats actors in enemies and projectiles as blocking obstacles.
 */
public final class Spawner {
public Actor gameContext;
	
	public static Vector enemies = new Vector();
	public static Vector projectiles = new Vector();
	
	public Spawner(Actor g, int talkAreaId) {
		gameContext = g;
		int doorSprite = gameContext.getActionIndex("yd");
	}
}
