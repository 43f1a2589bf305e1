/*
 * Runs in the background to prepare the scene chosen by the owner's nextId, store it as the
 * owner's previousScene, and then start the owner's fade-out. Ids 1 to 5 start cut-scene stages 0
 * to 4, id 7 picks the level select menu, and any other id releases the four music sprites and
 * loads the map named by nextName into the game scene. An exception is printed and the fade-out is
 * skipped, so the transition stays in whatever state it was in.
 */
package game;

import lhq.j2me.game.Sprite;

final class SceneLoader implements Runnable {
	
	private final SceneLoader2 owner;

	SceneLoader(SceneLoader2 o) {
		owner = o;
	}

	public final void run() {
		try {
			owner.pending = true;
			if (owner.nextId == 1) {
				SceneLoader2.releaseLayers();
				System.gc();
				// Layers are released and garbage collection requested before the stage loads, so
				// the old memory can be reclaimed first.
				CgScene.startStage(0);
				owner.previousScene = CgScene.getInstance();
			} else if (owner.nextId == 2) {
				System.gc();
				CgScene.startStage(1);
				owner.previousScene = CgScene.getInstance();
			} else if (owner.nextId == 3) {
				SceneLoader2.releaseLayers();
				System.gc();
				CgScene.startStage(2);
				owner.previousScene = CgScene.getInstance();
			} else if (owner.nextId == 4) {
				SceneLoader2.releaseLayers();
				System.gc();
				CgScene.startStage(3);
				owner.previousScene = CgScene.getInstance();
			} else if (owner.nextId == 5) {
				SceneLoader2.releaseLayers();
				System.gc();
				CgScene.startStage(4);
				owner.previousScene = CgScene.getInstance();
			} else if (owner.nextId == 7) {
				owner.previousScene = LevelSelect.getInstance();
				//level select menu
			} else {
				Sprite.release(CgScene.kt1Music);
				CgScene.kt1Music = null;
				Sprite.release(CgScene.kt2Music);
				CgScene.kt2Music = null;
				Sprite.release(CgScene.kt3Music);
				CgScene.kt3Music = null;
				Sprite.release(CgScene.kt4Music);
				CgScene.kt4Music = null;
				SceneLoader2.releaseLayers();
				GameScene.getInstance().loadMap(owner.nextName);
				owner.previousScene = GameScene.getInstance();
			}
			owner.transition.startFadeOut();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
