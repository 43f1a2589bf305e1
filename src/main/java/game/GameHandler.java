package game;

/**
 * The game's start, run by the MIDlet: it enters the main menu.
 */
public final class GameHandler implements Runnable {

	public void run() {
		MainMenuScene.getInstance().enter(null);
	}
}
