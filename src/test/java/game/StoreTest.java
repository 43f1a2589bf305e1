/*
 * Checks the store through Engine.store on an emulator booted with Phone's in-memory RMS option. A
 * second save under a name replaces the first, even with a different length, and an unknown name
 * loads as null.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import lhq.j2me.game.Engine;

/** The store that keeps the progress ("save") and the high score ("jifen"). */
public class StoreTest {

	@BeforeClass
	public static void boot() {
		Phone.boot();
	}

	@Test
	public void anAbsentRecordLoadsAsNullAndASavedOneIsReplaced() {
		assertNull(Engine.store.load("nothing"));
		Engine.store.save("jifen", new int[] {12});
		Engine.store.save("jifen", new int[] {40, 2});
		assertArrayEquals(new int[] {40, 2}, Engine.store.load("jifen"));
		assertNull(Engine.store.load("save"));
	}
}
