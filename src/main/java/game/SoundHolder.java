/*
 * Wraps a sprite so that play starts its "ssi" animation; ssiId is static, so the last constructor
 * call sets it.
 */
package game;

import java.util.Vector;

import lhq.j2me.game.Sprite;

public final class SoundHolder
{
  public static Vector sounds = new Vector();
  public Sprite player;
  public static int ssiId;

  public SoundHolder(Sprite parent)
  {
    this.player = parent;
    ssiId = this.player.findAnimation("ssi");
  }

  public final void play() {
    this.player.setAnimation(ssiId, 1);
  }

  
}
