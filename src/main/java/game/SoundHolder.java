package game;

import java.util.Vector;

import lhq.j2me.game.Animation;

public final class SoundHolder
{
  public static Vector sounds = new Vector();
  public Animation player;
  public static int ssiId;

  public SoundHolder(Animation parent)
  {
    this.player = parent;
    // ssiId is static, so each new holder overwrites the id that every holder's play uses.
    ssiId = this.player.getActionId("ssi");
  }

  public final void play() {
    this.player.setAction(ssiId, 1);
  }

  
}
