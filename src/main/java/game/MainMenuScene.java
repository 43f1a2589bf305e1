/*
 * Runs the title menu: enter starts or mutes music based on the sound setting, reads the saved
 * unlock count and loads the menu graphics. paint and run then play an intro animation that moves
 * to a second track once it ends. keyPressed moves through seven entries and opens other scenes.
 * The stage field turns the screen into an exit prompt and then a closing screen, and each one
 * takes only the two soft keys.
 */
package game;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lhq.j2me.game.Sprite;
import lhq.j2me.game.Engine;
import lhq.j2me.game.Scene;

public final class MainMenuScene extends Scene {
  /**
   * Menu entry index; run wraps it so it stays between 0 and 6.
   */
  private int selected;
  private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  private static int cgTrackId;
  private static int cg2TrackId;
  private static int cdTrackId;
  public static Sprite cgMusic;
  public static Sprite sceneMusic;
  private static Sprite menuMusic;
  private static MainMenuScene instance;
  
  public static MainMenuScene getInstance() {
    if (instance == null) {
      instance = new MainMenuScene();
    }
    return instance;
  }
  



  MainMenuScene() {}
  



  private Image menuImage;
  private Image exitImage;
  public final void enter(Scene prev) {
	  
	  // PauseMenu.soundOn controls the music here as well as in SettingsScene.
	  if(PauseMenu.soundOn){
		    SoundManager.playLooped("0.mid");
		    SoundManager.setVolume(10);
		    }
		    else if(!PauseMenu.soundOn){
		    	 SoundManager.setVolume(0);
		         SoundManager.stopPlayer();
		    }
	  
	  
    int[] result;
	// Only the first value of the "save" record is used, as the unlocked level count; if no record
	// exists, the count is left as it is.
	if((result =Engine.store.load("save")) !=null){
       LevelSelect.unlockedCount = result[0];
       System.out.println("i:"+LevelSelect.unlockedCount);
	}
    // The menu sprite and strip image load only the first time; menuImage is tried only on that
    // pass, so a failed load is not retried.
    if (menuMusic == null) {
      menuMusic = Sprite.load("mm1.an");
      if (menuImage == null) {
        try {
          menuImage = Image.createImage("/menustr.png");
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    // Unlike menuMusic, cgMusic is loaded again and restarted on "cg1" every time the menu is
    // entered.
    cgMusic = Sprite.load("cg.an");
    cgTrackId = cgMusic.findAnimation("cg1");
    cgMusic.setAnimation(cgTrackId, 1);
    super.enter(prev);
  }
  
  // 0: menu, 1: exit prompt, 2: closing screen
  private int stage;
  private Image lastImage;
  /**
   * Wraps the index at both ends: LEFT from 0 gives -1, which becomes 6, and RIGHT from 6 gives 7,
   * which becomes 0.
   */
  public final void run() {
    if (selected < 0) {
      selected = 6;
    } else if (selected > 6) {
      selected = 0;
    }
    
    // Switches to "cg2" only while "cg1" is still the current animation, so the switch happens
    // once per entry.
    if ((cgMusic.getAnimation() == cgTrackId) && 
      (cgMusic.isFinished())) playSecondCg();
    cdTrackId = menuMusic.findAnimation("cd");
    menuMusic.setAnimation(cdTrackId, 0);
  }
  























  public final void paint(Graphics g)
  {
    g.setFont(font);
    g.setColor(16777215);
    if (cgMusic == null) return;
    cgMusic.paint(g, 0, 0);
    cgMusic.nextFrame();
    // The clip shows a 120 by 37 window. The strip image moves up 37 pixels for each index, so one
    // entry fits the window; selected 2 puts the image top at screenHeight - 60 - 74.
    g.setClip(60, 260, 120, 37);
   
	  g.drawImage(menuImage, screenWidth / 2, 
		          screenHeight - 60 - selected
		          * 37, 
		          Graphics.TOP | Graphics.HCENTER);

    // This is drawn while the narrow clip is still in place; the prompt and closing screen below
    // reset the clip first.
    if (menuMusic != null) {
      menuMusic.paint(g, 0, 0);
      menuMusic.nextFrame();
    }
    // Exit prompt: its image loads the first time it is shown and covers the whole screen.
    if(stage == 1){
    	if(exitImage==null){
		        try {
		          exitImage= Image.createImage("/logo/exit.png");
		        } catch (IOException e) {
		             e.printStackTrace();
		        }
		    }
		    g.setClip(0, 0, screenWidth, screenHeight);
		    g.drawImage(exitImage, 0,0, 0);
    }
    // Closing screen: exitImage is dropped when last.png loads, so only one full-screen image is
    // held.
    if(stage == 2){
    	if(lastImage==null){
		        try {
		        	exitImage= null;
		        	lastImage= Image.createImage("/logo/last.png");
		        } catch (IOException e) {
		             e.printStackTrace();
		        }
		    }
		    g.setClip(0, 0, screenWidth, screenHeight);
		    g.drawImage(lastImage, 0,0, 0);
    }
  }
  
  public final void keyPressed(int keyCode) {
    int k = canvas.getGameAction(keyCode);
    
    // The entries move and open only while no exit prompt or closing screen shows.
    if (k == Canvas.LEFT && stage == 0) {
      selected -= 1;
    }
    if (k == Canvas.RIGHT && stage == 0) {
      selected += 1;
    }
    // Entries 3 and 5 open the same help screen with different arguments, 1 and 0.
    if (k == Canvas.FIRE && stage == 0) {
      if (selected == 0) {
        SceneLoader2.getInstance()
          .startMenu(this);
      } else if (selected == 1) {
        try {
          midlet
            .platformRequest("http://portal.example/more-games");
        } catch (ConnectionNotFoundException e) {
          e.printStackTrace();
        }
        Engine.exit();
      } else if (selected == 2) {
        SettingsScene.getInstance().enter(this);
      } else if (selected == 3) {
        HelpScreen.getInstance().enter(this, 1);
      } else if (selected == 4) {
        ScoreScreen.getInstance().enter(this);
      } else if (selected == 5) {
        HelpScreen.getInstance().enter(this, 0);
      } else if(selected == 6){
    	  // FIRE on the last entry only opens the exit prompt; its soft keys are handled below.
    	  stage = 1;
      }
    }
    if(stage == 1){
    	if (keyCode == Engine.leftSoftKey){
    		stage  = 2;
    	}else if (keyCode == Engine.rightSoftKey){
    		stage  = 0;
    	}
    	// Setting keyCode to zero stops the left soft key that just moved the prompt to stage 2
    	// from also counting as a key press on the closing screen in this same call.
    	keyCode= 0;
    }
    
    if(stage == 2){
    	// On the closing screen, the left soft key opens the platform page before exiting; the
    	// right soft key exits at once.
    	if (keyCode == Engine.leftSoftKey){
    		try {
				midlet
				.platformRequest("http://portal.example/more-games");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
			Engine.exit();
    	}else if (keyCode == Engine.rightSoftKey){
    		Engine.exit();
    	}
    }
  }
  
  /**
   * Public so other code can switch the intro animation to its "cg2" track.
   */
  public static void playSecondCg() {
    cg2TrackId = cgMusic.findAnimation("cg2");
    cgMusic.setAnimation(cg2TrackId, 0);
  }
}
