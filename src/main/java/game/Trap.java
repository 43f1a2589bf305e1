/*
 * Wraps a trap sprite; each of the four trigger methods does the same thing: it starts the szd1
 * animation with a second argument of 1 and adds the sprite to the game scene's resources. The
 * animation id is static and shared by all traps, and Player3 treats contact with any listed trap
 * as being caught.
 */
package game;

import java.util.Vector;

import lhq.j2me.game.Sprite;

public final class Trap {
public Sprite gameContext;
	
	public static Vector traps = new Vector();
	
	public static int trapSprite;
	
	public Trap(Sprite gc) {
		gameContext = gc;
		trapSprite = gameContext.findAnimation("szd1");
	}
	
	public final void triggerFirst() {
		gameContext.setAnimation(trapSprite, 1);
		GameScene.resources.addSprite(gameContext);
	}
	
	public final void triggerSecond() {
		gameContext.setAnimation(trapSprite, 1);
		GameScene.resources.addSprite(gameContext);
	}
	
	public final void triggerThird() {
		gameContext.setAnimation(trapSprite, 1);
		GameScene.resources.addSprite(gameContext);
	}
	
	public final void triggerFourth() {
		gameContext.setAnimation(trapSprite, 1);
		GameScene.resources.addSprite(gameContext);
	}
}
