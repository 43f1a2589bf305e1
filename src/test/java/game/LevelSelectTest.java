/*
 * Opens the level select with no saved progress and checks that a locked entry refuses FIRE. It
 * then saves progress 7 under "save" and enters the menu again, which reads it. Finally it walks
 * the pages and levels and starts map 7.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import lhq.j2me.game.Engine;
import lhq.j2me.game.Scene;

/** The level select's pages, locks and saved progress. */
public class LevelSelectTest {

	/**
	 * FIRE on the menu's first entry goes through the loader, so this waits up to five seconds for
	 * the level select.
	 */
	private static void openLevelSelect() {
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> Scene.current == LevelSelect.getInstance(), 5000);
	}

	/**
	 * Reads an int field of the level select's instance by reflection.
	 */
	private static int index(String name) {
		return (Integer) Phone.field(LevelSelect.class, LevelSelect.getInstance(), name);
	}

	@Test
	public void savedProgressOpensPagesAndLevelsAndLockedOnesStayShut() {
		Phone.boot();
		openLevelSelect();
		// With no progress, six DOWNs leave pageIndex at 4; page 2's stage art is absent and page
		// 1's first wave art is present.
		Phone.press(Phone.DOWN, 6);
		assertEquals(4, index("pageIndex"));
		assertNull(LevelSelect.stageLayer2);
		assertNotNull(LevelSelect.waveLayer1);
		// FIRE here leaves the level select current, so the entry does not start.
		Phone.press(Phone.FIRE);
		Phone.sleep(200);
		assertSame(LevelSelect.getInstance(), Scene.current);
		Phone.press(Phone.SOFT_RIGHT);
		assertSame(MainMenuScene.getInstance(), Scene.current);

		// Saving {7} and entering the menu again sets unlockedCount to 7.
		Engine.store.save("save", new int[] {7});
		MainMenuScene.getInstance().enter(null);
		assertEquals(7, LevelSelect.unlockedCount);
		openLevelSelect();
		// The cursor stays where it was left, on the fifth entry.
		Phone.press(Phone.DOWN, 1);
		// Page 2 shows its own progress alone, not page 1's wave 5.
		assertNull(LevelSelect.waveLayer5);
		assertNull(LevelSelect.stageLayer1);
		assertNotNull(LevelSelect.stageLayer2);
		assertNotNull(LevelSelect.waveLayer2);
		Phone.press(Phone.UP, 1);
		assertNotNull(LevelSelect.stageLayer1);
		assertEquals(4, index("pageIndex"));
		// Nine DOWNs end on levelIndex 4, with no page 3 art.
		Phone.press(Phone.DOWN, 9);
		assertEquals(4, index("levelIndex"));
		assertNull(LevelSelect.stageLayer3);
		Phone.press(Phone.UP, 2);
		Phone.press(Phone.SOFT_LEFT);
		Phone.sleep(200);
		assertSame(LevelSelect.getInstance(), Scene.current);
		Phone.press(Phone.UP, 1);
		// FIRE on this entry hands the loader mmc_007.m and sets mapNum to 7. The game scene then
		// follows within six seconds.
		Phone.press(Phone.FIRE);
		assertEquals("mmc_007.m", SceneLoader2.getInstance().nextName);
		assertEquals(7, GameScene.mapNum);
		Phone.waitFor(() -> Scene.current == GameScene.getInstance(), 6000);
		// The loading art showed while the loader held.
		assertNotNull(Phone.field(SceneLoader2.class, "loadingLayer"));
	}
}
