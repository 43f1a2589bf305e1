/*
 * Moves the player sprite one 12-pixel step per update in the direction whose key has been held
 * longest, then undoes the step on a blocking map tile, a pickup, or leaving the map. Overlaps
 * with spawners, pickups and hazards also undo it and nudge the player around the obstacle through
 * avoidBlock. Touching a Chaser, Wanderer, Player2 or Trap starts the caught animation, and game
 * over follows when it finishes. Gates are consumed on contact. The animation ids are static, so
 * init must run before update.
 */
package game;

import javax.microedition.lcdui.Canvas;

import lhq.j2me.game.Sprite;
import lhq.j2me.game.Scene;

public final class Player3 {
public Sprite game;
	
	public Player3(Sprite gc) {
		if (gc != null) {
			init(gc);
		}
	}
	
	/**
	 * Walking animations, one per direction, played while that direction's key wins.
	 */
	public static int upAnim, downAnim, leftAnim, rightAnim;
	
	/**
	 * Standing poses; when no key wins, a walking animation falls back to the pose for its
	 * direction.
	 */
	public static int upFrame, downFrame, leftFrame, rightFrame;
	
	/**
	 * Started with a second argument of 1 on contact; update ends the game once either one has
	 * finished.
	 */
	public static int caughtFrame, blastFrame;
	
	/**
	 * Looks up all ten animation ids and shows the standing-down pose. The constructor calls this
	 * only for a non-null sprite, so a Player3 built with null needs init before update.
	 */
	public final void init(Sprite gc) {
		game = gc;
		upAnim = game.findAnimation("032");
		downAnim = game.findAnimation("022");
		leftAnim = game.findAnimation("002");
		rightAnim = game.findAnimation("012");
		upFrame = game.findAnimation("031");
		downFrame = game.findAnimation("021");
		leftFrame = game.findAnimation("001");
		rightFrame = game.findAnimation("011");
		caughtFrame = game.findAnimation("si1");
		blastFrame = game.findAnimation("si2");
		game.setAnimation(downFrame, 0);
	}
	
	/**
	 * Refreshed at the start of every update; the tests below treat zero as not held.
	 */
	private long leftKeyHold, rightKeyHold, upKeyHold, downKeyHold;
	
	public final void update() {
		int dx = 0;
		int dy = 0;
		int prevFrame = game.getAnimation();
		// Example: up held 300 and left held 100 moves up by 12 this tick.
		leftKeyHold = Scene.canvas.getKeyHoldTime(Scene.canvas.getKeyCode(Canvas.LEFT));
		rightKeyHold = Scene.canvas.getKeyHoldTime(Scene.canvas.getKeyCode(Canvas.RIGHT));
		upKeyHold = Scene.canvas.getKeyHoldTime(Scene.canvas.getKeyCode(Canvas.UP));
		downKeyHold = Scene.canvas.getKeyHoldTime(Scene.canvas.getKeyCode(Canvas.DOWN));
		// A direction wins only when its key is held strictly longest. Ties move nothing. No
		// movement is allowed while caughtFrame or blastFrame plays.
		if ( prevFrame != caughtFrame && prevFrame != blastFrame && upKeyHold > 0 && upKeyHold > downKeyHold && upKeyHold > rightKeyHold && upKeyHold > leftKeyHold ) {
			game.setAnimation(upAnim, 0);
			dy = -12;
		} else if ( prevFrame != caughtFrame && prevFrame != blastFrame && downKeyHold > 0 && downKeyHold > upKeyHold && downKeyHold > leftKeyHold && downKeyHold > rightKeyHold ) {
			game.setAnimation(downAnim, 0);
			dy = 12;
		} else if ( prevFrame != caughtFrame && prevFrame != blastFrame && leftKeyHold > 0 && leftKeyHold > upKeyHold && leftKeyHold > downKeyHold && leftKeyHold > rightKeyHold ) {
			game.setAnimation(leftAnim, 0);
			dx = -12;
		} else if ( prevFrame != caughtFrame && prevFrame != blastFrame && rightKeyHold > 0 && rightKeyHold > upKeyHold && rightKeyHold > downKeyHold && rightKeyHold > leftKeyHold ) {
			game.setAnimation(rightAnim, 0);
			dx = 12;
		} else if (prevFrame == upAnim) {
			game.setAnimation(upFrame, 0);
		} else if (prevFrame == downAnim) {
			game.setAnimation(downFrame, 0);
		} else if (prevFrame == leftAnim) {
			game.setAnimation(leftFrame, 0);
		} else if (prevFrame == rightAnim) {
			game.setAnimation(rightFrame, 0);
		}
		// A finished dying action ends the game. Contacts below set caughtFrame, so game over
		// follows once that action completes.
		if ((prevFrame == caughtFrame || prevFrame == blastFrame) && game.isFinished()) GameOverScene.getInstance().enter(GameScene.getInstance());

		// The step is taken first and tested afterwards, then reverted if the new position is not
		// allowed.
		game.x += dx;
		game.y += dy;
		// A map check result of 9 or any pickup overlap undoes the step, as does leaving the map;
		// x equal to the map width or y equal to its height still passes.
		if (GameScene.resources.checkCollision(game, 5, null) == 9 || GameScene.collidesWithPickups(game) || game.x < 0 || game.x > GameScene.resources.getWidth() || game.y < 0 || game.y > GameScene.resources.getHeight()) {
			// If player touches a wall tile or item, move player back to original position
			game.x -= dx;
			game.y -= dy;
		}

		// The undo runs once for each overlapping object, so two overlaps in one tick subtract dx
		// and dy twice before the avoidBlock nudges.
		for (int i = 0; i < Spawner.enemies.size(); i++) {
			Spawner spwn = (Spawner) Spawner.enemies.elementAt(i);
			if (Sprite.collides(game, 5, spwn.gameContext, 6, null)) {
				game.x -= dx;
				game.y -= dy;
				avoidBlock(spwn.gameContext);
			}
		}
		//enemy spawner

		for (int i = 0; i < Spawner.projectiles.size(); i++) {
			Spawner spwn = (Spawner) Spawner.projectiles.elementAt(i);
			if (Sprite.collides(game, 5, spwn.gameContext, 6, null)) {
				game.x -= dx;
				game.y -= dy;
				avoidBlock(spwn.gameContext);
			}
		}
		//projectile spawner

		for (int i = 0; i < Pickup.pickups.size(); i++) {
			Pickup item = (Pickup) Pickup.pickups.elementAt(i);
			if (Sprite.collides(game, 5, item.gameContext, 10, null)) {
				game.x -= dx;
				game.y -= dy;
				avoidBlock(item.gameContext);
			}
		}
		//pickups

		for (int i = 0; i < Pickup.hazards.size(); i++) {
			Pickup item = (Pickup) Pickup.hazards.elementAt(i);
			if (Sprite.collides(game, 5, item.gameContext, 10, null)) {
				game.x -= dx;
				game.y -= dy;
				avoidBlock(item.gameContext);
			}
		}
		//hazards

		for (int i = 0; i < Chaser.instances.size(); i++) {
			Chaser enemy = (Chaser) Chaser.instances.elementAt(i);
			// Contact with Chaser, Wanderer, Player2 or Trap actors starts caughtFrame, which
			// leads to game over at the check above.
			if (Sprite.collides(game, 0, enemy.sprite, 2, null)) {
				game.setAnimation(caughtFrame, 1);
			}
		}

		for (int i = 0; i < Wanderer.instances.size(); i++) {
			Wanderer enemy = (Wanderer) Wanderer.instances.elementAt(i);
			if (Sprite.collides(game, 0, enemy.sprite, 2, null)) {
				game.setAnimation(caughtFrame, 1);
			}
		}

		for (int i = 0; i < Player2.sprites.size(); i++) {
			Player2 nmy = (Player2) Player2.sprites.elementAt(i);
			if (Sprite.collides(game, 0, nmy.sprite, 2, null)) {
				game.setAnimation(caughtFrame, 1);
			}
		}

		for (int i = 0; i < Trap.traps.size(); i++) {
			Trap trap = (Trap) Trap.traps.elementAt(i);
			if (Sprite.collides(game, 0, trap.gameContext, 2, null)) {
				game.setAnimation(caughtFrame, 1);
			}
		}
		//traps

		for (int i = 0; i < Door.gates.size(); i++) {
			Door gate = (Door) Door.gates.elementAt(i);
			// Read before the collision test so both gate checks see the animation the gate had
			// when the loop reached it.
			int checker = gate.gameContext.getAnimation();
			if (Sprite.collides(game, 5, gate.gameContext, 11, null)) {
				// Reach gate: removed from the scene and list, the step is undone, and
				// Level.distanceLimit grows by one.
				if (checker == Door.reachUpId) {
					GameScene.resources.getSprites().removeElement(gate.gameContext);
					Door.gates.removeElement(gate);
					// Stepping i back stops the loop from skipping the element that shifts into
					// the removed slot.
					i--;
					game.x -= dx;
					game.y -= dy;
					Level.distanceLimit++;
				}
				// Halt gate: removed, and every Chaser and Wanderer halts in its idle-down pose.
				if (checker == Door.haltAllId) {
					GameScene.resources.getSprites().removeElement(gate.gameContext);
					Door.gates.removeElement(gate);
					i--;
					for (int j = 0; j < Chaser.instances.size(); j++) {
						Chaser chaser = (Chaser) Chaser.instances.elementAt(j);
						chaser.halt();
					}
					for (int k = 0; k < Wanderer.instances.size(); k++) {
						Wanderer wander = (Wanderer) Wanderer.instances.elementAt(k);
						wander.halt();
					}
				}
			}
		}
		//gates
	}

	/**
	 * Called after a blocked step has been undone; compares the player's position with the
	 * obstacle's and slides the player 12 pixels around it. The y offsets tested (12 less than the
	 * obstacle, or 36, 0 or 24 more) differ, and a shift never makes a later test match, so one
	 * call moves the player at most once; equal x moves nothing.
	 */
	private void avoidBlock(Sprite bl) {
		// Avoidance of pickups and hazards

		if (game.x < bl.x && bl.y - game.y == 12) {
			game.x -= 12;
		}
		if (game.x > bl.x && bl.y - game.y == 12) {
			game.x += 12;
		}

		if (game.x < bl.x && game.y - bl.y == 36) {
			game.x -= 12;
		}
		if (game.x > bl.x && game.y - bl.y == 36) {
			game.x += 12;
		}

		// Level with the obstacle on either side: step up by 12.
		if (game.x < bl.x && game.y == bl.y) {
			game.y -= 12;
		}
		if (game.x > bl.x && game.y == bl.y) {
			game.y -= 12;
		}

		// Example: player at (100, 124), obstacle at (112, 100): 24 below and to the left, so the
		// player moves to (112, 136).
		if (game.x < bl.x && game.y - bl.y == 24) {
			game.x += 12;
			game.y += 12;
		}
		if (game.x > bl.x && game.y - bl.y == 24) {
			game.x -= 12;
			game.y += 12;
		}
	}
}
