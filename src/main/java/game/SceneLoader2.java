/*
 * Shows a fade and a loading screen between scenes, then enters the chosen next scene. A start
 * method records the destination, clears the counters and starts the fade-in. run starts one
 * SceneLoader thread once the transition reaches state 2, and when the transition later reports
 * state 0 it enters the CG, level select or game scene chosen by nextId. paint draws the loading
 * sprite in state 2 and, in any other state, the previous scene under the fade.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lhq.j2me.game.Sprite;
import lhq.j2me.game.Scene;

public final class SceneLoader2 extends Scene {
	private static SceneLoader2 instance;
	FadeTransition transition;
	private int frameCount = 0;
	String nextName;
	/**
	 * 0 means a named map from startByName, startById stores id + 1 (so id 0 becomes 1), and
	 * startMenu stores 7.
	 */
	int nextId = 0;
	/**
	 * Set once the loader thread has started; it blocks a second thread and marks that a scene
	 * switch is due.
	 */
	boolean pending = false;
	private static int textureId;
	private static Sprite loadingLayer;

	public static SceneLoader2 getInstance() {
		if (instance == null)
			instance = new SceneLoader2();
		return instance;
	}

	private SceneLoader2() {
		this.transition = new FadeTransition();
	}

	public void startByName(Scene previous, String name) {
		this.nextId = 0;
		this.nextName = name;
		this.frameCount = 0;
		this.pending = false;
		this.transition.startFadeIn();
		super.enter(previous);
	}

	public void startById(Scene previous, int id) {
		this.nextId = id + 1;
		this.frameCount = 0;
		this.pending = false;
		this.transition.startFadeIn();
		super.enter(previous);
	}

	public void startMenu(Scene previous) {
		this.nextId = 7;
		this.frameCount = 0;
		this.pending = false;
		this.transition.startFadeIn();
		super.enter(previous);
	}

	public void run() {
		// In state 2 the first call marks pending and starts the loader thread; later calls start
		// no other.
		if (this.transition.state == 2) {
			if (this.pending)
				return;
			this.pending = true;
			(new Thread(new SceneLoader(this))).start();
		} else if (this.pending && this.transition.state == 0) {
			this.pending = false;
			// ids 1-5 go to the CG scene, 7 back to level select, anything else into the game
			if (this.nextId == 1 || this.nextId == 2 || this.nextId == 3 || this.nextId == 4 || this.nextId == 5)
				CgScene.getInstance().enter((Scene) null);
			else if (this.nextId == 7)
				LevelSelect.getInstance().enter((Scene) null);
			else
				GameScene.getInstance().enter((Scene) null);
		}
	}

	public void paint(Graphics graphics) {
		if (this.transition.state == 2) {
			// The loading sprite appears only after five frames in state 2; the count is capped at
			// 99 so it stays bounded however long loading takes.
			if (++this.frameCount > 5) {
				if (loadingLayer == null)
					loadingLayer = Sprite.load("zj.an");
				if (loadingLayer != null) {
					loadingLayer.paint(graphics, 0, 0);
					loadingLayer.nextFrame();
					textureId = loadingLayer.findAnimation("1");
					loadingLayer.setAnimation(textureId, 0);
				}
				if (this.frameCount > 99)
					this.frameCount = 99;
			}
		} else {
			previousScene.paint(graphics);
			this.transition.draw(graphics);
		}
	}

	/**
	 * Frees the menu music sprites and each public LevelSelect layer and nulls each field, so
	 * LevelSelect.paint skips those layers and run reloads its base sprites on the next visit.
	 */
	public static void releaseLayers() {
		Sprite.release(MainMenuScene.cgMusic);
		MainMenuScene.cgMusic = null;
		Sprite.release(MainMenuScene.sceneMusic);
		MainMenuScene.sceneMusic = null;
		Sprite.release(LevelSelect.backgroundLayer);
		LevelSelect.backgroundLayer = null;
		Sprite.release(LevelSelect.tileLayer);
		LevelSelect.tileLayer = null;
		Sprite.release(LevelSelect.waveLayer5);
		LevelSelect.waveLayer5 = null;
		Sprite.release(LevelSelect.stageLayer1);
		LevelSelect.stageLayer1 = null;
		Sprite.release(LevelSelect.stageLayer2);
		LevelSelect.stageLayer2 = null;
		Sprite.release(LevelSelect.stageLayer3);
		LevelSelect.stageLayer3 = null;
		Sprite.release(LevelSelect.waveLayer4);
		LevelSelect.waveLayer4 = null;
		Sprite.release(LevelSelect.waveLayer3);
		LevelSelect.waveLayer3 = null;
		Sprite.release(LevelSelect.waveLayer2);
		LevelSelect.waveLayer2 = null;
		Sprite.release(LevelSelect.waveLayer1);
		LevelSelect.waveLayer1 = null;
		Sprite.release(LevelSelect.overlayLayer);
		LevelSelect.overlayLayer = null;
	}
}
