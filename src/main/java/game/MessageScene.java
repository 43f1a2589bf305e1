/*
 * Shows a message over a black screen in a two-line white text box. FIRE scrolls the text while
 * lines remain, then resumes paused music and returns to the previous scene. showText must be
 * called before the scene paints.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lhq.j2me.game.Scene;

public final class MessageScene extends Scene {
  private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  private static MessageScene instance;
  
  public static MessageScene getInstance() {
    if (instance == null) {
      instance = new MessageScene();
    }
    return instance;
  }
  
  private MessageScene() {}
  
  private static TextBox textView;
  
  public final void showText(Scene prev, String text) {
    // The height is two font lines plus 8 pixels, so only two lines show at a time.
    textView = new TextBox(text, 200, 8 + (font.getHeight() << 1), 4, font,
        false);
    textView.setColor(16777215);
    super.enter(prev);
  }
  
  public final void paint(Graphics g) {
    previousScene.paint(g);
    // Because of the -16 here and the +20 when drawing, the box sits 4 pixels below the vertical
    // centre, at x 45.
    int y = (screenHeight - textView.getHeight()) / 2 - 16;
    
    g.setClip(0, 0, screenWidth, screenHeight);
    g.setColor(0);
    g.fillRect(0, 0, screenWidth, screenHeight);
    textView.draw(g, 45, y + 20);
  }
  
  public final void keyPressed(int keyCode) {
    int gameAction = canvas.getGameAction(keyCode);
    if (gameAction == Canvas.FIRE) {
      // While more lines remain, FIRE only scrolls (two scrollDown calls each time) and never
      // leaves.
      if (textView.hasMoreLines()) {
        textView.scrollDown();
        textView.scrollDown();
        return;
      }
      // Resumes the music only if the game was paused before this message.
      if (main.paused) {
        main.paused = false;
        
        SoundManager.replay();
      }
      
      goBack();
    }
  }
}
