/*
 * Boots the emulator itself, without @BeforeClass, and checks that the first scene is the main
 * menu with SoundManager's player started.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.media.Player;

import org.junit.Test;

import lhq.j2me.game.Scene;

public class StartTest {

	@Test
	public void bootOpensTheMainMenuWithItsMusic() {
		Phone.boot();
		assertSame(MainMenuScene.getInstance(), Scene.current);
		Player music = (Player) Phone.field(SoundManager.class, "player");
		assertEquals(Player.STARTED, music.getState());
	}
}
