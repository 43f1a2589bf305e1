/*
 * Plays the five story cutscenes: startStage loads a stage's animation and a section of /cg.txt
 * into a scrolling text box, then paint draws it each frame. When the text finishes, or 0 is
 * pressed, keyPressed and paint go to the same place: the first loader entry, map 1, 6 or 11, or
 * the main menu. All state is static, so startStage must run before the scene is painted. The
 * selected stage decides both what is shown and where the scene goes next.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lhq.j2me.game.Sprite;
import lhq.j2me.game.Scene;

public final class CgScene extends Scene {
  private static CgScene instance;
  private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  /**
   * One sprite per stage, set by startStage and never cleared here, so once loaded each keeps
   * being painted at the origin in later stages.
   */
  public static Sprite kt1Music;
  public static Sprite kt2Music;
  public static Sprite kt3Music;
  public static Sprite kt4Music;
  private static Sprite kt5Music;
  private static TextBox textBox;
  /**
   * Only values 0 to 4 pick content or a destination; with any other value, startStage loads
   * nothing and paint draws only the background and skip prompt.
   */
  private static int stage = 0;
  
  public static CgScene getInstance() {
    if (instance == null) {
      instance = new CgScene();
    }
    return instance;
  }
  
  private CgScene() {}
  
  /**
   * Every branch does the same steps with only the stage number changing: stage n loads
   * "kt(n+1).an", plays its "kt1" action and reads section "cg(n+1)" of /cg.txt into a new 200 by
   * 90 box.
   */
  public static void startStage(int aStage) {
    stage = aStage;
    String text;
    if (stage == 0) {
      kt1Music = Sprite.load("kt1.an");
      kt1Music.setActionByName("kt1", 0);
      text = Util.loadText("/cg.txt", "utf-8", "cg1");
      textBox = new TextBox(text, 
        200, 90, 4, null, true);
      // The box is offset by its own full height before scrolling begins.
      textBox.setOffset(textBox.getHeight());
      textBox.setColor(0);
      textBox.skip();
      // Step 2 is the normal scroll speed; holding DOWN in keyPressed raises it to 6, and
      // restartText sets it back.
      textBox.setScrollStep(2);
    } else if (stage == 1) {
      kt2Music = Sprite.load("kt2.an");
      kt2Music.setActionByName("kt1", 0);
      text = Util.loadText("/cg.txt", "utf-8", "cg2");
      textBox = new TextBox(text, 
        200, 90, 4, null, true);
      textBox.setOffset(textBox.getHeight());
      textBox.setColor(0);
      textBox.skip();
      textBox.setScrollStep(2);
    } else if (stage == 2) {
      kt3Music = Sprite.load("kt3.an");
      kt3Music.setActionByName("kt1", 0);
      text = Util.loadText("/cg.txt", "utf-8", "cg3");
      textBox = new TextBox(text, 
        200, 90, 4, null, true);
      textBox.setOffset(textBox.getHeight());
      textBox.setColor(0);
      textBox.skip();
      textBox.setScrollStep(2);
    } else if (stage == 3) {
      kt4Music = Sprite.load("kt4.an");
      kt4Music.setActionByName("kt1", 0);
      text = Util.loadText("/cg.txt", "utf-8", "cg4");
      textBox = new TextBox(text, 
        200, 90, 4, null, true);
      textBox.setOffset(textBox.getHeight());
      textBox.setColor(0);
      textBox.skip();
      textBox.setScrollStep(2);
    } else if (stage == 4) {
      kt5Music = Sprite.load("kt5.an");
      kt5Music.setActionByName("kt1", 0);
      text = Util.loadText("/cg.txt", "utf-8", "cg5");
      textBox = new TextBox(text, 
        200, 90, 4, null, true);
      textBox.setOffset(textBox.getHeight());
      textBox.setColor(0);
      textBox.skip();
      textBox.setScrollStep(2);
    }
  }
  
  public final void enter(Scene prev) {
    super.enter(prev);
  }
  
  public final void paint(Graphics g) {
    g.setFont(font);
    // The full-screen clip is set again before the text and before the prompt, so drawing by one
    // sprite cannot narrow later drawing.
    g.setClip(0, 0, screenWidth, screenHeight);
    g.setColor(0);
    g.fillRect(0, 0, screenWidth, screenHeight);
    
    // Sprites are drawn in stage order, so a later stage's animation paints over those left from
    // earlier stages.
    if ((stage == 0) || (stage == 1) || (stage == 2) || (stage == 3) || 
      (stage == 4)) {
      if (kt1Music != null) {
        kt1Music.paint(g, 0, 0);
        kt1Music.nextFrame();
      }
      if (kt2Music != null) {
        kt2Music.paint(g, 0, 0);
        kt2Music.nextFrame();
      }
      if (kt3Music != null) {
        kt3Music.paint(g, 0, 0);
        kt3Music.nextFrame();
      }
      if (kt4Music != null) {
        kt4Music.paint(g, 0, 0);
        kt4Music.nextFrame();
      }
      if (kt5Music != null) {
        kt5Music.paint(g, 0, 0);
        kt5Music.nextFrame();
      }
    }
    g.setClip(0, 0, screenWidth, screenHeight);
    if (textBox != null) {
      if (stage == 0) {
        // Centred horizontally at y 110; for example, a 240 pixel wide screen gives x = (240 -
        // 200) / 2 = 20.
        textBox.draw(g, (screenWidth - textBox.getWidth()) / 2, 110);
        if (textBox.isDone()) {
          // textBox is cleared before the next scene starts, so the text is not drawn again and
          // this transition cannot fire a second time.
          textBox = null;
          SceneLoader2.getInstance().startById(this, 1);
        }
      } else if (stage == 1) {
        textBox.draw(g, (screenWidth - textBox.getWidth()) / 2, 110);
        if (textBox.isDone()) {
          textBox = null;
          // Only the stage 1 exit resets the score, so later stages keep the score already earned.
          Level.distanceLimit = 1;
          GameScene.mapNum = 1;
          GameScene.score = 0;
          SceneLoader2.getInstance().startByName(this, "mmc_001.m");
          String text = Util.loadText("/help.txt", 
            "utf-8", "help");
          // Sets up the game scene's help text in a 200 by 60 red box with the same offset and
          // scroll steps as the cutscene text.
          GameScene.introAnim = new TextBox(
            text, 200, 60, 2, null, true);
          GameScene.introAnim.setOffset(GameScene.introAnim
            .getHeight());
          GameScene.introAnim.setColor(16711680);
          GameScene.introAnim.skip();
          GameScene.introAnim.setScrollStep(2);
        }
      } else if (stage == 2) {
        textBox.draw(g, (screenWidth - textBox.getWidth()) / 2, 110);
        if (textBox.isDone()) {
          textBox = null;
          
          Level.distanceLimit = 1;
          GameScene.mapNum = 6;
          System.out.println("daole");
          SceneLoader2.getInstance()
            .startByName(this, "mmc_006.m");
        }
      } else if (stage == 3) {
        textBox.draw(g, (screenWidth - textBox.getWidth()) / 2, 110);
        if (textBox.isDone()) {
          textBox = null;
          Level.distanceLimit = 1;
          GameScene.mapNum = 11;
          SceneLoader2.getInstance().startByName(this, 
            "mmc_0011.m");
        }
      } else if (stage == 4) {
        textBox.draw(g, (screenWidth - textBox.getWidth()) / 2, 110);
        if (textBox.isDone()) {
          textBox = null;
          MainMenuScene.getInstance().enter(this);
        }
      }
    }
    g.setClip(0, 0, screenWidth, screenHeight);
    // 16776960 is 0xFFFF00 (yellow) for the skip prompt.
    g.setColor(16776960);
    // The prompt is centred using its measured width and placed 2 pixels above the bottom edge.
    g.drawString("按0键跳过", 
      (screenWidth - font
      .stringWidth("按0键跳过")) / 2, 
      screenHeight - font.getHeight() 
      - 2, 0);
  }
  
  public final void keyPressed(int keyCode) {
    // Skipping with the 0 key goes to the same destination as finishing the text, but
    // leaves textBox as it is.
    if (keyCode == Canvas.KEY_NUM0) {
      if (stage == 0) {
        SceneLoader2.getInstance().startById(this, 1);
      } else if (stage == 1) {
        Level.distanceLimit = 1;
        GameScene.mapNum = 1;
        GameScene.score = 0;
        SceneLoader2.getInstance().startByName(this, "mmc_001.m");
        String text = Util.loadText("/help.txt", 
          "utf-8", "help");
        GameScene.introAnim = new TextBox(
          text, 200, 60, 2, null, true);
        GameScene.introAnim.setOffset(GameScene.introAnim
          .getHeight());
        GameScene.introAnim.setColor(16711680);
        GameScene.introAnim.skip();
        GameScene.introAnim.setScrollStep(2);
      } else if (stage == 2) {
        Level.distanceLimit = 1;
        GameScene.mapNum = 6;
        SceneLoader2.getInstance().startByName(this, "mmc_006.m");
      } else if (stage == 3) {
        Level.distanceLimit = 1;
        GameScene.mapNum = 11;
        SceneLoader2.getInstance().startByName(this, "mmc_0011.m");
      } else if (stage == 4) {
        MainMenuScene.getInstance().enter(this);
      }
      return;
    }
    // Any key other than 0 only matters if it maps to DOWN, which speeds up the text.
    int k = canvas.getGameAction(keyCode);
    
    if ((k == Canvas.DOWN) && 
      (textBox != null)) {
      textBox.setScrollStep(6);
    }
  }
  
  /**
   * Undoes the faster scroll that DOWN sets, returning the text to step 2.
   */
  public final void restartText() {
    textBox.setScrollStep(2);
  }
}
