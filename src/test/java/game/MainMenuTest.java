/*
 * Works the main menu through the emulator's keys. It covers wrapping between entries, the
 * settings' music toggle and the help and about texts with their scrolling. It checks that help
 * and the high score paint over the whole frame, that the high score is read from the store, and
 * that a pause shows a message. The phone boots once for the class; before each test the menu is
 * entered again with entry 0 selected. That happens under the canvas lock, so no tick or key can
 * land between the two steps.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import lhq.j2me.game.Engine;
import lhq.j2me.game.Scene;

/**
 * The main menu's entries, worked from the keys. Each test starts on the menu's first entry.
 */
public class MainMenuTest {

	@BeforeClass
	public static void boot() {
		Phone.boot();
	}

	@Before
	public void onTheFirstEntry() {
		synchronized (Scene.canvas) {
			MainMenuScene.getInstance().enter(null);
			Phone.set(MainMenuScene.class, MainMenuScene.getInstance(), "selected", 0);
		}
	}

	/** Moves the menu by steps (LEFT below 0, RIGHT above), one tick apart so it wraps as it goes. */
	private static void move(int steps) {
		Phone.press(steps < 0 ? Phone.LEFT : Phone.RIGHT, Math.abs(steps));
	}

	private static Player music() {
		// Reads SoundManager's static player by reflection; it is null after the music is turned
		// off.
		return (Player) Phone.field(SoundManager.class, "player");
	}

	@Test
	public void theMenuWrapsBothWays() {
		move(-3); // 0, 6, 5, 4: the high score
		Phone.press(Phone.FIRE);
		assertSame(ScoreScreen.getInstance(), Scene.current);
		Phone.press(Phone.SOFT_RIGHT);
		move(3); // 4, 5, 6, 0: start
		Phone.press(Phone.FIRE);
		assertSame(SceneLoader2.getInstance(), Scene.current);
	}

	@Test
	public void settingsTurnTheMusicOffAndOn() {
		move(2);
		Phone.press(Phone.FIRE);
		assertSame(SettingsScene.getInstance(), Scene.current);
		// The first FIRE in settings turns sound off and drops the player. The second makes a
		// player that reaches STARTED. Both are awaited for up to two seconds.
		Phone.press(Phone.FIRE);
		assertFalse(PauseMenu.soundOn);
		Phone.waitFor(() -> music() == null, 2000);
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> music() != null && music().getState() == Player.STARTED, 2000);
		Phone.press(Phone.SOFT_RIGHT);
		assertSame(MainMenuScene.getInstance(), Scene.current);
	}

	@Test
	public void helpAndAboutShowTheirTextsAndScroll() {
		move(3);
		Phone.press(Phone.FIRE);
		assertSame(HelpScreen.getInstance(), Scene.current);
		TextBox help = (TextBox) Phone.field(HelpScreen.class, "textPanel");
		// The help text is longer than its box, so one DOWN moves scrollIndex to 1 and one UP
		// moves it back to 0.
		assertTrue(help.hasMoreLines());
		Phone.press(Phone.DOWN);
		assertEquals(1, Phone.field(TextBox.class, help, "scrollIndex"));
		Phone.press(Phone.UP);
		assertEquals(0, Phone.field(TextBox.class, help, "scrollIndex"));
		Phone.press(Phone.SOFT_RIGHT);
		assertSame(MainMenuScene.getInstance(), Scene.current);
		// From help, two RIGHT steps reach about. It reuses HelpScreen with a new TextBox whose
		// text fits, so there are no more lines.
		move(2);
		Phone.press(Phone.FIRE);
		TextBox about = (TextBox) Phone.field(HelpScreen.class, "textPanel");
		assertTrue(about != help && !about.hasMoreLines());
		assertTrue(((String) Phone.field(HelpScreen.class, "aboutText")).startsWith("\u5173\u4e8e"));
		Phone.press(Phone.SOFT_RIGHT);
	}

	/** Paints the current scene over a red frame; true when no red is left. */
	private static boolean coversTheFrameUnderIt() {
		// The frame is filled red first; any pixel still pure red after the paint is one that the
		// scene left undrawn.
		Image frame = Image.createImage(240, 320);
		Graphics g = frame.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 240, 320);
		synchronized (Scene.canvas) {
			Scene.current.paint(g);
		}
		int[] rgb = new int[240 * 320];
		frame.getRGB(rgb, 0, 240, 0, 0, 240, 320);
		for (int pixel : rgb) {
			// The mask drops the alpha byte so only the colour is compared.
			if ((pixel & 0xFFFFFF) == 0xFF0000) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void helpAndHighScoreCoverTheFrameUnderThem() {
		move(3);
		Phone.press(Phone.FIRE);
		// Help is scrolled one line before the check, so the scrolled view is the one tested.
		Phone.press(Phone.DOWN);
		assertTrue(coversTheFrameUnderIt());
		Phone.press(Phone.SOFT_RIGHT);
		// From help, one RIGHT step reaches the high score, entry 4.
		move(1);
		Phone.press(Phone.FIRE);
		assertSame(ScoreScreen.getInstance(), Scene.current);
		assertTrue(coversTheFrameUnderIt());
		Phone.press(Phone.SOFT_RIGHT);
	}

	@Test
	public void highScoreShowsTheStoredRecordOrNone() {
		move(4);
		Phone.press(Phone.FIRE);
		// With nothing saved under "jifen", the score screen's scores stay null.
		assertNull(Phone.field(ScoreScreen.class, "scores"));
		Phone.press(Phone.SOFT_RIGHT);
		Engine.store.save("jifen", new int[] {37});
		// The menu is still on entry 4, so FIRE reopens the score screen, which now reads 37 as
		// the high score.
		Phone.press(Phone.FIRE);
		assertEquals(37, ScoreScreen.highScore);
		Phone.press(Phone.SOFT_RIGHT);
		assertSame(MainMenuScene.getInstance(), Scene.current);
	}

	@Test
	public void aPauseShowsTheMessageOnceAndFireResumesTheMusic() {
		// Pausing shows the message scene, sets main.paused and drops the music player.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertSame(MessageScene.getInstance(), Scene.current);
		assertTrue(main.paused);
		assertNull(music());
		// A second pause keeps the menu as the message's previousScene, so it does not stack a
		// second message over the first.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertSame(MainMenuScene.getInstance(), MessageScene.getInstance().previousScene);
		// FIRE resumes: the menu is current again, paused is cleared and the music is STARTED.
		Phone.press(Phone.FIRE);
		assertSame(MainMenuScene.getInstance(), Scene.current);
		assertFalse(main.paused);
		assertEquals(Player.STARTED, music().getState());
		// A pause after a resume shows the message again, and FIRE leaves it.
		MIDletBridge.getMIDletAccess().pauseApp();
		assertSame(MessageScene.getInstance(), Scene.current);
		Phone.press(Phone.FIRE);
	}
}
