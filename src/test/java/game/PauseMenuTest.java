/*
 * Starts a map that holds a timed item and opens the pause menu over the game. It walks the four
 * entries: continue, sound, help and exit. It checks that the menu wraps and that the fuse stops
 * while paused. Sound off drops the player and sound on restarts it. Help returns to the pause
 * menu, and exit asks before it leads to the main menu with the player cleared.
 */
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

	@Test
	public void thePauseMenuHoldsTheMapAndLeadsBackToTheGameOrTheMenu() {
		Phone.boot();
		Play.start(2, "t_walk.m", 2, 4);
		Phone.press(Phone.FIRE);
		Level bomb = (Level) Level.allItems.elementAt(0);
		synchronized (Scene.canvas) {
			// Moving the player under the canvas lock keeps the tick from running on the player at
			// the same moment.
			Play.player().y = 46;
		}
		Phone.press(Phone.SOFT_LEFT, 1);
		assertSame(PauseMenu.getInstance(), Scene.current);
		assertSame(GameScene.getInstance(), PauseMenu.getInstance().previousScene);
		// UP from entry 0 wraps to 3, the last; DOWN wraps back to 0.
		Phone.press(Phone.UP, 1);
		assertEquals(3, selected());
		Phone.press(Phone.DOWN, 1);
		assertEquals(0, selected());
		// The fuse is 30 ticks: paused for longer, the bomb stands still.
		Phone.sleep(2600);
		// 2.6 s is more than 30 ticks of 80 ms, which is 2.4 s, yet the item keeps its sprite.
		// After continue, it clears within three seconds.
		assertNotNull(bomb.playerSprite);
		Phone.press(Phone.FIRE, 1);
		assertSame(GameScene.getInstance(), Scene.current);
		Phone.waitFor(() -> bomb.playerSprite == null, 3000);

		Phone.press(Phone.SOFT_LEFT, 1);
		Phone.press(Phone.DOWN, 1);
		Phone.press(Phone.FIRE, 1);
		assertFalse(PauseMenu.soundOn);
		assertNull(Phone.field(SoundManager.class, "player"));
		Phone.press(Phone.FIRE, 1);
		assertEquals(Player.STARTED, ((Player) Phone.field(SoundManager.class, "player")).getState());

		Phone.press(Phone.DOWN, 1);
		Phone.press(Phone.FIRE, 1);
		assertSame(HelpScreen.getInstance(), Scene.current);
		Phone.press(Phone.SOFT_RIGHT, 1);
		assertSame(PauseMenu.getInstance(), Scene.current);

		Phone.press(Phone.DOWN, 1);
		Phone.press(Phone.FIRE, 1);
		assertTrue((Boolean) Phone.field(PauseMenu.class, "confirmExit"));
		// SOFT_RIGHT on the exit prompt goes straight back to the game, not to the pause menu.
		Phone.press(Phone.SOFT_RIGHT, 1);
		assertSame(GameScene.getInstance(), Scene.current);
		Phone.press(Phone.SOFT_LEFT, 1);
		Phone.press(Phone.FIRE, 1);
		// Confirming with SOFT_LEFT reaches the main menu and clears GameScene.player.
		Phone.press(Phone.SOFT_LEFT, 1);
		assertSame(MainMenuScene.getInstance(), Scene.current);
		assertNull(GameScene.player);
	}
}
