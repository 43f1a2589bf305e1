/*
 * Drives the main menu to its exit entry, backs out of the exit prompt once, then confirms it. It
 * checks that the MIDlet ends and that the closing screen's more-games address reaches the
 * emulator's message listener.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.List;
import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import lhq.j2me.game.Scene;

/** Menu entry 6: the exit prompt, the closing screen and the end of the MIDlet. */
public class ExitTest {

	@Test
	public void theClosingScreenAsksForMoreGamesAndEnds() {
		List<String> messages = new Vector<>();
		// Every text the emulator reports as a message is kept, so the address can be looked for
		// at the end.
		Message.addListener((level, title, text, error) -> messages.add(text));
		Phone.boot();
		// LEFT from the first entry wraps to the last, the exit entry.
		Phone.press(Phone.LEFT);
		Phone.sleep(200);
		Phone.press(Phone.FIRE);
		// Stage 1 is the prompt and SOFT_RIGHT backs out to 0; FIRE then SOFT_LEFT reach stage 2,
		// the closing screen.
		assertEquals(1, Phone.field(MainMenuScene.class, MainMenuScene.getInstance(), "stage"));
		Phone.press(Phone.SOFT_RIGHT);
		assertEquals(0, Phone.field(MainMenuScene.class, MainMenuScene.getInstance(), "stage"));
		Phone.press(Phone.FIRE);
		Phone.press(Phone.SOFT_LEFT);
		assertEquals(2, Phone.field(MainMenuScene.class, MainMenuScene.getInstance(), "stage"));
		// The MIDlet still runs on the closing screen; only the next SOFT_LEFT ends it.
		assertSame(Scene.midlet, MIDletBridge.getCurrentMIDlet());
		Phone.press(Phone.SOFT_LEFT);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Scene.midlet, 3000);
		Phone.waitFor(() -> messages.toString().contains("http://portal.example/more-games"), 3000);
	}
}
