/*
 * Moves a sprite in straight lines, 6 pixels per update, in the direction of its current walk
 * animation. When the step is blocked, the sprite backs off, shows the idle pose for that
 * direction and queues a random new heading. Each update first works out the step from the
 * animation, then turns a finished idle pose into the walk facing the same way. It then turns a
 * queued state from 1 to 4 into a Buttons effect at the sprite and an idle pose facing up, down,
 * left or right. Blocking comes from the map check, pickups and the map edges, and then, through
 * turnBack, from enemies, projectiles, pickups, hazards and level sprites. A heading queued by a
 * collision is acted on only in the next update, because the state checks run before the collision
 * checks.
 */
package game;

import java.util.Random;
import java.util.Vector;

import lhq.j2me.game.Sprite;

public final class Chaser {
    
    /**
     * 0 means nothing is queued. 1 to 4 is a heading chosen by randomState after a collision; the
     * next update acts on it and resets it to 0 (1 up, 2 down, 3 left, 4 right).
     */
    private int state;
    
    public static Vector instances = new Vector();
    public Sprite sprite;
    
    /**
     * Animation indices are looked up by name in the constructor. They are static, so each new
     * Chaser overwrites them with the indices from its own sprite, and every Chaser compares
     * against the latest values.
     */
    private static int idleUpFrame;
	private static int idleDownFrame;
	private static int idleLeftFrame;
	private static int idleRightFrame;

	private static int walkUpFrame;
	private static int walkDownFrame;
	private static int walkLeftFrame;
	private static int walkRightFrame;
    
    /**
     * One generator is shared by all Chasers and read only through randomState.
     */
    private static Random rng = new Random();
    
    /**
     * Looks up the eight animations and starts the sprite walking down with argument 5, so the
     * first update already steps 6 pixels down.
     */
    public Chaser(Sprite sprite) {
        this.sprite = sprite;
        
        this.idleUpFrame = this.sprite.findAnimation("fd2");
		this.idleDownFrame = this.sprite.findAnimation("fd1");
		this.idleLeftFrame = this.sprite.findAnimation("fd3");
		this.idleRightFrame = this.sprite.findAnimation("fd4");
        
		this.walkUpFrame = this.sprite.findAnimation("zl2");
		this.walkDownFrame = this.sprite.findAnimation("zl1");
		this.walkLeftFrame = this.sprite.findAnimation("zl3");
		this.walkRightFrame = this.sprite.findAnimation("zl4");
        
        this.sprite.setAnimation(this.walkDownFrame, 5);
        
    }
    
    /**
     * The step comes from the animation read below. Walking down gives dy = 6 and walking left
     * gives dx = -6; an idle pose gives no step, so an idle sprite does not move in this update.
     */
    public final void update() {
        int animFrame;
        int dx = 0;
        int dy = 0;

        animFrame = this.sprite.getAnimation();

        if (animFrame == this.walkDownFrame) {
            dy += 6;
        }

        if (animFrame == this.walkUpFrame) {
            dy -= 6;
        }

        if (animFrame == this.walkLeftFrame) {
            dx -= 6;
        }

        if (animFrame == this.walkRightFrame) {
            dx += 6;
        }

        // A finished idle pose switches to the walk facing the same way. dx and dy were already
        // fixed from the idle frame, so the sprite only starts moving in the next update.
        if (animFrame == this.idleUpFrame && this.sprite.isFinished()) {
            this.sprite.setAnimation(this.walkUpFrame, 0);
        }

        if (animFrame == this.idleDownFrame && this.sprite.isFinished()) {
            this.sprite.setAnimation(this.walkDownFrame, 0);
        }

        if (animFrame == this.idleLeftFrame && this.sprite.isFinished()) {
            this.sprite.setAnimation(this.walkLeftFrame, 0);
        }

        if (animFrame == this.idleRightFrame && this.sprite.isFinished()) {
            this.sprite.setAnimation(this.walkRightFrame, 0);
        }

        // The step is applied before any check and taken back below if the new spot is blocked.
        this.sprite.x += dx;
        this.sprite.y += dy;

        // Acts on a heading queued by the previous update. It spawns a Buttons effect at the
        // sprite's current spot, registers its sprite with the scene and the object in
        // Buttons.items, then faces the heading; state 1 faces up.
        if (this.state == 1) {
            Buttons temp = new Buttons(Sprite.load("biaoqing" + ".an"));
            temp.pressKeyOne();
            temp.gameContext.x = this.sprite.x;
            temp.gameContext.y = this.sprite.y;
            GameScene.resources.addSprite(temp.gameContext);
            Buttons.items.addElement(temp);

            // The second setAnimation argument follows the map number: 5 for maps 1 to 5, 3 for
            // maps 6 to 10 and 2 for maps 11 to 15. On any other map the animation stays as it
            // was. For example, map 7 sets idleUpFrame with 3.
            if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleUpFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleUpFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleUpFrame, 2);
        }
            // Reset here so that each queued heading spawns only one effect.
            this.state = 0;
          
        }

        // Same as state 1, but with pressKeyTwo and facing down.
        if (this.state == 2) {
            Buttons temp = new Buttons(Sprite.load("biaoqing" + ".an"));
            temp.pressKeyTwo();
            temp.gameContext.x = this.sprite.x;
            temp.gameContext.y = this.sprite.y;
            GameScene.resources.addSprite(temp.gameContext);
            Buttons.items.addElement(temp);

            if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleDownFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleDownFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleDownFrame, 2);
        }
            this.state = 0;
        }

        // Same as state 1, but with pressKeyThree and facing left.
        if (this.state == 3) {
            Buttons temp = new Buttons(Sprite.load("biaoqing" + ".an"));
            temp.pressKeyThree();
            temp.gameContext.x = this.sprite.x;
            temp.gameContext.y = this.sprite.y;
            GameScene.resources.addSprite(temp.gameContext);
            Buttons.items.addElement(temp);

            if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleLeftFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleLeftFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleLeftFrame, 2);
        }
            this.state = 0;
        }

        // Same as state 1, but with pressKeyFour and facing right.
        if (this.state == 4) {
            Buttons temp = new Buttons(Sprite.load("biaoqing" + ".an"));
            temp.pressKeyFour();
            temp.gameContext.x = this.sprite.x;
            temp.gameContext.y = this.sprite.y;
            GameScene.resources.addSprite(temp.gameContext);
            Buttons.items.addElement(temp);

            if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleRightFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleRightFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleRightFrame, 2);
        }
            this.state = 0;
        }
       

        // The move is blocked when checkCollision returns 9, when the sprite touches a pickup, or
        // when x or y leaves 0 to width or 0 to height. A sprite at x equal to the width still
        // passes; one pixel more is blocked.
        int i = GameScene.resources.checkCollision(this.sprite, 5, null);
        if (i == 9 || GameScene.collidesWithPickups(this.sprite) || this.sprite.x < 0
                || this.sprite.x > GameScene.resources.getWidth() || this.sprite.y < 0
                || this.sprite.y > GameScene.resources.getHeight()) {

            // Only a walking sprite reacts. It queues a random heading, steps back to where it
            // began this update and shows the idle pose for the way it was walking, using the same
            // map table. An idle sprite that is blocked stays put, since its step was zero.
            if (animFrame == this.walkDownFrame) {
                this.state = randomState(1, 4);
                this.sprite.x -= dx;
                this.sprite.y -= dy;
                if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleDownFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleDownFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleDownFrame, 2);
        }
           
            }

            if (animFrame == this.walkUpFrame) {
                this.state = randomState(1, 4);
                this.sprite.x -= dx;
                this.sprite.y -= dy;
                if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleUpFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleUpFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleUpFrame, 2);
        }
            }

            if (animFrame == this.walkLeftFrame) {
                this.state = randomState(1, 4);
                this.sprite.x -= dx;
                this.sprite.y -= dy;
                if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleLeftFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleLeftFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleLeftFrame, 2);
        }
            }

            if (animFrame == this.walkRightFrame) {
                this.state = randomState(1, 4);
                this.sprite.x -= dx;
                this.sprite.y -= dy;
                if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleRightFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleRightFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleRightFrame, 2);
        }
            }

        }
        // Every check gets the step and animation captured at the top of update. Only a sprite
        // that was walking reacts, and only the first hit undoes the step.
        for (int pos = 0; pos < Spawner.enemies.size(); pos++) {
            Spawner enemy = (Spawner) Spawner.enemies.elementAt(pos);
            // Enemies and projectiles are tested with 6 as the other sprite's argument; pickups,
            // hazards and level sprites are tested with 10.
            this.turnBack(Sprite.collides(this.sprite, 5, enemy.gameContext, 6, null), animFrame, dx, dy);
        }

        for (int pos = 0; pos < Spawner.projectiles.size(); pos++) {
            Spawner proj = (Spawner) Spawner.projectiles.elementAt(pos);
            this.turnBack(Sprite.collides(this.sprite, 5, proj.gameContext, 6, null), animFrame, dx, dy);
        }

        for (int pos = 0; pos < Pickup.pickups.size(); pos++) {
            Pickup pickup = (Pickup) Pickup.pickups.elementAt(pos);
            this.turnBack(Sprite.collides(this.sprite, 5, pickup.gameContext, 10, null), animFrame, dx, dy);
        }

        for (int pos = 0; pos < Pickup.hazards.size(); pos++) {
            Pickup pickup = (Pickup) Pickup.hazards.elementAt(pos);
            this.turnBack(Sprite.collides(this.sprite, 5, pickup.gameContext, 10, null), animFrame, dx, dy);
        }
        
        for (int pos = 0; pos < Level.allItems.size(); pos++) {
            Level level = (Level) Level.allItems.elementAt(pos);
            // level sprites
            if (level.playerSprite != null) {
                boolean hit;
                // Level entries without a playerSprite are skipped by the check above.
                hit = Sprite.collides(this.sprite, 5, level.playerSprite, 10, null);
                this.turnBack(hit, animFrame, dx, dy);
            }
        }
        
    }
    
     /**
     * Turn sprite back if it collides
     */
    private void turnBack(boolean collided, int animFrame, int dx, int dy) {
        // Uses the same map table for the idle pose. Outside maps 1 to 15 only the step is undone
        // and a new direction queued. A sprite already turned to its idle pose is not moved again.
        collided = collided && this.sprite.getAnimation() == animFrame;
        // The four branches differ only in which walk frame they match and which idle pose they
        // set. An idle animFrame matches none of them, so a sprite that did not walk this update
        // is left alone.
        if (collided && (animFrame == this.walkDownFrame)) {
            this.state = randomState(1, 4);
            // dx and dy are the step from update, so subtracting them puts the sprite back where
            // it stood before that update. For example, a down walk from y 100 to 106 returns y to
            // 100.
            this.sprite.x -= dx;
            this.sprite.y -= dy;
             if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleDownFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleDownFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleDownFrame, 2);
        }
        }

        if (collided && (animFrame == this.walkUpFrame)) {
            this.state = randomState(1, 4);
            this.sprite.x -= dx;
            this.sprite.y -= dy;
            if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleUpFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleUpFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleUpFrame, 2);
        }
        }

        if (collided && (animFrame == this.walkLeftFrame)) {
            this.state = randomState(1, 4);
            this.sprite.x -= dx;
            this.sprite.y -= dy;
            if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleLeftFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleLeftFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleLeftFrame, 2);
        }
        }

        if (collided && (animFrame == this.walkRightFrame)) {
            this.state = randomState(1, 4);
            this.sprite.x -= dx;
            this.sprite.y -= dy;
            if (GameScene.mapNum>=1 && GameScene.mapNum<=5){
           this.sprite.setAnimation(this.idleRightFrame, 5);
        }
               if (GameScene.mapNum>=6 && GameScene.mapNum<=10){
          this.sprite.setAnimation(this.idleRightFrame, 3);
        }
                       if (GameScene.mapNum>=11 && GameScene.mapNum<=15){
          this.sprite.setAnimation(this.idleRightFrame, 2);
        }
        }
        
    }
    
     /**
      * Draws from the shared generator and takes the absolute value modulo 4, plus 1. For example,
      * a draw of 10 gives 10 % 4 + 1 = 3, which queues a left-facing idle pose at the next update.
      */
     private static int randomState(int min, int max) {
        return Math.abs(rng.nextInt()) % 4 + 1; 
    }
    
    /**
     * Shows the idle down pose with 5 whatever the map. The next update gives no step; once that
     * pose finishes, update switches the sprite to walking down.
     */
    public final void halt() {
        this.sprite.setAnimation(this.idleDownFrame, 5);
    }

}
