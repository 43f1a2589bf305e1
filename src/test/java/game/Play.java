package game;

import java.util.Random;
import java.util.Vector;

import lhq.j2me.game.Scene;
import lhq.j2me.game.Sprite;

/**
 * Starts a map as the loader does and steps it tick by tick. The game's dice are fixed so that
 * no roll comes up 1: a big enemy casts its skill only when a test says so.
 */
final class Play {

	private Play() {
	}

	/** Loads the map as map number mapNum, enters it and puts the player on cell (c, r), ready to fire. */
	static void start(int mapNum, String file, int c, int r) {
		synchronized (Scene.canvas) {
			Phone.set(GameScene.class, null, "random", new Random() {
				public int nextInt() {
					return 7;
				}
			});
			GameScene.mapNum = mapNum;
			GameScene.introActive = false;
			Level.distanceLimit = 1;
			GameScene.score = 0;
			Phone.set(GameScene.class, GameScene.getInstance(), "fireCooldown", 0);
			Phone.set(GameScene.class, null, "clearTicks", 0);
			GameScene.getInstance().loadMap(file);
			GameScene.getInstance().enter(null);
			standOn(c, r);
		}
	}

	/** Puts the player on the centre of cell (c, r). */
	static void standOn(int c, int r) {
		player().x = 24 * c + 12;
		player().y = 24 * r + 22;
	}

	static Sprite player() {
		return GameScene.player.game;
	}

	/** Runs the game scene and steps its map, as the loop does; the caller holds the canvas. */
	static void tick(int n) {
		for (int i = 0; i < n; i++) {
			GameScene.getInstance().run();
			Vector sprites = GameScene.resources.getSprites();
			for (int j = 0; j < sprites.size(); j++) {
				((Sprite) sprites.elementAt(j)).nextFrame();
			}
		}
	}

	static boolean playing(Sprite s, String action) {
		return s.getAnimation() == s.findAnimation(action);
	}
}
