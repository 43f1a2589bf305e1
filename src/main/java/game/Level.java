/*
 * Turns a source sprite into a cross of five sprites once its bodyId animation has finished. At
 * that moment update works out how far each of the four arms may reach. Each reach starts at
 * distanceLimit and is cut to 1, 2 or 3 steps of 24 pixels by a Spawner or Pickup standing in that
 * direction, and the result picks the arm animations by name. On later calls update tests the arms
 * against the pickup, hazard, Chaser and Wanderer lists: hit pickups become new Pickup objects,
 * while hit Chasers and Wanderers become SoundHolder animations and raise GameScene.score.
 */
package game;

import java.util.Vector;

import lhq.j2me.game.Engine;
import lhq.j2me.game.Sprite;

/**
 * Expands a source sprite into a centre sprite and four directional sprites
 * once its animation ends, and resolves what those sprites hit.
 *
 */
public final class Level {

	/**
	 * The maximum reach in each direction.
	 */
	public static int distanceLimit;

	/**
	 * All active instances.
	 */
	public static Vector allItems;

	/**
	 * The source sprite; null once it has been expanded.
	 */
	public Sprite playerSprite;

	/**
	 * The animation id of the source sprite.
	 */
	private static int bodyId;
	
	/**
	 * The animation id of the centre sprite.
	 */
	private static int altBodyId;

	
	/**
	 * The centre sprite.
	 */
	private Sprite bodySprite;
	
	/**
	 * The upward sprite.
	 */
	public Sprite segmentSprite;
	
	/**
	 * The downward sprite.
	 */
	public Sprite xSprite;

	/**
	 * The leftward sprite.
	 */
	public Sprite zSprite;

	/**
	 * The rightward sprite.
	 */
	public Sprite ySprite;

	
	/**
	 * The animation id of the upward sprite.
	 */
	private int segmentId;
	
	/**
	 * The animation id of the downward sprite.
	 */
	private int xSegmentId;
	
	/**
	 * The animation id of the leftward sprite.
	 */
	private int zSegmentId;

	/**
	 * The animation id of the rightward sprite.
	 */
	private int ySegmentId;

	/**
	 * The initial reach; the upward reach never exceeds it.
	 *
	 * @see #aboveDist
	 */
	private int initialDist;
	
	/**
	 * The upward reach, shortened by an object standing in the way.
	 *
	 * @see #initialDist
	 */
	private int aboveDist;
	
	/**
	 * The downward reach.
	 */
	private int belowDist;
	
	/**
	 * The leftward reach.
	 */
	private int leftDist;

	/**
	 * The rightward reach.
	 */
	private int rightDist;
	
	static {
		// The list that update removes each instance from once all five copies are finished in the
		// same call.
		allItems = new Vector();
	}

	/**
	 * Creates the object around the given sprite.
	 *
	 * @param s the source sprite
	 */
	public Level(Sprite s) {

		// A null sprite leaves every field at its default, so update never expands, and the
		// collision loops are skipped because segmentSprite stays null.
		if (s != null) {

			playerSprite = s;
			// These ids are static, so building a second instance overwrites the ids that the
			// first one compares against.
			bodyId = playerSprite.findAnimation("szd");
			altBodyId = playerSprite.findAnimation("szd1");
			// All five reaches start at the current distanceLimit, and initialDist keeps that
			// value even if distanceLimit changes later.
			rightDist = leftDist = belowDist = aboveDist = initialDist = distanceLimit;
		}

	}

	/**
	 * Expands the source sprite when its animation has finished, removes
	 * finished sprites and converts or destroys the objects hit by the
	 * directional sprites, adding to the score.
	 */
	public void update() {

		// a1 to a4 record whether the upward, downward, leftward or rightward arm touches the
		// current target.
		int i;
		boolean a1, a2, a3, a4;
		
		// Counts only the copies found finished in this call, so the instance leaves allItems on
		// the first call in which all five are finished together.
		int finishedCopies = 0;

		// Caps the upward reach at the value taken at construction; for example, initialDist 2 and
		// aboveDist 3 give aboveDist 2 before any arm is built.
		if (initialDist < aboveDist) {
			aboveDist = initialDist;
		}

		if (playerSprite != null) {
			i = playerSprite.getAnimation();
			// Expansion happens once, on the first call in which the source is showing its bodyId
			// animation and has finished it.
			if ((i == bodyId) && (playerSprite.isFinished())) {

				// The source is removed from the resource list before the copies that replace it
				// are added.
				GameScene.resources.removeSprite(playerSprite);

				// The neighbour checks must run while playerSprite is still set, because they read
				// its position and do nothing on null. They must also run before the arm animation
				// names below are built from the reaches.
				checkNearbySpawners(Spawner.enemies);
				checkNearbySpawners(Spawner.projectiles);
				checkNearbyPickups(Pickup.pickups);
				checkNearbyPickups(Pickup.hazards);
				

				// The centre copy stays on the source's exact position, while the four arms are
				// placed one pixel lower.
				bodySprite = playerSprite.copy();
				bodySprite.setAnimation(altBodyId, 1);
				bodySprite.x = playerSprite.x;
				bodySprite.y = playerSprite.y;
				GameScene.resources.addSprite(bodySprite);


				segmentSprite = playerSprite.copy();
				// The arm animation is chosen by reach, so aboveDist 2 looks up the animation
				// named s2; the other arms use the prefixes x, z and y in the same way.
				segmentId = playerSprite.findAnimation("s" + aboveDist);
				segmentSprite.setAnimation(segmentId, 1);
				segmentSprite.x = playerSprite.x;
				segmentSprite.y = playerSprite.y + 1;
				GameScene.resources.addSprite(segmentSprite);

				xSprite = playerSprite.copy();
				xSegmentId = playerSprite.findAnimation("x" + belowDist);
				xSprite.setAnimation(xSegmentId, 1);
				xSprite.x = playerSprite.x;
				xSprite.y = playerSprite.y + 1;
				GameScene.resources.addSprite(xSprite);

				zSprite = playerSprite.copy();
				zSegmentId = playerSprite.findAnimation("z" + leftDist);
				zSprite.setAnimation(zSegmentId, 1);
				zSprite.x = playerSprite.x;
				zSprite.y = playerSprite.y + 1;
				GameScene.resources.addSprite(zSprite);
				
				ySprite = playerSprite.copy();
				ySegmentId = playerSprite.findAnimation("y" + rightDist);
				ySprite.setAnimation(ySegmentId, 1);
				ySprite.x = playerSprite.x;
				ySprite.y = playerSprite.y + 1;
				GameScene.resources.addSprite(ySprite);

				// From here on checkNearbySpawners and checkNearbyPickups do nothing, and setIdle must
				// not be called.
				playerSprite = null;

			}
		}

		
		// The copy fields stay set after removal from the resource list, so a finished copy is
		// counted again on each later call.
		if (bodySprite != null) {
			i = bodySprite.getAnimation();
			if ((i == altBodyId) && (bodySprite.isFinished())) {

				GameScene.resources.removeSprite(bodySprite);

				finishedCopies++;

			}
		}
		if (segmentSprite != null) {
			i = segmentSprite.getAnimation();
			if ((i == segmentId) && (segmentSprite.isFinished())) {

				GameScene.resources.removeSprite(segmentSprite);

				finishedCopies++;

			}
		}
		if (xSprite != null) {
			i = xSprite.getAnimation();
			if ((i == xSegmentId) && (xSprite.isFinished())) {

				GameScene.resources.removeSprite(xSprite);

				finishedCopies++;

			}
		}
		if (zSprite != null) {
			i = zSprite.getAnimation();
			if ((i == zSegmentId) && (zSprite.isFinished())) {

				GameScene.resources.removeSprite(zSprite);

				finishedCopies++;

			}
		}

		if (ySprite != null) {
			i = ySprite.getAnimation();
			if ((i == ySegmentId) && (ySprite.isFinished())) {

				GameScene.resources.removeSprite(ySprite);

				finishedCopies++;

			}
		}
		// Five means the centre and all four arms are finished.
		if (finishedCopies >= 5) {
			allItems.removeElement(this);
		}
		
		// segmentSprite is only ever set together with the other three arms, so this check also
		// guards the calls on xSprite, zSprite and ySprite.
		if (segmentSprite != null) {
			for (int ii = 0; ii < Pickup.pickups.size(); ii++) {	
				
				Pickup p = (Pickup) Pickup.pickups.elementAt(ii);
	  		
		  	   a1 = Sprite.collides(
		  			   segmentSprite, 1,
		  			   p.gameContext, 10, null);
		  	   a2 = Sprite.collides(
		  			   xSprite, 1,
		  			   p.gameContext, 10, null);
		  	   a3 = Sprite.collides(
		  			   zSprite, 1,
		  					 p.gameContext, 10, null);
		  	   a4 = Sprite.collides(
		  			   ySprite, 1,
		  					 p.gameContext, 10, null);

		  		   
		  		if (a1 || a2 || a3 || a4){
					  // The map number picks the replacement sprite file. Maps 1 to 5, 6 to 10 and
					  // 11 to 15 each load their own file, and outside 1 to 15 a hit pickup is
					  // left unchanged.
					  if (GameScene.mapNum >= 1 && GameScene.mapNum <= 5) {
							Sprite smm2;
							Pickup m2;
				    	   smm2 = Sprite.load(
					  			    "mck_1.anim.an");  				
						  	   // The replacement Pickup takes its position from the hit one and is
						  	   // added to the resource list, and the entry moves from pickups to
						  	   // bonuses.
						  	   m2 = new Pickup(smm2, 1);
						  	 m2.activate();
						  	 m2.gameContext.x = p.gameContext.x;
							  m2.gameContext.y = p.gameContext.y;
							  GameScene.resources.addSprite(m2.gameContext);
							  // The hit object's sprite leaves the resource list only after its
							  // replacement has been added at the same spot.
							  GameScene.resources.getSprites().removeElement(p.gameContext);
							  Pickup.pickups.removeElement(p);
							  Pickup.bonuses.addElement(m2);
					  }
					  if (GameScene.mapNum >= 6 && GameScene.mapNum <= 10) {
							Sprite smm2;
							Pickup m2;
				    	   smm2 = Sprite.load(
					  			    "qek_1.an.an");  				
						  	   m2 = new Pickup(smm2, 1);
						  	 m2.activate();
						  	 m2.gameContext.x = p.gameContext.x;
							  m2.gameContext.y = p.gameContext.y;
							  GameScene.resources.addSprite(m2.gameContext);
							  GameScene.resources.getSprites().removeElement(p.gameContext);
							  Pickup.pickups.removeElement(p);
							  Pickup.bonuses.addElement(m2);
					  }
					  if (GameScene.mapNum >= 11 && GameScene.mapNum <= 15) {
							Sprite smm2;
							Pickup m2;
				    	   smm2 = Sprite.load(
					  			    "xmk_1.an");  				
						  	   m2 = new Pickup(smm2, 1);
						  	 m2.activate();
						  	 m2.gameContext.x = p.gameContext.x;
							  m2.gameContext.y = p.gameContext.y;
							  GameScene.resources.addSprite(m2.gameContext);
							  GameScene.resources.getSprites().removeElement(p.gameContext);
							  Pickup.pickups.removeElement(p);
							  Pickup.bonuses.addElement(m2);
					  }

					  
		  		}
			}
		}
		// Hazards get the same handling, except that the replacement is built with 2 and moved
		// into extras.
		if (segmentSprite != null) {
			for (int ii = 0; ii < Pickup.hazards.size(); ii++) {	
				
				Pickup p = (Pickup) Pickup.hazards.elementAt(ii);
	  		
		  	   a1 = Sprite.collides(
		  			   segmentSprite, 1,
		  			   p.gameContext, 10, null);
		  	   a2 = Sprite.collides(
		  			   xSprite, 1,
		  			   p.gameContext, 10, null);
		  	   a3 = Sprite.collides(
		  			   zSprite, 1,
		  					 p.gameContext, 10, null);
		  	   a4 = Sprite.collides(
		  			   ySprite, 1,
		  					 p.gameContext, 10, null);

		  		   
		  		// Each of the four arms is tested against the hazard, and a hit by any one of them
		  		// is enough.
		  		if (a1 || a2 || a3 || a4){
					  if (GameScene.mapNum >= 1 && GameScene.mapNum <= 5) {
							Sprite smm2;
							Pickup m2;
				    	   smm2 = Sprite.load(
					  			    "mck_2.anim.an");  				
						  	   m2 = new Pickup(smm2, 2);
						  	 m2.activate();
						  	 m2.gameContext.x = p.gameContext.x;
							  m2.gameContext.y = p.gameContext.y;
							  GameScene.resources.addSprite(m2.gameContext);
							  GameScene.resources.getSprites().removeElement(p.gameContext);
							  Pickup.hazards.removeElement(p);
							  Pickup.extras.addElement(m2);
					  }
					  if (GameScene.mapNum >= 6 && GameScene.mapNum <= 10) {
							Sprite smm2;
							Pickup m2;
				    	   smm2 = Sprite.load(
					  			    "qek_2.an.an");  				
						  	   m2 = new Pickup(smm2, 2);
						  	 m2.activate();
						  	 m2.gameContext.x = p.gameContext.x;
							  m2.gameContext.y = p.gameContext.y;
							  GameScene.resources.addSprite(m2.gameContext);
							  GameScene.resources.getSprites().removeElement(p.gameContext);
							  Pickup.hazards.removeElement(p);
							  Pickup.extras.addElement(m2);
					  }
					  if (GameScene.mapNum >= 11 && GameScene.mapNum <= 15) {
							Sprite smm2;
							Pickup m2;
				    	   smm2 = Sprite.load(
					  			    "xmk_2.an");  				
						  	   m2 = new Pickup(smm2, 2);
						  	 m2.activate();
						  	 m2.gameContext.x = p.gameContext.x;
							  m2.gameContext.y = p.gameContext.y;
							  GameScene.resources.addSprite(m2.gameContext);
							  GameScene.resources.getSprites().removeElement(p.gameContext);
							  Pickup.hazards.removeElement(p);
							  Pickup.extras.addElement(m2);
					  }

					  
		  		}
			}
		}
		// A Chaser hit by any arm is replaced by a SoundHolder animation played at its position,
		// and the Chaser leaves both its list and the resource list.
		if (segmentSprite != null) {
			for (int ii = 0; ii < Chaser.instances.size(); ii++) {	
				
				Chaser p = (Chaser) Chaser.instances.elementAt(ii);
	  		
		  	   a1 = Sprite.collides(
		  			   segmentSprite, 1,
		  			   p.sprite, 3, null);
		  	   a2 = Sprite.collides(
		  			   xSprite, 1,
		  			   p.sprite, 3, null);
		  	   a3 = Sprite.collides(
		  			   zSprite, 1,
		  					 p.sprite, 3, null);
		  	   a4 = Sprite.collides(
		  			   ySprite, 1,
		  					 p.sprite, 3, null);
		  		   
		  		// Chaser hits use the files ssi.an, ls.an and ts.an for the three map ranges, the
		  		// same files as Wanderer hits.
		  		if (a1 || a2 || a3 || a4){
					  if (GameScene.mapNum >= 1 && GameScene.mapNum <= 5) {
							Sprite smm2;
							SoundHolder m2;
				    	   smm2 = Sprite.load(
					  			    "ssi.an");  				
						  	   m2 = new SoundHolder(smm2);
						  	 m2.player.x = p.sprite.x;
							  m2.player.y = p.sprite.y;
							  m2.play();
							  GameScene.resources.addSprite(m2.player);
							  GameScene.resources.getSprites().removeElement(p.sprite);
							  Chaser.instances.removeElement(p);
							  SoundHolder.sounds.addElement(m2);
					  }
					  if (GameScene.mapNum >= 6 && GameScene.mapNum <= 10) {
							Sprite smm2;
							SoundHolder m2;
				    	   smm2 = Sprite.load(
					  			    "ls.an");  				
						  	   m2 = new SoundHolder(smm2);
						  	 m2.player.x = p.sprite.x;
							  m2.player.y = p.sprite.y;
							  m2.play();
							  GameScene.resources.addSprite(m2.player);
							  GameScene.resources.getSprites().removeElement(p.sprite);
							  Chaser.instances.removeElement(p);
							  SoundHolder.sounds.addElement(m2);
					  }
					  if (GameScene.mapNum >= 11 && GameScene.mapNum <= 15) {
							Sprite smm2;
							SoundHolder m2;
				    	   smm2 = Sprite.load(
					  			    "ts.an");  				
						  	   m2 = new SoundHolder(smm2);
						  	 m2.player.x = p.sprite.x;
							  m2.player.y = p.sprite.y;
							  m2.play();
							  GameScene.resources.addSprite(m2.player);
							  GameScene.resources.getSprites().removeElement(p.sprite);
							  Chaser.instances.removeElement(p);
							  SoundHolder.sounds.addElement(m2);
					  }
					  // The 2 points are added after the map checks, so a hit on a map outside 1
					  // to 15 still scores while the Chaser stays in place.
					  GameScene.score+=2;
					  // highScore is not updated here, so once the score passes it every further
					  // hit saves again; for example, score 10 plus 2 gives 12, which is above a
					  // highScore of 11 and is saved under jifen.
					  if (GameScene.score > ScoreScreen.highScore) {
						  Engine.store.save("jifen", new int[] {
									GameScene.score });  
		  			}

		  		}
			}
		}
		// Wanderers go through the same replacement as Chasers but are worth 4 points each.
		if (segmentSprite != null) {
			for (int ii = 0; ii < Wanderer.instances.size(); ii++) {	
				
				Wanderer p = (Wanderer) Wanderer.instances.elementAt(ii);
	  		
		  	   a1 = Sprite.collides(
		  			   segmentSprite, 1,
		  			   p.sprite, 3, null);
		  	   a2 = Sprite.collides(
		  			   xSprite, 1,
		  			   p.sprite, 3, null);
		  	   a3 = Sprite.collides(
		  			   zSprite, 1,
		  					 p.sprite, 3, null);
		  	   a4 = Sprite.collides(
		  			   ySprite, 1,
		  					 p.sprite, 3, null);
		  		   
		  		if (a1 || a2 || a3 || a4){
					  if (GameScene.mapNum >= 1 && GameScene.mapNum <= 5) {
							Sprite smm2;
							SoundHolder m2;
				    	   smm2 = Sprite.load(
					  			    "ssi.an");  				
						  	   m2 = new SoundHolder(smm2);
						  	 m2.player.x = p.sprite.x;
							  m2.player.y = p.sprite.y;
							  m2.play();
							  GameScene.resources.addSprite(m2.player);
							  GameScene.resources.getSprites().removeElement(p.sprite);
							  Wanderer.instances.removeElement(p);
							  SoundHolder.sounds.addElement(m2);
					  }
					  if (GameScene.mapNum >= 6 && GameScene.mapNum <= 10) {
							Sprite smm2;
							SoundHolder m2;
				    	   smm2 = Sprite.load(
					  			    "ls.an");  				
						  	   m2 = new SoundHolder(smm2);
						  	 m2.player.x = p.sprite.x;
							  m2.player.y = p.sprite.y;
							  m2.play();
							  GameScene.resources.addSprite(m2.player);
							  GameScene.resources.getSprites().removeElement(p.sprite);
							  Wanderer.instances.removeElement(p);
							  SoundHolder.sounds.addElement(m2);
					  }
					  if (GameScene.mapNum >= 11 && GameScene.mapNum <= 15) {
							Sprite smm2;
							SoundHolder m2;
				    	   smm2 = Sprite.load(
					  			    "ts.an");  				
						  	   m2 = new SoundHolder(smm2);
						  	 m2.player.x = p.sprite.x;
							  m2.player.y = p.sprite.y;
							  m2.play();
							  GameScene.resources.addSprite(m2.player);
							  GameScene.resources.getSprites().removeElement(p.sprite);
							  Wanderer.instances.removeElement(p);
							  SoundHolder.sounds.addElement(m2);
					  }
					  // With score 9 and highScore 12, a Wanderer hit gives 13, which is above 12
					  // and is saved.
					  GameScene.score+=4;
					  if (GameScene.score > ScoreScreen.highScore) {
						  Engine.store.save("jifen", new int[] {
									GameScene.score });  
		  			}

		  		}
			}
		}
	}
	
	/**
	 * Restarts the source sprite on its bodyId animation, which update waits to see finished
	 * before it expands.
	 */
	public void setIdle() {
		
		playerSprite.setAnimation(bodyId, 1);

	}

	/**
	 * Shortens the reach in each direction when an object of the given list
	 * stands in the way.
	 *
	 * @param f the list of objects to check
	 */
	private void checkNearbySpawners(Vector f) {

		// Each of the four passes scans the whole list for objects 1, 2 or 3 steps of 24 pixels
		// away in one direction, and keeps the smallest matching step as that reach.
		int i;
		Spawner s;

		if (playerSprite != null) {

			for (i = 0; i < f.size(); i++) {

				s = (Spawner)f.elementAt(i);

				// Upward steps sit 35, 59 and 83 pixels above the source at the same x; a Spawner
				// at y minus 59 cuts aboveDist from 3 to 2.
				if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y - 35 ==
						s.gameContext.y)) {

					// The comparison only ever lowers the reach, so the order of objects in the
					// list does not change the result.
					if (1 < aboveDist) {

						aboveDist = 1;

					}

				}
				else if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y - 59 ==
						s.gameContext.y)) {

					if (2 < aboveDist) {

						aboveDist = 2;

					}

				}
				else if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y - 83 ==
						s.gameContext.y)) {

					if (3 < aboveDist) {

						aboveDist = 3;

					}

				}

			}

			// Keeps the upward reach within distanceLimit even when no object matched.
			if (aboveDist > distanceLimit) {

				aboveDist = distanceLimit;

			}

		}
		
		if (playerSprite != null) {

			for (i = 0; i < f.size(); i++) {

				s = (Spawner)f.elementAt(i);

				// Downward steps sit 13, 37 and 61 pixels below the source at the same x.
				if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y + 13 ==
						s.gameContext.y)) {

					if (1 < belowDist) {

						belowDist = 1;

					}

				}
				else if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y + 37 ==
						s.gameContext.y)) {

					if (2 < belowDist) {

						belowDist = 2;

					}

				}
				else if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y + 61 ==
						s.gameContext.y)) {

					if (3 < belowDist) {

						belowDist = 3;

					}

				}

			}

			if (belowDist > distanceLimit) {

				belowDist = distanceLimit;

			}

		}
		
		if (playerSprite != null) {

			for (i = 0; i < f.size(); i++) {

				s = (Spawner)f.elementAt(i);

				// Leftward steps sit 24, 48 and 72 pixels to the left, all 11 pixels above the
				// source.
				if ((playerSprite.x - 24 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (1 < leftDist) {

						leftDist = 1;

					}

				}
				else if ((playerSprite.x - 48 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (2 < leftDist) {

						leftDist = 2;

					}

				}
				else if ((playerSprite.x - 72 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (3 < leftDist) {

						leftDist = 3;

					}

				}

			}

			if (rightDist > distanceLimit) {

				rightDist = distanceLimit;

			}

		}
		
		if (playerSprite != null) {

			for (i = 0; i < f.size(); i++) {

				s = (Spawner)f.elementAt(i);

				// Rightward steps mirror the leftward ones at 24, 48 and 72 pixels to the right
				// and 11 pixels up; with distanceLimit 3, a Spawner at x plus 24 gives the arm
				// animation y1.
				if ((playerSprite.x + 24 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (1 < rightDist) {

						rightDist = 1;

					}

				}
				else if ((playerSprite.x + 48 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (2 < rightDist) {

						rightDist = 2;

					}

				}
				else if ((playerSprite.x + 72 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (3 < rightDist) {

						rightDist = 3;

					}

				}

			}

			if (rightDist > distanceLimit) {

				rightDist = distanceLimit;

			}

		}
		
	}
	
	/**
	 * Applies the same four step tests as checkNearbySpawners to Pickup objects, so a pickup or
	 * hazard in the way shortens a reach just as a Spawner does.
	 */
	private void checkNearbyPickups(Vector f) {

		int i;
		Pickup s;

		if (playerSprite != null) {

			for (i = 0; i < f.size(); i++) {

				s = (Pickup)f.elementAt(i);

				// Uses the same upward offsets of 35, 59 and 83 as the Spawner check.
				if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y - 35 ==
						s.gameContext.y)) {

					if (1 < aboveDist) {

						aboveDist = 1;

					}

				}
				else if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y - 59 ==
						s.gameContext.y)) {

					if (2 < aboveDist) {

						aboveDist = 2;

					}

				}
				else if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y - 83 ==
						s.gameContext.y)) {

					if (3 < aboveDist) {

						aboveDist = 3;

					}

				}

			}

			if (aboveDist > distanceLimit) {

				aboveDist = distanceLimit;

			}

		}
		
		if (playerSprite != null) {

			for (i = 0; i < f.size(); i++) {

				s = (Pickup)f.elementAt(i);

				// Downward offsets are 13, 37 and 61, as for Spawners.
				if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y + 13 ==
						s.gameContext.y)) {

					if (1 < belowDist) {

						belowDist = 1;

					}

				}
				else if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y + 37 ==
						s.gameContext.y)) {

					if (2 < belowDist) {

						belowDist = 2;

					}

				}
				else if ((playerSprite.x == s.gameContext.x) &&
						(playerSprite.y + 61 ==
						s.gameContext.y)) {

					if (3 < belowDist) {

						belowDist = 3;

					}

				}

			}

			if (belowDist > distanceLimit) {

				belowDist = distanceLimit;

			}

		}
		
		if (playerSprite != null) {

			for (i = 0; i < f.size(); i++) {

				s = (Pickup)f.elementAt(i);

				// Leftward offsets are 24, 48 and 72, at 11 pixels up.
				if ((playerSprite.x - 24 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (1 < leftDist) {

						leftDist = 1;

					}

				}
				else if ((playerSprite.x - 48 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (2 < leftDist) {

						leftDist = 2;

					}

				}
				else if ((playerSprite.x - 72 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (3 < leftDist) {

						leftDist = 3;

					}

				}

			}

			if (rightDist > distanceLimit) {

				rightDist = distanceLimit;

			}

		}
		
		if (playerSprite != null) {

			for (i = 0; i < f.size(); i++) {

				s = (Pickup)f.elementAt(i);

				// Rightward offsets are 24, 48 and 72, at 11 pixels up; pickups at both 24 and 72
				// to the right still leave rightDist at 1, since a larger step never raises it.
				if ((playerSprite.x + 24 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (1 < rightDist) {

						rightDist = 1;

					}

				}
				else if ((playerSprite.x + 48 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (2 < rightDist) {

						rightDist = 2;

					}

				}
				else if ((playerSprite.x + 72 == s.gameContext.x) &&
						(playerSprite.y - 11 ==
						s.gameContext.y)) {

					if (3 < rightDist) {

						rightDist= 3;

					}

				}

			}

			// Caps the rightward reach at distanceLimit.
			if (rightDist > distanceLimit) {

				rightDist = distanceLimit;

			}

		}
		
	}

}
