package lhq.j2me.game;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: it shows the canvas, runs the game's start and starts the loop.
 */
public abstract class MIDlhq extends MIDlet {

	public void startApp() {
		Scene.midlet = this;
		Engine.handler.run();
		Scene.canvas.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(Scene.canvas);
		Scene.canvas.running = true;
		new Thread(Scene.canvas).start();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		Scene.canvas.running = false;
	}

	/**
	 * Called by the canvas when it is hidden.
	 */
	public void hideNotify() {
	}
}
