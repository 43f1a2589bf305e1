package game;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import lhq.j2me.game.Scene;

/**
 * Starts the game in the emulator, in this JVM, and works its keys as the phone sends them.
 */
final class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

	private Phone() {
	}

	/** Boots the MIDlet game.main and waits for its first scene. */
	static void boot() {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240", "320", "game.main"});
		waitFor(() -> Scene.current != null, 10000);
		flush();
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Presses and releases the key, and waits until the phone has handed both on. */
	static void press(int keyCode) {
		display().keyPressed(keyCode);
		display().keyReleased(keyCode);
		flush();
	}

	/** Presses the key that many times, letting the game run a tick or two after each press. */
	static void press(int keyCode, int times) {
		for (int i = 0; i < times; i++) {
			press(keyCode);
			sleep(200);
		}
	}

	/** Waits until the phone's event thread has handled everything sent to it so far, or the MIDlet has ended. */
	static void flush() {
		CountDownLatch done = new CountDownLatch(1);
		Display.getDisplay(Scene.midlet).callSerially(done::countDown);
		waitFor(() -> done.getCount() == 0 || MIDletBridge.getCurrentMIDlet() != Scene.midlet, 5000);
	}

	static void waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out after " + ms + " ms");
			}
			sleep(10);
		}
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	/** Reads a private static field of a game class. */
	static Object field(Class<?> type, String name) {
		return field(type, null, name);
	}

	/** Reads a private field of a game object. */
	static Object field(Class<?> type, Object owner, String name) {
		try {
			return declared(type, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets a private field of a game object, to set a scene up as a player would have left it. */
	static void set(Class<?> type, Object owner, String name, Object value) {
		try {
			declared(type, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field declared(Class<?> type, String name) throws NoSuchFieldException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
