package game;

import org.junit.Test;
import org.microemu.MIDletBridge;

import lhq.j2me.game.Scene;

/** Menu entry 1: more games asks the phone to open the address and ends the MIDlet. */
public class MoreGamesTest {

	@Test
	public void moreGamesEndsTheMidlet() {
		Phone.boot();
		Phone.press(Phone.RIGHT);
		Phone.sleep(200);
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Scene.midlet, 3000);
	}
}
