/*
 * Drives the game scene of a booted emulator over real and test maps in two ways, and checks the
 * result in the game's static lists, sprite animations, score and store. Some tests send keys
 * through Phone and then wait, with timeouts, for the game's own loop to act on them. Others hold
 * the canvas lock and step the scene with Play.tick, so that no loop tick runs in between and tick
 * counts stay exact. Play.start resets the scene and places the player, and it comes before the
 * rest of a test's steps.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

import lhq.j2me.game.Engine;
import lhq.j2me.game.MapData;
import lhq.j2me.game.Scene;
import lhq.j2me.game.Sprite;

/** The play on the maps: walking, bombs, flames, enemies, doors, the end of a map and of a game. */
public class PlayTest {

	@BeforeClass
	public static void boot() {
		// The emulator is booted once for the class, and the tests below then work on that one
		// running MIDlet.
		Phone.boot();
	}

	/**
	 * Sends only the press, so the key stays down until letGo. The flush makes sure the event
	 * thread has handled it before the test goes on.
	 */
	private static void hold(int key) {
		Phone.display().keyPressed(key);
		Phone.flush();
	}

	/**
	 * The flush lets later position reads see the state after the game has handled the release.
	 */
	private static void letGo(int key) {
		Phone.display().keyReleased(key);
		Phone.flush();
	}

	@Test
	public void everyMapLoadsItsObjectsWithTheStartCellsFree() {
		LevelSelect.unlockedCount = 0;
		// The file name is built as "mmc_00" + m + ".m", so map 10 becomes "mmc_0010.m", matching
		// the "mmc_0011.m" the story leads to.
		for (int m = 1; m <= 15; m++) {
			// The canvas lock keeps the game loop from running between the load and the checks.
			synchronized (Scene.canvas) {
				GameScene.mapNum = m;
				GameScene.getInstance().loadMap("mmc_00" + m + ".m");
				assertEquals(3, Spawner.enemies.size() + Spawner.projectiles.size());
				assertEquals(5, Pickup.pickups.size() + Pickup.hazards.size());
				assertEquals(1, Chaser.instances.size());
				assertEquals(1, Wanderer.instances.size());
				assertEquals(1, Player2.sprites.size());
				assertEquals(2, Door.gates.size());
				MapData map = GameScene.resources;
				// By the cell formula in Play.standOn, x 60 and 180 with y 118 are the centres of
				// cells (2,4) and (7,4).
				for (int x = 60; x <= 180; x += 120) {
					Play.player().x = x;
					Play.player().y = 118;
					assertEquals(0, map.checkCollision(Play.player(), 5, null));
					for (int i = 0; i < map.getSprites().size(); i++) {
						Sprite s = (Sprite) map.getSprites().elementAt(i);
						// Any other sprite must be at least a full 24-pixel cell away on one axis
						// from the player's spot.
						assertTrue(s == Play.player() || Math.abs(s.x - x) >= 24 || Math.abs(s.y - 118) >= 24);
					}
				}
				// Loading map m is expected to leave the record "save" holding just m.
				assertArrayEquals(new int[] {m}, Engine.store.load("save"));
			}
		}
	}

	@Test
	public void arrowsMoveThePlayerTwelvePixelsATickUntilSomethingStopsIt() {
		// Cell (2,4) puts the player at x 60, y 118.
		Play.start(2, "t_walk.m", 2, 4);
		hold(Phone.RIGHT);
		Phone.sleep(100);
		hold(Phone.UP);
		// RIGHT has been held longer, so the player goes on right, to the cell before the crate.
		Phone.waitFor(() -> Play.player().x == 132, 3000);
		Phone.sleep(300);
		// Going from 60 to 132 is 72 pixels, six steps of 12, and the value stays at 132 for 300
		// ms more because the crate blocks it.
		assertEquals(132, Play.player().x);
		assertEquals(118, Play.player().y);
		letGo(Phone.RIGHT);
		// Now UP alone: up to the wall round the room.
		Phone.waitFor(() -> Play.player().y == 46, 3000);
		letGo(Phone.UP);
		assertEquals(132, Play.player().x);

		// Half a cell beside a block, going down slides round its corner.
		synchronized (Scene.canvas) {
			// x 120 lies halfway between the centres of cell 4 (108) and cell 5 (132), and y 142
			// is row 5.
			Play.player().x = 120;
			Play.player().y = 142;
		}
		hold(Phone.DOWN);
		Phone.waitFor(() -> Play.player().y > 154, 3000);
		letGo(Phone.DOWN);
		// The player ends on cell 4's centre, having slid left round the block's corner.
		assertEquals(108, Play.player().x);
	}

	@Test
	public void fireLaysABombOnTheCellThatBurstsIntoACross() {
		Play.start(2, "t_walk.m", 2, 4);
		Phone.press(Phone.FIRE);
		assertEquals(1, Level.allItems.size());
		Level bomb = (Level) Level.allItems.elementAt(0);
		// The bomb sprite is on the cell centre x 60, at y 117.
		assertEquals(60, bomb.playerSprite.x);
		assertEquals(117, bomb.playerSprite.y);
		Phone.waitFor(() -> bomb.playerSprite == null, 4000);
		// Play.start set the reach to 1, so each of the four arms plays its length-1 animation.
		assertTrue(Play.playing(bomb.segmentSprite, "s1"));
		assertTrue(Play.playing(bomb.xSprite, "x1"));
		assertTrue(Play.playing(bomb.zSprite, "z1"));
		assertTrue(Play.playing(bomb.ySprite, "y1"));
		assertEquals(118, bomb.ySprite.y);
		// The player stood on it: hit, then the game-over overlay over the map, then the menu.
		Phone.waitFor(() -> Scene.current == GameOverScene.getInstance(), 3000);
		assertSame(GameScene.getInstance(), GameOverScene.getInstance().previousScene);
		Phone.waitFor(() -> Scene.current == MainMenuScene.getInstance(), 5000);
	}

	@Test
	public void theReachIsShortenedInEachDirectionByTheBlockOrCrateInTheWay() {
		synchronized (Scene.canvas) {
			Play.start(2, "t_reach.m", 4, 6);
			// The reach is set after Play.start, because start resets it to 1.
			Level.distanceLimit = 4;
			GameScene.getInstance().keyPressed(Phone.FIRE);
			Level bomb = (Level) Level.allItems.elementAt(0);
			// Moves the player to cell (8,1), out of the flames, before the bomb is stepped to its
			// burst.
			Play.player().x = 204;
			Play.player().y = 46;
			Play.tick(31);
			// Each arm's animation ends in its length: 2, 1, 3 and the full 4.
			assertTrue(Play.playing(bomb.segmentSprite, "s2"));
			assertTrue(Play.playing(bomb.xSprite, "x1"));
			assertTrue(Play.playing(bomb.zSprite, "z3"));
			assertTrue(Play.playing(bomb.ySprite, "y4"));
			// The crate below is broken: it plays jp, then leaves the map.
			assertEquals(0, Pickup.pickups.size());
			// The broken crate has moved from pickups to bonuses, and its sprite is the last one
			// added.
			Sprite broken = ((Pickup) Pickup.bonuses.lastElement()).gameContext;
			assertTrue(Play.playing(broken, "jp"));
			assertEquals(178, broken.y);
			Play.tick(6);
			assertFalse(GameScene.resources.getSprites().contains(broken));
			assertEquals(0, Level.allItems.size());
			// With the flames gone, the enemies and projectiles together number one fewer.
			assertEquals(2, Spawner.enemies.size() + Spawner.projectiles.size());
		}
	}

	@Test
	public void atMostFiveBombsSixTicksApartAndNoneInTheIntroOrWhileHit() {
		synchronized (Scene.canvas) {
			Play.start(2, "t_walk.m", 1, 1);
			GameScene scene = GameScene.getInstance();
			// Each round lays a bomb, then checks that a press one tick later is refused. After
			// five more ticks, six in all, the player moves one cell right for the next round.
			for (int i = 0; i < 5; i++) {
				scene.keyPressed(Phone.FIRE);
				assertEquals(i + 1, Level.allItems.size());
				Play.tick(1);
				scene.keyPressed(Phone.FIRE);
				assertEquals(i + 1, Level.allItems.size());
				Play.tick(5);
				Play.player().x += 24;
			}
			// The cooldown has passed by now, so this refusal comes from the cap of five bombs.
			scene.keyPressed(Phone.FIRE);
			assertEquals(5, Level.allItems.size());
			Play.tick(10);
			// Ten ticks later the first bomb has finished, which leaves room under the cap again.
			assertEquals(4, Level.allItems.size());

			// Moves the player onto row 3, a cell where no bomb was laid, for the two refused
			// presses below.
			Play.player().y = 94;
			GameScene.introActive = true;
			scene.keyPressed(Phone.FIRE);
			assertEquals(4, Level.allItems.size());
			GameScene.introActive = false;
			// The player is put into its caught animation, which the test name calls being hit.
			Play.player().setAnimation(GameScene.player.caughtFrame, 1);
			scene.keyPressed(Phone.FIRE);
			assertEquals(4, Level.allItems.size());
		}
	}

	@Test
	public void aBombLaidHalfwayBetweenCellsGoesOnTheCellBehind() {
		synchronized (Scene.canvas) {
			Play.start(2, "t_walk.m", 2, 1);
			// x 72 lies halfway between the centres 60 and 84, and the player is set facing right.
			Play.player().x = 72;
			Play.player().setAnimation(GameScene.player.rightAnim, 0);
			GameScene.getInstance().keyPressed(Phone.FIRE);
			Sprite bomb = ((Level) Level.allItems.elementAt(0)).playerSprite;
			// Facing right, the bomb goes to the cell behind, whose centre is 60.
			assertEquals(60, bomb.x);
			assertEquals(45, bomb.y);
		}
	}

	/** On t_kill.m, a bomb of reach 3 laid on (4,4) bursts over the three shut-in enemies. */
	private static void burstAmongTheShutInEnemies() {
		Level.distanceLimit = 3;
		GameScene.getInstance().keyPressed(Phone.FIRE);
		// After laying the bomb, the player moves to cell (2,1), where the flames do not reach.
		Play.player().x = 60;
		Play.player().y = 46;
		Play.tick(31);
	}

	@Test
	public void flamesKillEnemiesForPointsAndTheRecordIsSaved() {
		synchronized (Scene.canvas) {
			Play.start(2, "t_kill.m", 4, 4);
			// With speed 1, a single tick in the flames is enough to kill the big enemy.
			Player2.speed = 1;
			burstAmongTheShutInEnemies();
			assertEquals(0, Chaser.instances.size());
			assertEquals(0, Wanderer.instances.size());
			assertEquals(0, Player2.sprites.size());
			// Score 16 is made up of the 6 left by the two small kills, as the walking-big-enemy
			// test shows, plus 10 for the big one.
			assertEquals(16, GameScene.score);
			assertArrayEquals(new int[] {16}, Engine.store.load("jifen"));
			// The score digit sprites are read by reflection. One tick later they show 1 and 6.
			Sprite tens = (Sprite) Phone.field(GameScene.class, GameScene.getInstance(), "scoreTens");
			Sprite ones = (Sprite) Phone.field(GameScene.class, GameScene.getInstance(), "scoreOnes");
			Play.tick(1);
			assertTrue(Play.playing(tens, "1") && Play.playing(ones, "6"));
			assertEquals(3, SoundHolder.sounds.size());
		}
	}

	/** Lays a bomb on each cell in turn, six ticks apart, as fast as fire allows, then steps onto (8,2). */
	private static void layBombsOn(int[][] cells) {
		for (int i = 0; i < cells.length; i++) {
			// Six ticks between bombs is the shortest spacing that fire accepts, as shown in the
			// five-bombs test.
			Play.standOn(cells[i][0], cells[i][1]);
			GameScene.getInstance().keyPressed(Phone.FIRE);
			Play.tick(6);
		}
		// Cell (8,2), at x 204 and y 70, is where the player waits while the bombs burst.
		Play.standOn(8, 2);
	}

	@Test
	public void bombsLaidOneAfterAnotherWithOtherReachesAllClearTheirFlames() {
		synchronized (Scene.canvas) {
			Play.start(2, "t_reach.m", 7, 8);
			Level.distanceLimit = 4;
			layBombsOn(new int[][] {{7, 8}, {4, 6}, {7, 3}});
			Play.tick(60);
			// After 60 ticks no bomb is left in Level.allItems, whatever the length of its arms.
			assertEquals(0, Level.allItems.size());
		}
	}

	@Test
	public void aBigEnemyKilledWhileTwoBombsBurstScoresOnce() {
		synchronized (Scene.canvas) {
			Play.start(2, "t_kill.m", 2, 1);
			Level.distanceLimit = 3;
			// Six ticks in the second bomb's flames bring it to 0 as the third bomb bursts.
			Player2.speed = 6;
			layBombsOn(new int[][] {{2, 1}, {4, 4}, {6, 1}});
			Play.tick(40);
			assertEquals(0, Player2.sprites.size());
			// Score 16 rather than 26 shows that the big enemy is counted only once.
			assertEquals(16, GameScene.score);
		}
	}

	@Test
	public void aWalkingBigEnemyLosesOneSpeedForEachTickInTheFlames() {
		synchronized (Scene.canvas) {
			Play.start(2, "t_kill.m", 4, 4);
			burstAmongTheShutInEnemies();
			Player2 big = (Player2) Player2.sprites.elementAt(0);
			assertEquals(9, Player2.speed);
			assertTrue(Play.playing(big.sprite, "fd4"));
			Play.tick(2);
			// Two more ticks take the speed from 9 down to 7, one per tick.
			assertEquals(7, Player2.speed);
			// The score so far is the small enemies' 6 only, because the big enemy is still alive.
			assertEquals(6, GameScene.score);
		}
	}

	@Test
	public void enemiesWalkOnTheGridAndStopAtWallsWithAnEmote() {
		synchronized (Scene.canvas) {
			Play.start(2, "t_door.m", 4, 4);
			Chaser chaser = (Chaser) Chaser.instances.elementAt(0);
			int y = chaser.sprite.y;
			Play.tick(4);
			// Four ticks take the chaser one 24-pixel cell down.
			assertEquals(y + 24, chaser.sprite.y);
			// Down its column to the wall: it stops on the last cell's centre and looks about.
			Play.tick(40);
			// 24 * 11 + 22 is row 11's centre, and x 204 is column 8.
			assertEquals(24 * 11 + 22, chaser.sprite.y);
			assertEquals(204, chaser.sprite.x);
			assertTrue(Buttons.items.size() > 0);
			// The emote is the last Buttons item added, and its sprite must be on the map.
			Sprite emote = ((Buttons) Buttons.items.lastElement()).gameContext;
			assertTrue(GameScene.resources.getSprites().contains(emote));
		}
	}

	@Test
	public void aWandererTwoCellsFromThePlayerDropsATrapOnIt() {
		synchronized (Scene.canvas) {
			// Cell (1,3) puts the player at x 36, y 94.
			Play.start(2, "t_door.m", 1, 3);
			Play.tick(1);
			assertEquals(1, Trap.traps.size());
			Sprite trap = ((Trap) Trap.traps.elementAt(0)).gameContext;
			assertEquals(Play.player().x, trap.x);
			assertEquals(Play.player().y, trap.y);
			Play.tick(1);
			// si1 is the player animation that comes before game over, as the enemy-contact test
			// shows.
			assertTrue(Play.playing(Play.player(), "si1"));
		}
	}

	@Test
	public void aBigEnemyWalksTowardThePlayerAndLandsOnItAfterItsSkill() {
		synchronized (Scene.canvas) {
			Play.start(2, "t_door.m", 4, 4);
			Player2 big = (Player2) Player2.sprites.elementAt(0);
			int y = big.sprite.y;
			Play.tick(2);
			// The big enemy moves up 6 pixels in two ticks, toward the player.
			assertEquals(y - 6, big.sprite.y);
			// shotDelay 1 makes the skill come on the next tick. The fixed random of 7 never
			// brings it on by itself.
			Phone.set(GameScene.class, null, "shotDelay", 1);
			Play.tick(1);
			assertTrue(Play.playing(big.sprite, "jn"));
			Play.tick(10);
			assertEquals(Play.player().x, big.sprite.x);
			assertEquals(Play.player().y, big.sprite.y);
			Play.tick(1);
			assertTrue(Play.playing(Play.player(), "si1"));
		}
	}

	@Test
	public void onTheLastMapsABigEnemyOffBothAxesRollsItsSkillInOneToThirty() {
		synchronized (Scene.canvas) {
			Play.start(11, "mmc_0011.m", 2, 4);
			Phone.set(GameScene.class, null, "random", new Random() {
				public int nextInt() {
					return 35;
				}
			});
			Phone.set(GameScene.class, null, "shotDelay", 0);
			// Cell (2,4) lies off both axes of the big enemy, so the tick rolls a new shotDelay.
			Play.tick(1);
			// 35 rolls 6 in 1..30; in 1..40 or 1..50 it would be 36.
			assertEquals(6, Phone.field(GameScene.class, "shotDelay"));
		}
	}

	@Test
	public void theWallGateWidensTheReachAndTheSlotGateScaresTheEnemies() {
		Play.start(2, "t_door.m", 4, 4);
		hold(Phone.RIGHT);
		Phone.waitFor(() -> Door.gates.size() == 1, 2000);
		letGo(Phone.RIGHT);
		assertEquals(2, Level.distanceLimit);
		// The player is still on cell 4's centre, 108.
		assertEquals(108, Play.player().x);
		hold(Phone.DOWN);
		Phone.waitFor(() -> Door.gates.isEmpty(), 2000);
		letGo(Phone.DOWN);
		synchronized (Scene.canvas) {
			assertTrue(Play.playing(((Chaser) Chaser.instances.elementAt(0)).sprite, "fd1"));
			assertTrue(Play.playing(((Wanderer) Wanderer.instances.elementAt(0)).sprite, "fd1"));
			for (int i = 0; i < GameScene.resources.getSprites().size(); i++) {
				// No sprite left on the map has a "wl" animation.
				assertTrue(((Sprite) GameScene.resources.getSprites().elementAt(i)).findAnimation("wl") < 0);
			}
		}
	}

	@Test
	public void anEnemyWalkingIntoThePlayerEndsTheGame() {
		// Cell (8,3) is at x 204, the column that the chaser walks down in the grid test, so it
		// walks into the player.
		Play.start(2, "t_door.m", 8, 3);
		Phone.waitFor(() -> Play.playing(Play.player(), "si1"), 3000);
		Phone.waitFor(() -> Scene.current == GameOverScene.getInstance(), 3000);
		Phone.waitFor(() -> Scene.current == MainMenuScene.getInstance(), 5000);
	}

	@Test
	public void aClearedMapLeadsToTheNextAndSavesTheProgress() {
		synchronized (Scene.canvas) {
			// Stores progress 3 and leaves for the menu before the map run.
			Engine.store.save("save", new int[] {3});
			MainMenuScene.getInstance().enter(null);
		}
		synchronized (Scene.canvas) {
			Play.start(3, "t_empty.m", 2, 4);
			// After 19 ticks the cleared map is still on screen, and the twentieth tick hands over
			// to the loader with the next map's file.
			Play.tick(19);
			assertSame(GameScene.getInstance(), Scene.current);
			Play.tick(1);
			assertEquals("mmc_004.m", SceneLoader2.getInstance().nextName);
		}
		Phone.waitFor(() -> Scene.current == GameScene.getInstance(), 8000);
		assertEquals(4, GameScene.mapNum);
		assertArrayEquals(new int[] {4}, Engine.store.load("save"));
		// The last map of a tier leads to its story instead.
		for (int m = 5; m <= 15; m += 5) {
			// For m = 5, 10 and 15, m / 5 + 2 gives story ids 3, 4 and 5. Each run goes back to
			// the menu afterwards.
			Play.start(m, "t_empty.m", 2, 4);
			synchronized (Scene.canvas) {
				Play.tick(20);
				assertEquals(m / 5 + 2, SceneLoader2.getInstance().nextId);
				MainMenuScene.getInstance().enter(null);
			}
		}
	}
}
