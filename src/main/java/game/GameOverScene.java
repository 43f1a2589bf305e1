/*
 * Shows the game-over overlay on top of the last frame of the scene it was entered from, darkened
 * by a tiled shade, and returns to the main menu once the overlay's animation finishes. enter
 * loads the overlay only when it is null, paint advances its frame, and run checks on each tick
 * for completion, then releases the sprite and nulls it so the next enter loads it again.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lhq.j2me.game.Sprite;
import lhq.j2me.game.Scene;

public final class GameOverScene extends Scene {

    private static GameOverScene instance;

    public static GameOverScene getInstance() {
        if (instance == null) {
            instance = new GameOverScene();
        }
        return instance;
    }

    private static int continueKey;

    private static Sprite overlay;

    private GameOverScene() {
    }

    public final void enter(Scene fromScene) {
        if (overlay == null) {
            overlay = Sprite.load("over.an");
        }
        continueKey = overlay.findAnimation("1");
        overlay.setAnimation(continueKey, 1);
        super.enter(fromScene);
    }

    public final void keyPressed(int keyCode) {
    }

    public final void paint(Graphics g) {
        previousScene.paint(g);
        Util.tileImage(g, Util.blackShade, 0, 0, screenWidth, screenHeight);
        if (overlay != null) {
            overlay.paint(g, 0, 0);
            overlay.nextFrame();
        }
    }

    public final void run() {
        if (overlay.getAnimation() == continueKey) {
            if (overlay.isFinished()) {
                Sprite.release(overlay);
                overlay = null;
                MainMenuScene.getInstance().enter(null);
            }
        }

    }
}
