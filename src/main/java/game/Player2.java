/*
 * Moves a sprite by its animation. Callers choose an animation with the walk, idle and skill
 * methods, and move steps the sprite 3 pixels in the direction of the current walk animation. A
 * step onto a blocked map cell, onto a pickup or outside the map is undone, but the animation is
 * kept. Idle and skill animations give no step.
 */
package game;

import java.util.Vector;

import lhq.j2me.game.Sprite;

public final class Player2 {
    
    /**
     * These are static, so each constructor overwrites them for every Player2.
     */
    public static int idleUpFrame;
	public static int idleDownFrame;
	public static int idleLeftFrame;
	public static int idleRightFrame;

	public static int walkUpFrame;
	public static int walkDownFrame;
	public static int walkLeftFrame;
	public static int walkRightFrame;
	
	public static int skillFrame;
	private static int skill2Frame;

	public static int speed;

	public Sprite sprite;
    public static Vector sprites = new Vector();
    
    public Player2(Sprite sprite){
		this.sprite = sprite;
		this.idleUpFrame = this.sprite.findAnimation("fd2");
		this.idleDownFrame = this.sprite.findAnimation("fd1");
		this.idleLeftFrame = this.sprite.findAnimation("fd3");
		this.idleRightFrame = this.sprite.findAnimation("fd4");
		this.walkUpFrame = this.sprite.findAnimation("zl2");
		this.walkDownFrame = this.sprite.findAnimation("zl1");
		this.walkLeftFrame = this.sprite.findAnimation("zl3");
		this.walkRightFrame = this.sprite.findAnimation("zl4");
		this.skillFrame = this.sprite.findAnimation("jn");
		this.skill2Frame = this.sprite.findAnimation("jn1");

		// Starts walking up, so the first move steps 3 pixels up.
		this.sprite.setAnimation(this.walkUpFrame, 0);
		this.speed = 10;
	}

	public final void move() {
		int dx = 0;
		int dy = 0;

		int animFrame = this.sprite.getAnimation();

		if (animFrame == this.walkUpFrame) {
			dy -= 3;
		}

		if (animFrame == this.walkDownFrame) {
			dy += 3;
		}

		if (animFrame == this.walkLeftFrame) {
			dx -= 3;
		}

		if (animFrame == this.walkRightFrame) {
			dx += 3;
		}

		this.sprite.x += dx;
		this.sprite.y += dy;

		int i = GameScene.resources.checkCollision(this.sprite, 5, null);
		// The step is blocked when checkCollision returns 9, a pickup is touched, or the position
		// leaves 0 to width or 0 to height. The sprite is only put back, so it keeps its walk
		// animation and tries the same step on the next move.
		if (i == 9 || GameScene.collidesWithPickups(this.sprite) || this.sprite.x < 0 || this.sprite.x > GameScene.resources.getWidth()
				|| this.sprite.y < 0 || this.sprite.y > GameScene.resources.getHeight()) {
			this.sprite.x -= dx;
			this.sprite.y -= dy;
		}

	}
	
    /**
     * Idle poses are set with 1 and walks with 0.
     */
    public final void playIdleUp() {
		this.sprite.setAnimation(this.idleUpFrame, 1);
	}

	public final void playIdleDown() {
		this.sprite.setAnimation(this.idleDownFrame, 1);
	}

	public final void playIdleLeft() {
		this.sprite.setAnimation(this.idleLeftFrame, 1);
	}

	public final void playIdleRight() {
		this.sprite.setAnimation(this.idleRightFrame, 1);
	}

	public final void walkUp() {
		this.sprite.setAnimation(this.walkUpFrame, 0);
	}

	public final void walkDown() {
		this.sprite.setAnimation(this.walkDownFrame, 0);
	}

	public final void walkLeft() {
		this.sprite.setAnimation(this.walkLeftFrame, 0);
	}

	public final void walkRight() {
		this.sprite.setAnimation(this.walkRightFrame, 0);
	}
	
	/**
	 * Skill animations are set with 1, like the idle poses, and move gives no step while they
	 * play.
	 */
	public final void castSkill() {
		this.sprite.setAnimation(this.skillFrame, 1);
	}

	public final void castSkill2() {
		this.sprite.setAnimation(this.skill2Frame, 1);
	}
    
}
