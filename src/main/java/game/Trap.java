package game;

import java.util.Vector;

import lhq.j2me.game.Actor;

/**
 * All four trigger methods do the same thing: play szd1 and add the actor to the scene.
 */
public final class Trap {
public Actor gameContext;
	
	public static Vector traps = new Vector();
	
	/**
	 * Static; each construction sets it again.
	 */
	public static int trapSprite;
	
	public Trap(Actor gc) {
		gameContext = gc;
		trapSprite = gameContext.getActionIndex("szd1");
	}
	
	public final void triggerFirst() {
		gameContext.setAction(trapSprite, 1);
		GameScene.resources.addActor(gameContext);
	}
	
	public final void triggerSecond() {
		gameContext.setAction(trapSprite, 1);
		GameScene.resources.addActor(gameContext);
	}
	
	public final void triggerThird() {
		gameContext.setAction(trapSprite, 1);
		GameScene.resources.addActor(gameContext);
	}
	
	public final void triggerFourth() {
		gameContext.setAction(trapSprite, 1);
		GameScene.resources.addActor(gameContext);
	}
}
