package lhq.j2me.game;

/**
 * The game's settings and services: soft keys, the start, the store, the exit and the map that
 * the loop animates.
 */
public final class Engine {
	public static int leftSoftKey;
	public static int rightSoftKey;
	/**
	 * Run once when the MIDlet starts; it enters the first scene.
	 */
	public static Runnable handler;
	public static Store store = new Store();

	private static Engine instance;

	MapData map;
	Scene mapScene;

	public static Engine getInstance() {
		if (instance == null) {
			instance = new Engine();
		}
		return instance;
	}

	private Engine() {
	}

	public static void exit() {
		Scene.midlet.destroyApp(true);
		Scene.midlet.notifyDestroyed();
	}

	/**
	 * While scene is current, each tick steps every sprite of map one frame.
	 */
	public void bindMap(MapData map, Scene scene) {
		this.map = map;
		mapScene = scene;
	}

	/**
	 * The calling thread waits while scene is still current, at most ms milliseconds.
	 */
	public void register(Scene scene, int ms) {
		long end = System.currentTimeMillis() + ms;
		while (Scene.current == scene && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
