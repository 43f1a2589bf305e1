package game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The SoundManager class plays midi sounds.
 *
 */
public final class SoundManager {

	/**
	 * Fields of control.
	 */
	private static Player player;
	private static String currentSound;
	private static VolumeControl volumeControl;
	/**
	 * The range is 0 to 10, and the player level is volume * 10. For example, 6 becomes 60 on the
	 * 0 to 100 VolumeControl scale.
	 */
	private static int volume = 6;

	/**
	 * This method provides looped replay functionality. It loads all necessary
	 * resources.
	 * @param soundName the name of the sound
	 */
	public static void playLooped(String soundName) {

		try {

			// The name is stored before the mute check, so a sound requested while muted is the
			// one replay starts when volume rises.
			currentSound = soundName;
	        if (volume<1 || currentSound==null) {
	            return;
	        }

	        // Only one player exists at a time, so starting any sound closes the previous one.
	        stopPlayer();

	        System.out.println("load sound:"+soundName);

	        InputStream is = soundName.getClass().getResourceAsStream("/"+soundName);
	        player = Manager.createPlayer(is, "audio/midi");

	        // A count of -1 repeats until stopped.
	        player.setLoopCount(-1);
	        player.realize();
	        player.prefetch();
	        volumeControl = (VolumeControl)player.getControl("VolumeControl");
	        volumeControl.setLevel(volume*10);

	        player.start();
			currentSound = soundName;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method plays the sound a single time.
	 * @param soundName the name of the sound
	 */
	public static void playOnce(String soundName) {

		try {

			currentSound = soundName;
	        if (volume<1 || currentSound==null) {
	            return;
	        }

	        stopPlayer();

	        System.out.println("load sound:"+soundName);

	        InputStream is = soundName.getClass().getResourceAsStream("/"+soundName);
	        player = Manager.createPlayer(is, "audio/midi");

	        player.setLoopCount(1);
	        player.realize();
	        player.prefetch();
	        volumeControl = (VolumeControl)player.getControl("VolumeControl");
	        volumeControl.setLevel(volume*10);

	        player.start();
			currentSound = soundName;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method explicitly sets the sound level volume.
	 *
	 * @param vol the level of the music volume, from 0 to 10.
	 */
	public static void setVolume(int vol) {
        if (vol<0) {
            vol = 0;
        } else {
            if (vol>10) {
                vol=10;
            }
        }
        // Raising the volume from muted restarts the current sound looped, even if it was started
        // with playOnce. Setting it to 0 closes the player.
        if (volume<1) {
            volume = vol;
            if (vol>0) {
                replay();
            }
        } else {
            volume = vol;
            if (vol>0) {
                if (volumeControl!=null) {
                    volumeControl.setLevel(volume*10);
                }
            } else {
                stopPlayer();
            }
        }
	}

	/**
	 * This method makes possible to replay the current sound.
	 */
	public static void replay() {

		stopPlayer();
        playLooped(currentSound);

	}

	/**
	 * This method stops the music player.
	 */
	public static void stopPlayer() {
        if (player!=null) {
            try {
                player.stop();
                player.close();
                player=null;
            } catch (Exception e) {
				e.printStackTrace();
			}
        }
	}

}
