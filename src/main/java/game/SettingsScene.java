/*
 * A sound setting screen: FIRE switches PauseMenu.soundOn on or off, and paint applies the volume
 * and shows it. The right soft key frees the background sprite and goes back. enter must run
 * first, because it loads the sprite that paint draws.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lhq.j2me.game.Sprite;
import lhq.j2me.game.Engine;
import lhq.j2me.game.Scene;

public final class SettingsScene extends Scene {
  private static Sprite music;
  private static int musicId;
  private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  private static SettingsScene instance;
  
  public static SettingsScene getInstance() {
    if (instance == null) {
      instance = new SettingsScene();
    }
    return instance;
  }
  
  private SettingsScene() {}
  
  public final void enter(Scene prev) {
    // The background sprite is loaded on every enter and released when leaving by the soft key.
    music = Sprite.load("bj.an");
    musicId = music.findAnimation("1");
    music.setAnimation(musicId, 0);
    super.enter(prev);
  }
  
  public final void paint(Graphics g) {
    if (music != null) {
      music.paint(g, 0, 0);
      music.nextFrame();
    }
    g.setFont(font);
    g.setClip(0, 0, screenWidth, screenHeight);
    g.setColor(0);
    g.drawString("返回", screenWidth - font.stringWidth("返回")
        - 2, screenHeight - font.getHeight()
        - 2, 0);
    g.setColor(0, 0, 0);
    g.drawString("游戏设置", screenWidth / 2, 50, Graphics.TOP | Graphics.HCENTER);
    // The volume is set every frame from the current setting, so a toggle takes effect on the next
    // paint.
    if (PauseMenu.soundOn) {
      SoundManager.setVolume(10);
      g.setColor(0, 0, 0);
      g.drawString("开", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
    } else {
      SoundManager.setVolume(0);
      SoundManager.stopPlayer();
      g.setColor(0);
      g.drawString("关", screenWidth / 2, 100, Graphics.TOP | Graphics.HCENTER);
    }
  }
  
  public final void keyPressed(int keyCode) {
    // The sprite is released before going back, so the next enter must load it again.
    if (keyCode == Engine.rightSoftKey) {
      Sprite.release(music);
      music = null;
      goBack();
      return;
    }
    
    int k = canvas.getGameAction(keyCode);
    
    if (k == Canvas.FIRE) {
      PauseMenu.soundOn = (!PauseMenu.soundOn);
    }
  }
}
