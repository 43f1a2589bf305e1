/*
 * Shows either the about text or the help text over a background sprite and lets the player scroll
 * it. enter loads the sprite when it is absent, keeps both texts in static fields after their
 * first load, and builds a fresh TextBox for the chosen text. paint draws the background, a
 * border, the bottom-right label and the panel. keyPressed scrolls with up and down, and on the
 * right soft key it releases the sprite so that the next enter loads it again.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lhq.j2me.game.Engine;
import lhq.j2me.game.Scene;
import lhq.j2me.game.Sprite;

public final class HelpScreen extends Scene {

	private static HelpScreen instance;
	private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	private static TextBox textPanel;
	private static String aboutText;
	private static String helpText;
	private static Sprite sprite;

	private static int spriteId;

	public static HelpScreen getInstance() {
		if (instance == null) {
			instance = new HelpScreen();
		}
		return instance;
	}

	private HelpScreen() {
		// Nothing
	}

	/**
	 * Shows the about text for param 0 and the help text for param 1.
	 */
	public void enter(Scene lastScreen, int param) {
		// The sprite is null on first entry and after keyPressed has released it.
		if (sprite == null) {
			sprite = Sprite
					.load("bj.an");
		}
		spriteId = sprite.findAnimation("1");
		sprite.setAnimation(spriteId, 0);

		if (helpText == null) {
			helpText = Util.loadText("/help.txt", "utf-8", "help");
		}

		if (aboutText == null) {
			aboutText = Util.loadText("/about.txt", "utf-8", "about");
		}

		int maxWidth = 200;

		// Any param other than 0 or 1 leaves textPanel as an earlier entry built it.
		if (param == 0) {
			textPanel = new TextBox(aboutText, maxWidth, 280, 4, null, false);
		}
		if (param == 1) {
			textPanel = new TextBox(helpText, maxWidth, 280, 4, null, false);
		}
		textPanel.setColor(0xFFFFFF);
		super.enter(lastScreen);
	}

	public void paint(Graphics g) {
		sprite.paint(g, 0, 0);

		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xa0e9);
		g.drawRect(0, 0, screenWidth - 1, screenHeight - 1);

		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xa0e9);
		g.drawRect(0, 0, screenWidth - 1, screenHeight - 1);

		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0xFFFFFF);
		g.setFont(font);
		// The label sits 7 pixels in from the right edge and 2 pixels above the bottom.
		g.drawString("返回", screenWidth - font.stringWidth("返回") - 7, screenHeight - font.getHeight() - 2, 0);

		textPanel.setColor(0xFFFFFF);
		textPanel.draw(g, 20, 20);
		g.setFont(font);
	}

	public void keyPressed(int keyCode) {
		int act;

		if (keyCode == Engine.rightSoftKey) {
			// dispose of the sprite
			Sprite.release(sprite);
			sprite = null;
			goBack();
			return;
		}

		act = canvas.getGameAction(keyCode);
		if (act == Canvas.UP) {
			textPanel.scrollUp();
			return;
		} else if (act == Canvas.DOWN) {
			textPanel.scrollDown();
			return;
		}

	}

}
