/*
 * Tests the loader scene and its fade. Start on the menu must take the fade through states 1, 2, 3
 * and 0. startById, startMenu and startByName must each send the game to its scene when a
 * SceneLoader run ends. A second run on a black screen must start no second loader thread. The
 * tests share one booted phone; the tests that drive the loader themselves hold the canvas lock,
 * so the loop's tick cannot run the scene at the same time.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import lhq.j2me.game.Scene;

/** The loading fade over the menu, the loader's routing and the fade's states. */
public class LoadingTest {

	@BeforeClass
	public static void boot() {
		Phone.boot();
	}

	@Test
	public void startFadesOutTheMenuLoadsAndFadesInTheLevelSelect() {
		Vector<Integer> states = new Vector<>();
		FadeTransition fade = SceneLoader2.getInstance().transition;
		Phone.press(Phone.FIRE);
		assertSame(SceneLoader2.getInstance(), Scene.current);
		// Polls every 2 ms while the loader is current and records each state only when it
		// changes.
		while (Scene.current == SceneLoader2.getInstance()) {
			// lastElement() returns an Integer and state is an int, so the Integer is unboxed and
			// the two values are compared.
			if (states.isEmpty() || states.lastElement() != fade.state) {
				states.add(fade.state);
			}
			Phone.sleep(2);
		}
		assertEquals("[1, 2, 3, 0]", states.toString());
		assertSame(LevelSelect.getInstance(), Scene.current);
		// Once done, the loader's previousScene holds the scene it went on to.
		assertSame(LevelSelect.getInstance(), SceneLoader2.getInstance().previousScene);
	}

	@Test
	public void theLoaderRoutesIdsToStoriesTheMenuIdToLevelSelectAndNamesToMaps() {
		SceneLoader2 loader = SceneLoader2.getInstance();
		synchronized (Scene.canvas) {
			// Ids 0 to 4 each lead to the story scene with that id as its stage, and they leave
			// the fade in state 3.
			for (int id = 0; id < 5; id++) {
				loader.startById(MainMenuScene.getInstance(), id);
				// SceneLoader's run is called on this thread, not started on a new one, so the
				// load has finished when it returns.
				new SceneLoader(loader).run();
				assertSame(CgScene.getInstance(), loader.previousScene);
				assertEquals(id, Phone.field(CgScene.class, "stage"));
				assertEquals(3, loader.transition.state);
			}
			loader.startMenu(MainMenuScene.getInstance());
			new SceneLoader(loader).run();
			assertSame(LevelSelect.getInstance(), loader.previousScene);
			GameScene.mapNum = 2;
			loader.startByName(MainMenuScene.getInstance(), "mmc_002.m");
			long start = System.currentTimeMillis();
			new SceneLoader(loader).run();
			// The loading screen holds while the loader is current, about a second.
			assertTrue(System.currentTimeMillis() - start >= 990);
			assertSame(GameScene.getInstance(), loader.previousScene);
			assertNotNull(GameScene.resources);
			// Map 2 yields three enemies and projectiles in all.
			assertEquals(3, Spawner.enemies.size() + Spawner.projectiles.size());
			MainMenuScene.getInstance().enter(null);
		}
	}

	@Test
	public void onceTheScreenIsBlackOneLoaderStarts() {
		SceneLoader2 loader = SceneLoader2.getInstance();
		synchronized (Scene.canvas) {
			GameScene.mapNum = 2;
			loader.startByName(MainMenuScene.getInstance(), "mmc_002.m");
			// Forcing state 2 before two run calls checks that only the first starts a loader.
			loader.transition.state = 2;
			loader.run();
			loader.run();
			Phone.sleep(300);
			int loaders = 0;
			// Counts the threads that have a SceneLoader frame on their stack, once for each
			// thread.
			for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
				for (StackTraceElement e : stack) {
					if (e.getClassName().equals(SceneLoader.class.getName())) {
						loaders++;
						break;
					}
				}
			}
			assertEquals(1, loaders);
			// Entering the menu again, then waiting up to three seconds for state 3.
			MainMenuScene.getInstance().enter(null);
			Phone.waitFor(() -> loader.transition.state == 3, 3000);
		}
	}

	@Test
	public void theFadeDarkensInThirteenFramesAndClears() {
		FadeTransition fade = new FadeTransition();
		Graphics g = Image.createImage(240, 320).getGraphics();
		// Fading in, 12 draws keep state 1, the 13th gives 2, and more draws stay at 2. Fading
		// out, 12 draws give 3 and the 13th gives 0.
		fade.startFadeIn();
		for (int i = 0; i < 12; i++) {
			fade.draw(g);
		}
		assertEquals(1, fade.state);
		fade.draw(g);
		assertEquals(2, fade.state);
		fade.draw(g);
		assertEquals(2, fade.state);
		fade.startFadeOut();
		for (int i = 0; i < 12; i++) {
			fade.draw(g);
		}
		assertEquals(3, fade.state);
		fade.draw(g);
		assertEquals(0, fade.state);
	}
}
