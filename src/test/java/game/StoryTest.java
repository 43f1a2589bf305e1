/*
 * Drives the story scene, CgScene, either by playing it through from the level select or by
 * starting a stage directly and pressing the skip key. The checks read the loader's next id or map
 * file and the game's map number and score. A stage is started under the canvas lock before its
 * enter is called.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

import lhq.j2me.game.Scene;

/** The story scenes: where each stage leads, by the skip key and by reaching the end. */
public class StoryTest {
	/**
	 * Key code 48 is the character '0'.
	 */
	private static final int KEY_0 = 48;

	@BeforeClass
	public static void boot() {
		Phone.boot();
	}

	private static void waitForStage(int stage) {
		// Reads CgScene's private static stage by reflection.
		Phone.waitFor(() -> Scene.current == CgScene.getInstance()
				&& (Integer) Phone.field(CgScene.class, "stage") == stage, 8000);
	}

	private static void skipStage(int stage) {
		synchronized (Scene.canvas) {
			CgScene.startStage(stage);
			CgScene.getInstance().enter(null);
		}
		Phone.press(KEY_0);
	}

	@Test
	public void levelOneOpensTheStoryWhichRunsToItsEndAndGoesOn() {
		// From the main menu, FIRE opens the level select, and FIRE there starts level one's
		// story.
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> Scene.current == LevelSelect.getInstance(), 5000);
		Phone.press(Phone.FIRE);
		waitForStage(0);
		Phone.press(Phone.DOWN);
		TextBox text = (TextBox) Phone.field(CgScene.class, "textBox");
		// DOWN makes the text box scroll 6 per step.
		assertEquals(6, Phone.field(TextBox.class, text, "scrollStep"));
		Phone.waitFor(() -> Scene.current == SceneLoader2.getInstance(), 20000);
		assertEquals(2, SceneLoader2.getInstance().nextId);
		waitForStage(1);
	}

	@Test
	public void theSkipKeyLeadsEachStageOn() {
		skipStage(0);
		assertEquals(2, SceneLoader2.getInstance().nextId);
		waitForStage(1);

		// The score is set to 9 so that the assert below shows stage 1 resetting it to 0.
		GameScene.score = 9;
		skipStage(1);
		assertEquals("mmc_001.m", SceneLoader2.getInstance().nextName);
		assertEquals(1, GameScene.mapNum);
		assertEquals(0, GameScene.score);
		assertNotNull(GameScene.introAnim);
		Phone.waitFor(() -> Scene.current == GameScene.getInstance(), 8000);

		skipStage(2);
		// Stages 2 and 3 lead to maps 6 and 11, and stage 4 goes back to the menu.
		assertEquals("mmc_006.m", SceneLoader2.getInstance().nextName);
		assertEquals(6, GameScene.mapNum);
		Phone.waitFor(() -> Scene.current == GameScene.getInstance(), 8000);

		skipStage(3);
		assertEquals("mmc_0011.m", SceneLoader2.getInstance().nextName);
		assertEquals(11, GameScene.mapNum);
		Phone.waitFor(() -> Scene.current == GameScene.getInstance(), 8000);

		skipStage(4);
		assertSame(MainMenuScene.getInstance(), Scene.current);
	}
}
