/*
 * Wraps a sprite kept in enemies or projectiles, which Player3.update treats as solid obstacles.
 */
package game;

import java.util.Vector;

import lhq.j2me.game.Sprite;

public final class Spawner {
public Sprite gameContext;
	
	public static Vector enemies = new Vector();
	public static Vector projectiles = new Vector();
	
	public Spawner(Sprite g, int type) {
		gameContext = g;
	}
}
