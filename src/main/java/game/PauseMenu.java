/*
 * Pause scene drawn over the previous scene, with four entries: resume, sound toggle, help, and
 * exit to the main menu. Up and down move through the entries and fire chooses one. run keeps the
 * selection in 0 to 3 and places the cursor; paint applies the sound setting and draws the
 * overlays; keyPressed moves the selection or, with the soft keys, resumes or confirms the exit.
 * The sprites and flags are static, so they outlive any single visit to the menu.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import lhq.j2me.game.Engine;
import lhq.j2me.game.Scene;
import lhq.j2me.game.Sprite;


/** Pause/options menu with sound toggle and exit confirmation. */
public final class PauseMenu extends Scene {

	private static PauseMenu instance;
	private static int backgroundFrame;
	private static int soundOnFrame;
	private static int soundOffFrame;
	private static int cursorFrame;
	private static Sprite backgroundSprite;
	private static Sprite soundOnSprite;
	private static Sprite soundOffSprite;
	private static Sprite cursorSprite;

	public static boolean soundOn = true;

	// Set to true when the user presses the exit button
	private static boolean confirmExit = false;

	// Index of the highlighted menu entry (0..3)
	private int selected;

	/**
	 * Creates the single instance on first use; the private constructor stops other classes from
	 * making another.
	 */
	public static PauseMenu getInstance() {
		if (instance == null) {
			instance = new PauseMenu();
		}

		return instance;
	}

	private PauseMenu() {
		
	}

	@Override
	public final void enter(Scene from) {
		// The background is reloaded on every entry, because the exit path releases it and sets it
		// to null.
		backgroundSprite = Sprite.load("zdcd.an");
		backgroundFrame = backgroundSprite.findAnimation("zdcd");
		backgroundSprite.setAnimation(backgroundFrame, 0);

		super.enter(from);
	}

	@Override
	public final void run() {
		// Wraps a selection that keyPressed may have pushed to -1 or 4: -1 becomes 3 and 4 becomes
		// 0.
		if (selected < 0) {
			selected = 3;
		} else if (selected > 3) {
			selected = 0;
		}

		if(cursorSprite == null){
			cursorSprite = Sprite.load("xztb.an");
		}
		cursorFrame = cursorSprite.findAnimation("xztb");
		cursorSprite.setAnimation(cursorFrame, 0);
		cursorSprite.x = 41;
		// Entries are 40 pixels apart starting at y 95, so entry 2 puts the cursor at y 175.
		cursorSprite.y = 95 + this.selected * 40;

	}

	@Override
	public final void paint(Graphics g) {
		previousScene.paint(g);
		// Draw the menu background, so the menu text can be visible
		Util.tileImage(g, Util.blackShade, 0, 0, screenWidth, screenHeight);

		//对话音乐打开关闭
		if (soundOn) {
			// Enable the sound
			SoundManager.setVolume(10);

			g.setClip(0, 0, screenWidth, screenHeight);
			
			// Each paint makes a fresh copy of the background sprite and switches it to the
			// sound-on animation. The other overlay is dropped, so only the one matching soundOn
			// is drawn.
			soundOnSprite = backgroundSprite.copy();
			soundOnFrame = soundOnSprite.findAnimation("zdcd1");
			soundOnSprite.setAnimation(soundOnFrame, 0);
			soundOffSprite = null;

		} else if (!soundOn) {
			// Mute the sound
			SoundManager.setVolume(0);
			// Muting also stops the player, and does so on every paint while sound is off.
			SoundManager.stopPlayer();

			g.setClip(0, 0, screenWidth, screenHeight);
			
			soundOffSprite = backgroundSprite.copy();
			soundOffFrame = soundOffSprite.findAnimation("zdcd2");
			soundOffSprite.setAnimation(soundOffFrame, 0);
			soundOnSprite = null;
			
		}

		// Drawn in order: background, then sound overlay, then cursor, each advanced one frame per
		// paint.
		if (backgroundSprite != null) {
			backgroundSprite.paint(g, 0, 0);
			backgroundSprite.nextFrame();
		}

		if (soundOffSprite != null) {
			soundOffSprite.paint(g, 0, 0);
			soundOffSprite.nextFrame();
		}

		if (soundOnSprite != null) {
			soundOnSprite.paint(g, 0, 0);
			soundOnSprite.nextFrame();
		}

		if (cursorSprite != null) {
			cursorSprite.paint(g, 0, 0);
			cursorSprite.nextFrame();
		}

		//退出游戏提示确认对话框
		if (confirmExit) {
			// The exit prompt covers the whole menu in black, with the soft-key labels in the
			// bottom-left and bottom-right corners.
			g.setClip(0, 0, screenWidth, screenHeight);

			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);

			g.setColor(0xFFFFFF);
			g.drawString("是否返回主菜单", screenWidth / 3 - 20, screenHeight / 3, 0);

			g.drawString("是", 3, screenHeight - 18, 0);
			g.drawString("否", screenWidth - 16, screenHeight - 18, 0);
		}
	}

	@Override
	public final void keyPressed(int key) {
        
		// On entries 0 to 2, the left soft key only clears the prompt flag. On entry 3 with the
		// prompt shown, it releases the menu, intro and player sprites, clears GameScene.player
		// and enters the main menu.
		if (key == Engine.leftSoftKey) {
			if(selected==0 || selected==1 || selected==2){
				confirmExit = false;
				return;
			}
			if (confirmExit) {
				// 当点到退出游戏的是，按是键其实是点击的是返回主菜单
				confirmExit = false;
				Sprite.release(GameScene.introSprite);
				GameScene.introSprite = null;
				Sprite.release(backgroundSprite);
				backgroundSprite = null;
				Sprite.release(soundOffSprite);
				soundOffSprite = null;
				Sprite.release(soundOnSprite);
				soundOnSprite = null;
				Sprite.release(cursorSprite);
				cursorSprite = null;
				// The player's sprite is released before the player reference is cleared, because
				// the sprite is reached through that reference.
				Sprite.release(GameScene.player.game);
				GameScene.player = null;
				MainMenuScene.getInstance().enter(this);
			}
		} else if (key == Engine.rightSoftKey ) {
            
			// The right soft key resumes from entries 0 to 2, or cancels the prompt on entry 3. On
			// entry 3 without the prompt, both soft keys fall through to the game-action checks
			// below.
			if(selected==0 || selected==1 || selected==2){
				confirmExit = false;
				goBack();
				return;
			}
			if (confirmExit) {
				confirmExit = false;
				goBack();
				return;
			}
		}
         
		int action = canvas.getGameAction(key);
		if (action == Canvas.UP) {
			// Only moves the index; run wraps it into 0 to 3 before placing the cursor.
			selected--;
		} else if (action == Canvas.DOWN) {
			selected++;
		} else if (action == Canvas.FIRE) {
			if (selected == 0) {
				goBack();
			}

			if (selected == 1) {
				// The new setting takes effect in the next paint, which sets the volume.
				soundOn = !soundOn;
			}

			if (selected == 2) {
				HelpScreen.getInstance().enter(this, 1);
			}

			if (selected == 3) {
				confirmExit = true;
			}
		}
	}

}
