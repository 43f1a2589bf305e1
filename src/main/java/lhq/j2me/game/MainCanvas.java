package lhq.j2me.game;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game loop. Each tick runs the current scene, steps the bound map one frame and repaints.
 * Ticks, paints and keys hold the canvas's lock, so a scene never sees two of them at once.
 */
public class MainCanvas extends Canvas implements Runnable {
	private static final int TICK = 80;

	volatile boolean running;
	private final Hashtable pressedAt = new Hashtable();

	public MainCanvas(String title) {
		setTitle(title);
	}

	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			synchronized (this) {
				Scene.current.run();
				Engine engine = Engine.getInstance();
				if (engine.map != null && Scene.current == engine.mapScene) {
					Vector sprites = engine.map.getSprites();
					for (int i = 0; i < sprites.size(); i++) {
						((Sprite) sprites.elementAt(i)).nextFrame();
					}
				}
			}
			repaint();
			serviceRepaints();
			long rest = TICK - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 0 ? rest : 1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected synchronized void paint(Graphics g) {
		Scene.current.paint(g);
	}

	protected synchronized void keyPressed(int keyCode) {
		pressedAt.put(new Integer(keyCode), new Long(System.currentTimeMillis()));
		Scene.current.keyPressed(keyCode);
	}

	protected void keyReleased(int keyCode) {
		pressedAt.remove(new Integer(keyCode));
	}

	/**
	 * How long the key has been held, in milliseconds and at least 1; 0 when it is up.
	 */
	public long getKeyHoldTime(int keyCode) {
		Long since = (Long) pressedAt.get(new Integer(keyCode));
		return since == null ? 0 : System.currentTimeMillis() - since.longValue() + 1;
	}

	protected void hideNotify() {
		Scene.midlet.hideNotify();
	}
}
