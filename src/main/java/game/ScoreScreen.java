/*
 * Displays the highest stored score over a background sprite until the right soft key is pressed.
 * enter loads the sprite again on every entry and reads the int array stored under jifen. The
 * first element of that array becomes the static highScore, which Level also compares against when
 * it saves. paint shows 0 when nothing is stored, and keyPressed releases the sprite before going
 * back.
 */
package game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lhq.j2me.game.Engine;
import lhq.j2me.game.Scene;
import lhq.j2me.game.Sprite;

/**
 * Shows the stored high score.
 *
 */
public final class ScoreScreen extends Scene {

	private static ScoreScreen instance;
	private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	private static int[] scores;
	public static int highScore;

	private static int spriteId;

	private static Sprite sprite;

	public static ScoreScreen getInstance() {
		if (instance == null) {
			instance = new ScoreScreen();
		}
		return instance;
	}

	private ScoreScreen() {
		// Nothing
	}

	public void enter(Scene lastScreen) {

		sprite = Sprite.load(
				"bj.an");

		spriteId = sprite.findAnimation("1");
		sprite.setAnimation(spriteId, 0);

		scores = Engine.store.load("jifen");
		// With no stored record, highScore keeps whatever value it already held, while paint shows
		// 0 because scores is null.
		if (scores != null)
			highScore = scores[0];
		super.enter(lastScreen);
	}

	public void run() {
	}

	public void paint(Graphics g) {
		sprite.paint(g, 0, 0);

		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xa0e9);
		g.drawRect(0, 0, screenWidth - 1, screenHeight - 1);

		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xa0e9);
		g.drawRect(0, 0, screenWidth - 1, screenHeight - 1);

		g.setFont(font);

		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xFFFFFF);

		// The label sits 2 pixels in from the right edge and 2 pixels above the bottom.
		g.drawString("返回", screenWidth - font.stringWidth("返回") - 2, screenHeight - font.getHeight() - 2, 0);

		if (scores != null) {

			g.setColor(0xFFFFFF);
			g.drawString("最高分:", screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
			g.drawString("" + highScore, screenWidth / 2, 50, Graphics.HCENTER | Graphics.TOP);
		} else {
			System.out.println("null");
			g.setColor(0xFFFFFF);
			g.drawString("最高分:", screenWidth / 2, 20, Graphics.HCENTER | Graphics.TOP);
			g.drawString("0", screenWidth / 2, 50, Graphics.HCENTER | Graphics.TOP);

		}

	}

	public void keyPressed(int keyCode) {

		if (keyCode == Engine.rightSoftKey) {
			// dispose of the sprite
			Sprite.release(sprite);
			sprite = null;

			goBack();
			return;
		}

	}

}
