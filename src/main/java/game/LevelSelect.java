/*
 * Runs a three-page level picker. enter turns a stored unlock count into per-level flags, run
 * rebuilds the visible layers and limits the cursor on every frame, paint draws those layers, and
 * keyPressed moves the cursor or starts a level. The row on page one is pageIndex, on page two
 * levelIndex and on page three subIndex. keyPressed moves the index of whichever stage layer is
 * non-null, so run picks the shown page by deciding which stage layer it keeps. The layers are
 * static, and most of them are copies of the background sprite that SceneLoader2.releaseLayers can
 * free.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import lhq.j2me.game.Sprite;
import lhq.j2me.game.Engine;
import lhq.j2me.game.Scene;

public final class LevelSelect extends Scene {
	/**
	 * The single picker. Because it is static, the cursor and unlock flags it holds persist
	 * between visits.
	 */
	private static LevelSelect instance;
	/**
	 * Animation ids found by name in run and the load helpers; they are only stored, and each wave
	 * load overwrites waveId.
	 */
	private static int backgroundId;
	private static int tileId;
	private static int stageId1;
	private static int stageId2;
	private static int stageId3;
	private static int waveId;
	/**
	 * Public so that SceneLoader2.releaseLayers can free and null these layers; paint skips a null
	 * layer.
	 */
	public static Sprite backgroundLayer;
	public static Sprite stageLayer1;
	public static Sprite stageLayer2;
	public static Sprite stageLayer3;
	public static Sprite waveLayer5;
	public static Sprite waveLayer4;
	public static Sprite waveLayer3;
	public static Sprite waveLayer2;
	public static Sprite waveLayer1;
	public static Sprite overlayLayer;
	public static Sprite tileLayer;
	/**
	 * Row on page one. It stays above 4 while page two or three is shown, and that is what keeps
	 * run rebuilding those pages.
	 */
	private int pageIndex;
	/**
	 * Row on page two; a value above 4 asks for page three, and a value below 0 returns to page
	 * one.
	 */
	private int levelIndex;
	/**
	 * Row on page three, kept from 0 to 4; a value below 0 returns to page two.
	 */
	private int subIndex;
	/**
	 * Unlock flags for levels 2 to 15; level 1 has no flag and can always be started. enter only
	 * ever sets them to true, so they stay set for the life of the singleton.
	 */
	private boolean level2Unlocked;
	private boolean level3Unlocked;
	private boolean level4Unlocked;
	private boolean level5Unlocked;
	private boolean level6Unlocked;
	private boolean level7Unlocked;
	private boolean level8Unlocked;
	private boolean level9Unlocked;
	private boolean level10Unlocked;
	private boolean level11Unlocked;
	private boolean level12Unlocked;
	private boolean level13Unlocked;
	private boolean level14Unlocked;
	private boolean level15Unlocked;
	/**
	 * Read by enter, which unlocks levels 2 through this count.
	 */
	public static int unlockedCount;
	private static int menuFrameId;
	/**
	 * Loaded once in enter; releaseLayers does not touch this private field, so it stays loaded.
	 */
	private static Sprite menuLayer;

	/**
	 * Creates the picker on first use. A new picker has every index at 0 and every flag false, so
	 * it opens on row 0 of page one.
	 */
	public static LevelSelect getInstance() {
		if (instance == null)
			instance = new LevelSelect();
		return instance;
	}

	private LevelSelect() {
	}

	public void enter(Scene previous) {
		// Only an exact count from 2 to 15 sets flags, and it sets every flag from 2 up to that
		// count: for example, 4 sets levels 2, 3 and 4. A count of 0, 1 or above 15 sets nothing,
		// and nothing is cleared, so flags from an earlier higher count stay set.
		if (unlockedCount == 2)
			this.level2Unlocked = true;
		if (unlockedCount == 3)
			this.level2Unlocked = this.level3Unlocked = true;
		if (unlockedCount == 4)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = true;
		if (unlockedCount == 5)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = this.level5Unlocked = true;
		if (unlockedCount == 6)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = this.level5Unlocked = this.level6Unlocked = true;
		if (unlockedCount == 7)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = this.level5Unlocked = this.level6Unlocked = this.level7Unlocked = true;
		if (unlockedCount == 8)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = this.level5Unlocked = this.level6Unlocked = this.level7Unlocked = this.level8Unlocked = true;
		if (unlockedCount == 9)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = this.level5Unlocked = this.level6Unlocked = this.level7Unlocked = this.level8Unlocked = this.level9Unlocked = true;
		if (unlockedCount == 10)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = this.level5Unlocked = this.level6Unlocked = this.level7Unlocked = this.level8Unlocked = this.level9Unlocked = this.level10Unlocked = true;
		if (unlockedCount == 11)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = this.level5Unlocked = this.level6Unlocked = this.level7Unlocked = this.level8Unlocked = this.level9Unlocked = this.level10Unlocked = this.level11Unlocked = true;
		if (unlockedCount == 12)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = this.level5Unlocked = this.level6Unlocked = this.level7Unlocked = this.level8Unlocked = this.level9Unlocked = this.level10Unlocked = this.level11Unlocked = this.level12Unlocked = true;
		if (unlockedCount == 13)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = this.level5Unlocked = this.level6Unlocked = this.level7Unlocked = this.level8Unlocked = this.level9Unlocked = this.level10Unlocked = this.level11Unlocked = this.level12Unlocked = this.level13Unlocked = true;
		if (unlockedCount == 14)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = this.level5Unlocked = this.level6Unlocked = this.level7Unlocked = this.level8Unlocked = this.level9Unlocked = this.level10Unlocked = this.level11Unlocked = this.level12Unlocked = this.level13Unlocked = this.level14Unlocked = true;
		if (unlockedCount == 15)
			this.level2Unlocked = this.level3Unlocked = this.level4Unlocked = this.level5Unlocked = this.level6Unlocked = this.level7Unlocked = this.level8Unlocked = this.level9Unlocked = this.level10Unlocked = this.level11Unlocked = this.level12Unlocked = this.level13Unlocked = this.level14Unlocked = this.level15Unlocked = true;
		// The menu sprite is loaded on the first entry only, but its animation is reset to frame 0
		// on every entry.
		if (menuLayer == null)
			menuLayer = Sprite.load("bj.an");
		menuFrameId = menuLayer.findAnimation("1");
		menuLayer.setAnimation(menuFrameId, 0);
		MainMenuScene.playSecondCg();
		super.enter(previous);
	}

	public void paint(Graphics graphics) {
		// Each non-null layer is drawn at the origin and then advanced one frame, in this fixed
		// order: menu, background, the stage page, the row marker, then waves 5 down to 1, so
		// later layers cover earlier ones.
		if (menuLayer != null) {
			menuLayer.paint(graphics, 0, 0);
			menuLayer.nextFrame();
		}
		if (backgroundLayer != null) {
			backgroundLayer.paint(graphics, 0, 0);
			backgroundLayer.nextFrame();
		}
		if (stageLayer1 != null) {
			stageLayer1.paint(graphics, 0, 0);
			stageLayer1.nextFrame();
		}
		if (stageLayer2 != null) {
			stageLayer2.paint(graphics, 0, 0);
			stageLayer2.nextFrame();
		}
		if (stageLayer3 != null) {
			stageLayer3.paint(graphics, 0, 0);
			stageLayer3.nextFrame();
		}
		if (tileLayer != null) {
			tileLayer.paint(graphics, 0, 0);
			tileLayer.nextFrame();
		}
		if (waveLayer5 != null) {
			waveLayer5.paint(graphics, 0, 0);
			waveLayer5.nextFrame();
		}
		if (waveLayer4 != null) {
			waveLayer4.paint(graphics, 0, 0);
			waveLayer4.nextFrame();
		}
		if (waveLayer3 != null) {
			waveLayer3.paint(graphics, 0, 0);
			waveLayer3.nextFrame();
		}
		if (waveLayer2 != null) {
			waveLayer2.paint(graphics, 0, 0);
			waveLayer2.nextFrame();
		}
		if (waveLayer1 != null) {
			waveLayer1.paint(graphics, 0, 0);
			waveLayer1.nextFrame();
		}
	}

	public void run() {
		// Both base sprites are loaded only when their fields are null, for example after
		// releaseLayers. Every stage and wave layer is a copy of backgroundLayer, so this load
		// must come first.
		if (backgroundLayer == null) {
			backgroundLayer = Sprite.load("gkxz.an");
		}
		if (tileLayer == null) {
			tileLayer = Sprite.load("xztb.an");
		}
		backgroundId = backgroundLayer.findAnimation("xs");
		backgroundLayer.setAnimation(backgroundId, 0);
		// Rows 0 to 4 show page one, with the marker at x 28 and y = row * 40 + 74, so row 2 sits
		// at 154 and row 4 at 234.
		if (this.pageIndex >= 0 && this.pageIndex <= 4) {
			loadStage1();
			this.updatePage1Tile();
		}
		// A row above 4 on page one moves to page two only when level 6 is unlocked; otherwise the
		// cursor is held on row 4. pageIndex then stays above 4, so this branch rebuilds page two
		// on every later run and the page-one block is skipped.
		if (this.pageIndex > 4)
			if (this.level6Unlocked) {
				// Dropping the page-one stage layer stops keyPressed from moving pageIndex.
				stageLayer1 = waveLayer5 = null;
				loadStage2();
				this.updatePage2Tile();
			} else
				this.pageIndex = 4;
		// This is the same step for the third page, gated on level 11. The marker is placed as in
		// updatePage2Tile, but from subIndex.
		if (this.levelIndex > 4)
			if (this.level11Unlocked) {
				// Page two's stage layer was just rebuilt above, because pageIndex is still above
				// 4. It is dropped again here so that only subIndex moves.
				stageLayer2 = waveLayer5 = null;
				stageLayer3 = backgroundLayer.copy();
				stageId3 = stageLayer3.findAnimation("gkxz3");
				stageLayer3.setAnimation(stageId3, 0);
				// selection marker follows the third stage's index
				tileId = tileLayer.findAnimation("xztb");
				tileLayer.setAnimation(tileId, 0);
				tileLayer.x = 28;
				tileLayer.y = this.subIndex * 40 + 74;
			} else
				this.levelIndex = 4;
		// The wave layers show progress on the page. Each higher unlock drops the lower layer and
		// loads the next one, so only the highest one of waves 1-4 is left. Level 5 clears all
		// four and loads wave 5. Leaving a page for the next drops its wave 5.
		if (!this.level2Unlocked && !this.level3Unlocked && !this.level4Unlocked && !this.level5Unlocked
				&& stageLayer1 != null)
			loadWave1();
		// Worked case: with levels 2 and 3 unlocked, the first block is skipped, level 2 loads
		// wave 2, and level 3 drops wave 2 for wave 3.
		if (this.level2Unlocked && stageLayer1 != null) {
			waveLayer1 = null;
			loadWave2();
		}
		if (this.level3Unlocked && stageLayer1 != null) {
			waveLayer2 = null;
			loadWave3();
		}
		if (this.level4Unlocked && stageLayer1 != null) {
			waveLayer3 = null;
			loadWave4();
		}
		// This also clears wave 4, which the level-4 step has just loaded.
		if (this.level5Unlocked && stageLayer1 != null) {
			waveLayer4 = waveLayer3 = waveLayer2 = waveLayer1 = null;
			loadWave5();
		}
		// Each page's blocks act only while its stage layer is shown.
		if (!this.level7Unlocked && !this.level8Unlocked && !this.level9Unlocked && !this.level10Unlocked
				&& stageLayer2 != null)
			loadWave1();
		// Levels 7 to 10 drive page two's wave steps, and levels 12 to 15 drive page three's
		// below; levels 6 and 11 add no wave of their own.
		if (this.level7Unlocked)
			if (stageLayer2 != null) {
				waveLayer1 = null;
				loadWave2();
			}
		if (this.level8Unlocked)
			if (stageLayer2 != null) {
				waveLayer2 = null;
				loadWave3();
			}
		if (this.level9Unlocked)
			if (stageLayer2 != null) {
				waveLayer3 = null;
				loadWave4();
			}
		if (this.level10Unlocked)
			if (stageLayer2 != null) {
				waveLayer4 = waveLayer3 = waveLayer2 = waveLayer1 = null;
				loadWave5();
			}
		if (!this.level12Unlocked && !this.level13Unlocked && !this.level14Unlocked && !this.level15Unlocked
				&& stageLayer3 != null)
			loadWave1();
		if (this.level12Unlocked)
			if (stageLayer3 != null) {
				waveLayer1 = null;
				loadWave2();
			}
		if (this.level13Unlocked)
			if (stageLayer3 != null) {
				waveLayer2 = null;
				loadWave3();
			}
		if (this.level14Unlocked)
			if (stageLayer3 != null) {
				waveLayer3 = null;
				loadWave4();
			}
		if (this.level15Unlocked) {
			if (stageLayer3 != null) {
				waveLayer4 = waveLayer3 = waveLayer2 = waveLayer1 = null;
				loadWave5();
			}
		}
		// Moving up from row 0 of page two (levelIndex -1) rebuilds page one, moves its cursor to
		// row 4 and resets levelIndex to 0, so page two reopens on row 0 next time.
		if (this.levelIndex < 0) {
			stageLayer2 = null;
			loadStage1();
			this.updatePage1Tile();
			this.pageIndex = 4;
			this.levelIndex = 0;
		}
		// Moving up from row 0 of page three returns to page two. levelIndex is still 5, so
		// updatePage2Tile places the marker at 234 (row 4). levelIndex then becomes 4 and subIndex
		// 0.
		if (this.subIndex < 0) {
			stageLayer3 = null;
			loadStage2();
			this.updatePage2Tile();
			this.levelIndex = 4;
			this.subIndex = 0;
		}
		// Page three has no later page, so its row is held at 4.
		if (this.subIndex >= 4)
			this.subIndex = 4;
		// Up from row 0 of page one stays on row 0.
		if (this.pageIndex < 0)
			this.pageIndex = 0;
	}

	public void keyPressed(int keyCode) {
		int gameAction;
		// The right soft key opens the main menu, and because nothing returns here the key is
		// still checked as a game action.
		if (keyCode == Engine.rightSoftKey)
			MainMenuScene.getInstance().enter(this);
		// Each direction moves the index of every non-null stage layer; run leaves at most one of
		// them set, so only the shown page's row changes.
		if ((gameAction = canvas.getGameAction(keyCode)) == Canvas.UP) {
			if (stageLayer1 != null)
				--this.pageIndex;
			if (stageLayer2 != null)
				--this.levelIndex;
			if (stageLayer3 != null)
				--this.subIndex;
		} else if (gameAction == Canvas.DOWN) {
			if (stageLayer1 != null)
				++this.pageIndex;
			if (stageLayer2 != null)
				++this.levelIndex;
			// Page three stops at row 4 here, while the other pages may reach 5 so that run can
			// open the next page.
			if (stageLayer3 != null && this.subIndex <= 3)
				++this.subIndex;
		} else if (gameAction == Canvas.FIRE || keyCode == Engine.leftSoftKey) {
			// The tests run on pageIndex first, then levelIndex, then subIndex, and a row whose
			// level is locked falls through to the later tests. Row 0 of page one starts with no
			// unlock check and no game setup; startById(0) becomes nextId 1 in SceneLoader2, which
			// opens the CG scene.
			if (this.pageIndex == 0)
				SceneLoader2.getInstance().startById(this, 0);
			else if (this.pageIndex == 1 && this.level2Unlocked) {
				// Each level after the first sets mapNum to its own number and resets score,
				// introActive and distanceLimit before the loader takes over. Levels 6 and 11 use
				// startById with 2 and 3 (nextId 3 and 4, the CG scene), and the rest load a named
				// map.
				Level.distanceLimit = 1;
				GameScene.mapNum = 2;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_002.m");
			} else if (this.pageIndex == 2 && this.level3Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 3;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_003.m");
			} else if (this.pageIndex == 3 && this.level4Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 4;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_004.m");
			} else if (this.pageIndex == 4 && this.level5Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 5;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_005.m");
			} else if (this.levelIndex == 0 && this.level6Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 6;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startById(this, 2);
			} else if (this.levelIndex == 1 && this.level7Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 7;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_007.m");
			} else if (this.levelIndex == 2 && this.level8Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 8;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_008.m");
			} else if (this.levelIndex == 3 && this.level9Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 9;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_009.m");
			} else if (this.levelIndex == 4 && this.level10Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 10;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_0010.m");
			} else if (this.subIndex == 0 && this.level11Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 11;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startById(this, 3);
			} else if (this.subIndex == 1 && this.level12Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 12;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_0012.m");
			} else if (this.subIndex == 2 && this.level13Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 13;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_0013.m");
			} else if (this.subIndex == 3 && this.level14Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 14;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_0014.m");
			} else if (this.subIndex == 4 && this.level15Unlocked) {
				Level.distanceLimit = 1;
				GameScene.mapNum = 15;
				GameScene.score = 0;
				GameScene.introActive = false;
				SceneLoader2.getInstance().startByName(this, "mmc_0015.m");
			}
		}
	}

	private static void loadStage1() {
		// Copies backgroundLayer, so it needs run to have loaded that first. Each call replaces
		// the previous stage copy.
		stageLayer1 = backgroundLayer.copy();
		stageId1 = stageLayer1.findAnimation("gkxz1");
		stageLayer1.setAnimation(stageId1, 0);
	}

	private static void loadStage2() {
		stageLayer2 = backgroundLayer.copy();
		stageId2 = stageLayer2.findAnimation("gkxz2");
		stageLayer2.setAnimation(stageId2, 0);
	}

	private void updatePage1Tile() {
		tileId = tileLayer.findAnimation("xztb");
		tileLayer.setAnimation(tileId, 0);
		tileLayer.x = 28;
		tileLayer.y = this.pageIndex * 40 + 74;
	}

	private void updatePage2Tile() {
		tileId = tileLayer.findAnimation("xztb");
		tileLayer.setAnimation(tileId, 0);
		tileLayer.x = 28;
		// A levelIndex of 5 can remain just before a page change or a clamp; it is drawn on row 4
		// at 234 rather than at 274.
		if (this.levelIndex != 5)
			tileLayer.y = this.levelIndex * 40 + 74;
		else if (this.levelIndex == 5)
			tileLayer.y = 234;
	}

	private static void loadWave1() {
		// Each wave helper copies the background, selects its own wh animation at frame 0 and
		// replaces the layer it fills.
		waveLayer1 = backgroundLayer.copy();
		waveId = waveLayer1.findAnimation("wh1");
		waveLayer1.setAnimation(waveId, 0);
	}

	private static void loadWave2() {
		waveLayer2 = backgroundLayer.copy();
		waveId = waveLayer2.findAnimation("wh2");
		waveLayer2.setAnimation(waveId, 0);
	}

	private static void loadWave3() {
		waveLayer3 = backgroundLayer.copy();
		waveId = waveLayer3.findAnimation("wh3");
		waveLayer3.setAnimation(waveId, 0);
	}

	private static void loadWave4() {
		waveLayer4 = backgroundLayer.copy();
		waveId = waveLayer4.findAnimation("wh4");
		waveLayer4.setAnimation(waveId, 0);
	}

	private static void loadWave5() {
		waveLayer5 = backgroundLayer.copy();
		waveId = waveLayer5.findAnimation("wh5");
		waveLayer5.setAnimation(waveId, 0);
	}
}
