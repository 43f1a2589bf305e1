/*
 * Checks SoundManager's volume and mute rules by reading its private static player and volume
 * fields through reflection, after booting the emulator once. Both tests end by setting the volume
 * back to 10.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** SoundManager's volume and mute rules, on the phone's MIDI player. */
public class SoundTest {

	@BeforeClass
	public static void boot() {
		Phone.boot();
	}

	private static Player player() {
		return (Player) Phone.field(SoundManager.class, "player");
	}

	private static int volume() {
		return (Integer) Phone.field(SoundManager.class, "volume");
	}

	@Test
	public void volumeIsClampedAndZeroMutes() {
		SoundManager.setVolume(25);
		// 25 is clamped down to 10.
		assertEquals(10, volume());
		SoundManager.setVolume(3);
		assertEquals(3, volume());
		assertEquals(Player.STARTED, player().getState());
		SoundManager.setVolume(-4);
		assertEquals(0, volume());
		// Clamping -4 to 0 mutes the sound and leaves no player.
		assertNull(player());
		SoundManager.setVolume(10);
	}

	@Test
	public void aSoundAskedForWhileMutedPlaysWhenTheVolumeRises() {
		SoundManager.setVolume(0);
		SoundManager.playOnce("0.mid");
		// A sound asked for while muted leaves no player, and raising the volume then starts one.
		assertNull(player());
		SoundManager.setVolume(5);
		assertEquals(Player.STARTED, player().getState());
		SoundManager.setVolume(10);
	}
}
