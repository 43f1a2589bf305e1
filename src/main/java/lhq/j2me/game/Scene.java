package lhq.j2me.game;

import javax.microedition.lcdui.Graphics;

/**
 * One screen of the game. The canvas runs, paints and sends the keys to the current scene.
 */
public abstract class Scene {
	public static int screenWidth;
	public static int screenHeight;
	public static MainCanvas canvas;
	public static volatile Scene current;
	public static MIDlhq midlet;

	/**
	 * The scene this one was entered from; goBack returns to it.
	 */
	public Scene previousScene;

	public void enter(Scene prev) {
		previousScene = prev;
		current = this;
	}

	public void goBack() {
		current = previousScene;
	}

	public void run() {
	}

	public abstract void paint(Graphics g);

	public void keyPressed(int keyCode) {
	}
}
