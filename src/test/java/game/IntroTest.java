package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

import lhq.j2me.game.Scene;

/** Map 1 entered from the story shows the help intro, with the player frozen until 0 is pressed. */
public class IntroTest {

	@Test
	public void theIntroFreezesThePlayerUntilZero() {
		Phone.boot();
		Phone.set(GameScene.class, null, "random", new Random() {
			public int nextInt() {
				return 7;
			}
		});
		synchronized (Scene.canvas) {
			CgScene.startStage(1);
			CgScene.getInstance().enter(null);
		}
		Phone.press('0');
		Phone.waitFor(() -> Scene.current == GameScene.getInstance(), 8000);
		assertTrue(GameScene.introActive);
		int x = Play.player().x;
		Phone.display().keyPressed(Phone.RIGHT);
		Phone.sleep(300);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(x, Play.player().x);
		assertEquals(0, Level.allItems.size());
		assertSame(GameScene.getInstance(), Scene.current);
		Phone.waitFor(() -> GameScene.introSprite != null, 1000);
		// The intro animation is loaded once and runs on; it does not start over every frame.
		Object intro = GameScene.introSprite;
		Phone.sleep(300);
		assertSame(intro, GameScene.introSprite);

		Phone.press('0');
		assertNull(GameScene.introSprite);
		assertNull(GameScene.introAnim);
		Phone.display().keyPressed(Phone.RIGHT);
		Phone.waitFor(() -> Play.player().x > x, 1000);
	}
}
