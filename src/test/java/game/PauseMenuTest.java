package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

import lhq.j2me.game.Scene;

/** The pause menu over the game: continue, sound, help and the way back to the main menu. */
public class PauseMenuTest {

	private static int selected() {
		return (Integer) Phone.field(PauseMenu.class, PauseMenu.getInstance(), "selected");
	}

	private static void key(int code) {
		Phone.press(code);
		Phone.sleep(200);
	}

	@Test
	public void thePauseMenuHoldsTheMapAndLeadsBackToTheGameOrTheMenu() {
		Phone.boot();
		Play.start(2, "t_walk.m", 2, 4);
		Phone.press(Phone.FIRE);
		Level bomb = (Level) Level.allItems.elementAt(0);
		synchronized (Scene.canvas) {
			Play.player().y = 46;
		}
		key(Phone.SOFT_LEFT);
		assertSame(PauseMenu.getInstance(), Scene.current);
		assertSame(GameScene.getInstance(), PauseMenu.getInstance().previousScene);
		key(Phone.UP);
		assertEquals(3, selected());
		key(Phone.DOWN);
		assertEquals(0, selected());
		// The fuse is 30 ticks: paused for longer, the bomb stands still.
		Phone.sleep(2600);
		assertNotNull(bomb.playerSprite);
		key(Phone.FIRE);
		assertSame(GameScene.getInstance(), Scene.current);
		Phone.waitFor(() -> bomb.playerSprite == null, 3000);

		key(Phone.SOFT_LEFT);
		key(Phone.DOWN);
		key(Phone.FIRE);
		assertFalse(PauseMenu.soundOn);
		assertNull(Phone.field(SoundManager.class, "player"));
		key(Phone.FIRE);
		assertEquals(Player.STARTED, ((Player) Phone.field(SoundManager.class, "player")).getState());

		key(Phone.DOWN);
		key(Phone.FIRE);
		assertSame(HelpScreen.getInstance(), Scene.current);
		key(Phone.SOFT_RIGHT);
		assertSame(PauseMenu.getInstance(), Scene.current);

		key(Phone.DOWN);
		key(Phone.FIRE);
		assertTrue((Boolean) Phone.field(PauseMenu.class, "confirmExit"));
		key(Phone.SOFT_RIGHT);
		assertSame(GameScene.getInstance(), Scene.current);
		key(Phone.SOFT_LEFT);
		key(Phone.FIRE);
		key(Phone.SOFT_LEFT);
		assertSame(MainMenuScene.getInstance(), Scene.current);
		assertNull(GameScene.player);
	}
}
