/*
 * Starts the application by setting up the shared canvas, the soft-key codes, a 240 × 320 screen
 * size and the game handler, all once on the first startApp. pauseApp and hideNotify share one
 * paused flag, so once it is set neither one stops sound or shows the pause message again.
 */
package game;

import lhq.j2me.game.Engine;
import lhq.j2me.game.MIDlhq;
import lhq.j2me.game.MainCanvas;
import lhq.j2me.game.Scene;

public class main extends MIDlhq {

	public static boolean paused = false;

	public void startApp() {
		if (Scene.canvas == null) {
			Scene.canvas = new MainCanvas("paopaoang");
			Engine.leftSoftKey = -6;
			Engine.rightSoftKey = -7;
			Scene.screenWidth = 240;
			Scene.screenHeight = 320;
			Engine.handler = new GameHandler();
			super.startApp();
		}
	}

	public void pauseApp() {
		super.pauseApp();
		if (!paused) {
			paused = true;
			SoundManager.stopPlayer();
			MessageScene.getInstance().showText(Scene.current, "\u6E38\u620F\u6682\u505C\uFF01\u6309\u4E2D\u952E\u7EE7\u7EED\u3002\u3002\u3002");
		}
		System.out.println("pauseApp");
	}

	public final void hideNotify() {
		if (!paused) {
			paused = true;
			SoundManager.stopPlayer();
			MessageScene.getInstance().showText(Scene.current, "\u6E38\u620F\u6682\u505C\uFF01\u6309\u4E2D\u952E\u7EE7\u7EED\u3002\u3002\u3002");
		}
		System.out.println("hideNotify");
	}
}
