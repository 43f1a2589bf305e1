/*
 * Runs one stage of a grid-based bomb game. loadMap clears the shared static object lists. It then
 * builds a MapData from the map file, sorts each map object into a class list by its "anfile"
 * property and the stage band (maps 1–5, 6–10 or 11–15), places the player and binds the map to
 * the Engine. Each tick, run updates the player, bombs and enemies, removes effect sprites whose
 * animations have finished, and starts the next map once no enemies remain. paint draws the map,
 * the map-1 intro and a three-digit score, and keyPressed handles skipping the intro, firing bombs
 * and pausing. loadMap must run before run, since run uses the digit sprites that loadMap creates.
 */
package game;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import lhq.j2me.game.Engine;
import lhq.j2me.game.MapData;
import lhq.j2me.game.Scene;
import lhq.j2me.game.Sprite;

/**
 * Singleton scene: the constructor is private and getInstance creates the single instance on first
 * use. Most of its state is static and shared with the enemy, bomb and effect classes through
 * their static Vectors.
 */
public final class GameScene extends Scene {

    private static GameScene instance;
   /**
    * Small plain system font, set on the Graphics in paint before the map and the intro hint are
    * drawn.
    */
   private static Font hudFont = Font.getFont(
                Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  
    /**
     * Ticks left before another bomb may be fired. keyPressed sets it to 6 and run lowers it by
     * one per tick, stopping at 0, so at most one bomb can be fired every 6 ticks.
     */
    private int fireCooldown = 0;

    /**
     * The current map. It stays null until the first loadMap, and both run and paint return early
     * while it is null.
     */
    public static MapData resources;
    /**
     * Created on the first loadMap and kept across maps. Its game sprite is rebuilt only when that
     * sprite is null.
     */
    public static Player3 player;
    /**
     * Stays true until the intro text box finishes in paint or key 0 is pressed. While it is true,
     * the player is not updated and firing and the pause menu are ignored.
     */
    public static boolean introActive = true;
    /**
     * Shown by the three digit sprites as hundreds, tens and ones; for example, 235 is drawn as
     * "2", "3", "5".
     */
    public static int score;

    /**
     * Loaded from sz.an only on the first loadMap and placed at x 10, 30 and 50 on row y 10. run
     * picks each sprite's action by digit name.
     */
    private Sprite scoreHundreds;
    private Sprite scoreTens;
    private Sprite scoreOnes;

    /**
     * Index of the "dhk" animation inside introSprite, looked up when the sprite is loaded in
     * paint.
     */
    private static int introFrame;
    public static Sprite introSprite;
    /**
     * Assigned outside this class. paint draws it at (20, 240) and drops it once isDone reports
     * true.
     */
    public static TextBox introAnim;
    /**
     * Counts ticks in which every enemy list is empty and the player is not dying. Reaching 20
     * ends the stage, and the count is then reset to 0.
     */
    private static int clearTicks = 0;

    private static String mapName;
    /**
     * Stage number. Values 1–5, 6–10 and 11–15 form the three bands that choose object file names,
     * bomb files and enemy timing.
     */
    public static int mapNum;
    /**
     * Randomly 1 or 2 on each loadMap. It selects the player start x of 60 or 180.
     */
    private static int stageType;
    /**
     * A single value shared by every Player2. 1 means a skill is being cast, and 2 is set after a
     * cast ends. Any other value means the Player2 walks toward the player.
     */
    private static int shotDelay;
   
    /**
     * Sprites that have frames, taken from map objects only when mapNum is outside 1–15.
     * collidesWithPickups tests against them.
     */
    private static Vector pickups = new Vector();
    private static Random random = new Random();

    public static GameScene getInstance() {
        if (instance == null) instance = new GameScene();
        return instance;
    }

    private GameScene() {
    }

    /**
     * Empties every per-map list so that objects from the previous map do not survive into the new
     * one.
     */
    private static void clearAllLists() {
        Spawner.enemies.removeAllElements();
        Spawner.projectiles.removeAllElements();
        Pickup.pickups.removeAllElements();
        Pickup.hazards.removeAllElements();
        Chaser.instances.removeAllElements();
        Wanderer.instances.removeAllElements();
        Player2.sprites.removeAllElements();
        SoundHolder.sounds.removeAllElements();
        Trap.traps.removeAllElements();
        Level.allItems.removeAllElements();
        Door.gates.removeAllElements();
    }

    /**
     * Builds a stage from mapFile. It clears the lists, prepares the digit sprites and the player,
     * walks the map objects into typed lists, then binds the map to the Engine and records
     * progress.
     */
    public void loadMap(String mapFile) {
        // Debug output of the stage being loaded.
        System.out.println("mapnum:" + mapNum);
        clearAllLists();
        // Digit sprites are created once and reused on later maps.
        if (scoreHundreds == null) {
            scoreHundreds = Sprite.load("sz.an");
            scoreHundreds.setActionByName("0", 0);
            scoreHundreds.x = 10;
            scoreHundreds.y = 10;
            scoreTens = Sprite.load("sz.an");
            scoreTens.setActionByName("0", 0);
            scoreTens.x = 30;
            scoreTens.y = 10;
            scoreOnes = Sprite.load("sz.an");
            scoreOnes.setActionByName("0", 0);
            scoreOnes.x = 50;
            scoreOnes.y = 10;
        }
        stageType = randomInt(1, 2);
        // The first call creates the player. Later calls reuse it and reload its sprite only when
        // that sprite has been cleared.
        if (player == null) {
            player = new Player3(Sprite.load("cz.an"));
        } else if (player.game == null) {
            player.init(Sprite.load("cz.an"));
        }
        // Both starts use y 118. 118 % 24 is 22, which is the row offset that spawnBomb treats as
        // aligned.
        if (stageType == 1) {
            player.game.x = 60;
            player.game.y = 120-2;
        } else {
            player.game.x = 180;
            player.game.y = 120-2;
        }
        // The player starts facing down on animation frame 0.
        player.game.setAnimation(player.downFrame, 0);
        clearAllLists();
        mapName = mapFile;
        // Parses the map named by mapFile. Its objects and sprites feed the loop below.
        resources = new MapData(mapName);
        int cnt = resources.getObjectCount();
        // For each map object, the "anfile" property picks the list it joins. Objects without that
        // property are skipped. Each block below compares the file name with the band's own name,
        // so an object from another band's set is ignored.
        for (int i = 0; i < cnt; i++) {
            String file;
            file = resources.getProperty(i, "anfile");
            if (file == null) {
                continue;
            }

            // Band 1 is maps 1–5, band 2 is 6–10 and band 3 is 11–15. Any other mapNum matches
            // none of these blocks.
            if (mapNum >= 1 && mapNum <= 5) {
                if (file.equals("mcb_1.anim.an")) {
                    // Enemy spawners are built with kind 1 in every band.
                    Spawner spawner = new Spawner(resources.getSprite(i), 1);
                    Spawner.enemies.addElement(spawner);
                }
            } else if (mapNum >= 1 + 5 && mapNum <= 5 + 5) {
                if (file.equals("qeb_1.an.an")) {
                    Spawner spawner = new Spawner(resources.getSprite(i), 1);
                    Spawner.enemies.addElement(spawner);
                }
            } else if (mapNum >= 1 + 5 + 5 && mapNum <= 15) {
                if (file.equals("xmb_1.an")) {
                    Spawner spawner = new Spawner(resources.getSprite(i), 1);
                    Spawner.enemies.addElement(spawner);
                }
            }

            if (mapNum >= 1 && mapNum <= 5) {
                if (file.equals("mcb_2.anim.an")) {
                    // Projectile spawners use kind 2 in band 1 and kind 1 in bands 2 and 3.
                    Spawner spawner = new Spawner(resources.getSprite(i), 2);
                    Spawner.projectiles.addElement(spawner);
                }
            } else if (mapNum >= 1 + 5 && mapNum <= 5 + 5) {
                if (file.equals("qeb_2.an.an")) {
                    Spawner spawner = new Spawner(resources.getSprite(i), 1);
                    Spawner.projectiles.addElement(spawner);
                }
            } else if (mapNum >= 1 + 5 + 5 && mapNum <= 15) {
                if (file.equals("xmb_2.an")) {
                    Spawner spawner = new Spawner(resources.getSprite(i), 1);
                    Spawner.projectiles.addElement(spawner);
                }
            }


            if (mapNum >= 1 && mapNum <= 5) {
                if (file.equals("mck_1.anim.an")) {
                    // Pickups in Pickup.pickups are built with kind 1.
                    Pickup p = new Pickup(resources.getSprite(i), 1);
                    Pickup.pickups.addElement(p);
                }
            } else if (mapNum >= 1 + 5 && mapNum <= 5 + 5) {
                if (file.equals("qek_1.an.an")) {
                    Pickup p = new Pickup(resources.getSprite(i), 1);
                    Pickup.pickups.addElement(p);
                }
            } else if (mapNum >= 1 + 5 + 5 && mapNum <= 15) {
                if (file.equals("xmk_1.an")) {
                    Pickup p = new Pickup(resources.getSprite(i), 1);
                    Pickup.pickups.addElement(p);
                }
            }

            if (mapNum >= 1 && mapNum <= 5) {
                if (file.equals("mck_2.anim.an")) {
                    // Hazards are also Pickup objects. They use kind 2 in band 1 and kind 1
                    // elsewhere.
                    Pickup p = new Pickup(resources.getSprite(i), 2);
                    Pickup.hazards.addElement(p);
                }
            } else if (mapNum >= 1 + 5 && mapNum <= 5 + 5) {
                if (file.equals("qek_2.an.an")) {
                    Pickup p = new Pickup(resources.getSprite(i), 1);
                    Pickup.hazards.addElement(p);
                }
            } else if (mapNum >= 1 + 5 + 5 && mapNum <= 15) {
                if (file.equals("xmk_2.an")) {
                    Pickup p = new Pickup(resources.getSprite(i), 1);
                    Pickup.hazards.addElement(p);
                }
            }

            if (mapNum >= 1 && mapNum <= 5) {
                if (file.equals("mm1.an")) {
                    // Chaser is one of the three enemy lists that run checks before ending the
                    // stage.
                    Chaser c = new Chaser(resources.getSprite(i));
                    Chaser.instances.addElement(c);
                }
            } else if (mapNum >= 1 + 5 && mapNum <= 5 + 5) {
                if (file.equals("qe1.an")) {
                    Chaser c = new Chaser(resources.getSprite(i));
                    Chaser.instances.addElement(c);
                }
            } else if (mapNum >= 1 + 5 + 5 && mapNum <= 15) {
                if (file.equals("xm1.an")) {
                    Chaser c = new Chaser(resources.getSprite(i));
                    Chaser.instances.addElement(c);
                }
            }

            if (mapNum >= 1 && mapNum <= 5) {
                if (file.equals("mm2.an")) {
                    // Wanderers face the player and drop Trap effects in run.
                    Wanderer w = new Wanderer(resources.getSprite(i));
                    Wanderer.instances.addElement(w);
                }
            } else if (mapNum >= 1 + 5 && mapNum <= 5 + 5) {
                if (file.equals("qe2.an")) {
                    Wanderer w = new Wanderer(resources.getSprite(i));
                    Wanderer.instances.addElement(w);
                }
            } else if (mapNum >= 1 + 5 + 5 && mapNum <= 15) {
                if (file.equals("xm2.an")) {
                    Wanderer w = new Wanderer(resources.getSprite(i));
                    Wanderer.instances.addElement(w);
                }
            }

            if (mapNum >= 1 && mapNum <= 5) {
                if (file.equals("mm3.an")) {
                    // Player2 enemies chase the player, cast skills and die when their speed drops
                    // to 0 or below.
                    Player2 p2 = new Player2(resources.getSprite(i));
                    Player2.sprites.addElement(p2);
                }
            } else if (mapNum >= 1 + 5 && mapNum <= 5 + 5) {
                if (file.equals("qe3.an")) {
                    Player2 p2 = new Player2(resources.getSprite(i));
                    Player2.sprites.addElement(p2);
                }
            } else if (mapNum >= 1 + 5 + 5 && mapNum <= 15) {
                if (file.equals("xm3.an")) {
                    Player2 p2 = new Player2(resources.getSprite(i));
                    Player2.sprites.addElement(p2);
                }
            }
            
             // Doors come from dj.an in every band. For mapNum outside 1–15, every object with at
             // least one frame goes to pickups instead.
             if (mapNum >= 1  && mapNum <= 15) {
                if (file.equals("dj.an")) {
                    Door d = new Door(resources.getSprite(i));
                    Door.gates.addElement(d);
                }
            } else {
                Sprite pu = resources.getSprite(i);
                if (pu.frames != null && pu.frames.length > 0) {
                    pickups.addElement(pu);
                }
            }
        }
        // The player sprite is added after the map objects, so it joins the map's own sprite list
        // and is drawn by resources.paint.
        resources.addSprite(player.game);
      
        // Makes this scene and map the Engine's current ones, and registers SceneLoader2 with the
        // value 999.
        Engine.getInstance().bindMap(resources, this);
        Engine.getInstance().register(SceneLoader2.getInstance(), 999);

        resources.refresh();
        // Saves mapNum under "save" only when it is higher than LevelSelect.unlockedCount, so
        // reaching a new map records it.
        if(mapNum > LevelSelect.unlockedCount)Engine.store.save("save", new int[]{mapNum});
    }

    /**
     * One game tick. It updates the cooldown and score digits, checks for the end of the stage,
     * then updates the player, bombs and enemies. Last, it removes effects whose animations have
     * finished.
     */
    public void run() {
        if (--fireCooldown < 0) fireCooldown = 0;
        // Digit names come from integer division. For score 235, 235/100 is 2, 35/10 is 3 and
        // 35%10 is 5.
        scoreHundreds.setActionByName(String.valueOf(score/100), 0);
        scoreTens.setActionByName(String.valueOf((score%100)/10), 0);
        scoreOnes.setActionByName(String.valueOf((score%100)%10), 0);
 
        // Caps Level.distanceLimit at 4.
        if(Level.distanceLimit >= 4){
                Level.distanceLimit = 4;
        }
       if (player != null) {
              
                // The current player animation, used to exclude the caught and blast frames.
                int itemSeq = player.game.getAnimation();
                // clearTicks grows only while all three enemy lists are empty and the player is in
                // neither dying frame.
                if (Chaser.instances.size() == 0 && Wanderer.instances.size() == 0 && Player2.sprites.size() == 0 && itemSeq != player.caughtFrame && itemSeq != player.blastFrame ) {
                    clearTicks++;
                }
                // Maps other than 5, 10 and 15 load the next map by name. For example, mapNum 3
                // becomes 4 and loads "mmc_004.m". Maps 5, 10 and 15 instead start SceneLoader2
                // entries 2, 3 and 4.
                if(clearTicks >= 20){
                    if (mapNum != 5 && mapNum != 10 && mapNum != 15 && Chaser.instances.size() == 0 && Wanderer.instances.size() == 0 && Player2.sprites.size() == 0) {
                        mapNum++;
                        SceneLoader2.getInstance().startByName(this, "mmc_00" + mapNum + ".m");
                    }else if (mapNum == 5) {
                        SceneLoader2.getInstance().startById(this, 2);
                    } else if (mapNum == 10) {
                        SceneLoader2.getInstance().startById(this, 3);
                    } else if (mapNum == 15) {
                        SceneLoader2.getInstance().startById(this, 4);
                    }
                // Reset after every check that reaches 20, whichever branch ran.
                clearTicks = 0;
            }

        }
        
        // Everything below works on map sprites, so it needs a loaded map.
        if (resources == null) {
            return;
        }

        if (!introActive) player.update();
        

        // A bomb segment touching the player switches it to blastFrame. That frame blocks firing
        // and stops clearTicks from counting.
        for (int i = 0; i < Level.allItems.size(); i++) {
            // Each bomb is updated first. Its four blast sprites are then tested only once
            // segmentSprite exists.
            Level l = (Level) Level.allItems.elementAt(i);
            l.update();
            if(l.segmentSprite != null){   // Need to check if the sprite is initialized
                boolean c1 = Sprite.collides(l.segmentSprite, 1,player.game, 0,null);
                boolean c2 = Sprite.collides(l.xSprite, 1,player.game, 0,null);
                boolean c3 = Sprite.collides(l.zSprite, 1,player.game, 0,null);
                boolean c4 = Sprite.collides(l.ySprite, 1,player.game, 0,null);
                if(c1 || c2 || c3 || c4){
                    player.game.setAnimation(player.blastFrame, 1);
                }
            }
            
        }
         // Chasers update themselves with no further handling here.
         for ( int i = 0; i < Chaser.instances.size(); i++) {
                Chaser b = (Chaser) Chaser.instances.elementAt(i);
                b.update();
            }
        for ( int i = 0; i < Wanderer.instances.size(); i++) {
                Wanderer b = (Wanderer) Wanderer.instances.elementAt(i);
                b.update();
            }
         // Each Player2 moves first. Its animation is read before any walk or cast call changes
         // it.
         for ( int i = 0; i < Player2.sprites.size(); i++) {
                Player2 p = (Player2) Player2.sprites.elementAt(i);
                p.move();
                int currAnim = p.sprite.getAnimation();

                // shotDelay == 1 means the skill is being cast; otherwise walk toward the player
                if (shotDelay != 1) {
                    // Offsets of at least 24 pixels (12*2) count as a full cell apart. This branch
                    // fires when the Player2 is in the same column and at least 24 pixels lower,
                    // and it always rolls shotDelay from 1–50.
                    if (p.sprite.x - player.game.x == 0 && p.sprite.y - player.game.y >= 12 * 2) {
                        shotDelay = randomInt(1, 50);
                        p.walkUp();
                    }
                    if (p.sprite.x - player.game.x >= 12 * 2 && p.sprite.y - player.game.y >= 12 * 2) {
                        // Every walk toward the player re-rolls shotDelay. Only a roll of 1 starts
                        // a cast, so the chance per roll is 1/50, 1/40 and 1/30 in bands 1, 2 and
                        // 3.
                        if( mapNum >= 1 && mapNum <= 5)shotDelay = randomInt(1, 50);
                        else if(mapNum >= 1 + 5 && mapNum <= 5 + 5)shotDelay = randomInt(1, 40);
                        else if(mapNum >= 1 + 5 + 5 && mapNum <= 15)shotDelay = randomInt(1, 30);
                        p.walkLeft();
                    }
                    if (p.sprite.x - player.game.x <= -12 * 2 && p.sprite.y - player.game.y >= 12 * 2) {
                        if( mapNum >= 1 && mapNum <= 5)shotDelay = randomInt(1, 50);
                        else if(mapNum >= 1 + 5 && mapNum <= 5 + 5)shotDelay = randomInt(1, 40);
                        else if(mapNum >= 1 + 5 + 5 && mapNum <= 15)shotDelay = randomInt(1, 30);
                        p.walkRight();
                    }

                    if (p.sprite.x - player.game.x == 0 && p.sprite.y - player.game.y <= -12 * 2) {
                        if( mapNum >= 1 && mapNum <= 5)shotDelay = randomInt(1, 50);
                        else if(mapNum >= 1 + 5 && mapNum <= 5 + 5)shotDelay = randomInt(1, 40);
                        else if(mapNum >= 1 + 5 + 5 && mapNum <= 15)shotDelay = randomInt(1, 30);
                        p.walkDown();

                    }

                    if (p.sprite.x - player.game.x >= 12 * 2 && p.sprite.y - player.game.y <= -12 * 2) {
                        if( mapNum >= 1 && mapNum <= 5)shotDelay = randomInt(1, 50);
                        else if(mapNum >= 1 + 5 && mapNum <= 5 + 5)shotDelay = randomInt(1, 40);
                        else if(mapNum >= 1 + 5 + 5 && mapNum <= 15)shotDelay = randomInt(1, 30);
                        p.walkLeft();
                    }
                    // The two else-if branches below belong to this last check only. They walk
                    // left or right along the same row, and they do not roll shotDelay.
                    if (p.sprite.x - player.game.x <= -12 * 2 && p.sprite.y - player.game.y <= -12 * 2) {
                        if( mapNum >= 1 && mapNum <= 5)shotDelay = randomInt(1, 50);
                        else if(mapNum >= 1 + 5 && mapNum <= 5 + 5)shotDelay = randomInt(1, 40);
                        else if(mapNum >= 1 + 5 + 5 && mapNum <= 15)shotDelay = randomInt(1, 30);
                        p.walkRight();
                    }
                    
                    
                    else if (p.sprite.x - player.game.x >= 12 * 2 && p.sprite.y - player.game.y == 0) p.walkLeft();

                    else if (p.sprite.x - player.game.x <= -12 * 2 && p.sprite.y - player.game.y == 0) p.walkRight();
                    
                } else {
                   // While shotDelay is 1, castSkill is called every tick.
                   p.castSkill();
                   shotDelay = 1;
                   // once the skill animation has ended, finish the cast at the player's position
                   if(currAnim == Player2.skillFrame){ 
                        // When the skill animation has finished, castSkill2 runs and the Player2
                        // jumps to the player's position. shotDelay 2 sends the next tick back to
                        // walking.
                        if(p.sprite.isFinished()){
                            p.castSkill2();
                            p.sprite.x = player.game.x;
                            p.sprite.y = player.game.y;
                            shotDelay = 2;
                        }
                       
                   }
                }
                    //check and change animation to correct animation
                    if(currAnim == p.idleUpFrame &&p.sprite.isFinished())p.walkUp();
                    // An idle animation that has finished hands over to walking in the same
                    // direction.
                    if(currAnim == p.idleDownFrame &&p.sprite.isFinished())p.walkDown();
                    if(currAnim == p.idleLeftFrame &&p.sprite.isFinished())p.walkLeft();
                    if(currAnim == p.idleRightFrame &&p.sprite.isFinished())p.walkRight();
                
                // A blast that touches a walking Player2 sets it idle in the same direction and
                // removes one point of speed, so speed works as its remaining hits.
                for (int j = 0; j < Level.allItems.size(); j++) {
                Level l = (Level) Level.allItems.elementAt(j);
                if(l.segmentSprite != null){   // Need to check if the sprite is initialized
                    boolean c1 = Sprite.collides(l.segmentSprite, 1,p.sprite, 3,null);
                    boolean c2 = Sprite.collides(l.xSprite, 1,p.sprite, 3,null);
                    boolean c3 = Sprite.collides(l.zSprite, 1,p.sprite, 3,null);
                    boolean c4 = Sprite.collides(l.ySprite, 1,p.sprite, 3,null);
                    int currSeq = p.sprite.getAnimation();
                    
                    if(c1 || c2 || c3 || c4){
                        if(currSeq == p.walkUpFrame){p.playIdleUp();p.speed--;}
                        if(currSeq == p.walkDownFrame){p.playIdleDown();p.speed--;}
                        if(currSeq == p.walkLeftFrame){p.playIdleLeft();p.speed--;}
                        if(currSeq == p.walkRightFrame){p.playIdleRight();p.speed--;}
                    }
                    // At speed 0 or below, the Player2 is removed from the map and from its list,
                    // once. It leaves an ssi.an effect at its spot and adds 10 to score.
                    if(p.speed <= 0){
                       // The ssi.an effect is added to the map and to SoundHolder.sounds, and the
                       // effect loop below removes it when it finishes.
                       SoundHolder sh = new SoundHolder(Sprite.load("ssi.an"));
                       sh.player.x = p.sprite.x;
                       sh.player.y = p.sprite.y;
                       sh.play();
                       resources.addSprite(sh.player);
                       resources.getSprites().removeElement(p.sprite);
                       Player2.sprites.removeElement(p);
                       SoundHolder.sounds.addElement(sh);
                       score+=10;
                       
                       // When the score beats ScoreScreen.highScore, it is saved under "jifen".
                       if(score > ScoreScreen.highScore)Engine.store.save("jifen", new int[]{score});
                       // the next Player2 has shifted into index i
                       i--;
                       // Stops checking further bombs for a Player2 that has already been removed.
                       break;
                    }
                }
                
            }
        
            }

        
        // Removes traps whose trapSprite animation has finished, from the map and the list. The
        // index steps back so the element that shifts in is not skipped.
        for(int t =0; t < Trap.traps.size(); t++){
            Trap b = (Trap) Trap.traps.elementAt(t);
            int seq = b.gameContext.getAnimation();
            if(seq == Trap.trapSprite && b.gameContext.isFinished()){
                resources.removeSprite(b.gameContext);
                Trap.traps.removeElementAt(t);
                t--;
            }
        }

        // Same removal for SoundHolder effects, keyed on the ssiId animation.
        for(int s =0; s < SoundHolder.sounds.size(); s++){
            SoundHolder b = (SoundHolder) SoundHolder.sounds.elementAt(s);
            int seq = b.player.getAnimation();
            if(seq == SoundHolder.ssiId && b.player.isFinished()){
                resources.removeSprite(b.player);
                SoundHolder.sounds.removeElementAt(s);
                s--;
            }
        }

        // Removes bonus pickups that have finished their breakId animation.
        for(int k =0; k < Pickup.bonuses.size(); k++){
            Pickup b = (Pickup) Pickup.bonuses.elementAt(k);
            int seq = b.gameContext.getAnimation();
            if(seq == Pickup.breakId && b.gameContext.isFinished()){
                resources.removeSprite(b.gameContext);
                Pickup.bonuses.removeElementAt(k);
                k--;
            }
        }
         // Same removal for Pickup.extras.
         for(int s =0; s < Pickup.extras.size(); s++){
            Pickup b = (Pickup) Pickup.extras.elementAt(s);
            int seq = b.gameContext.getAnimation();
            if(seq == Pickup.breakId && b.gameContext.isFinished()){
                resources.removeSprite(b.gameContext);
                Pickup.extras.removeElementAt(s);
                s--;
            }
        }
        // A Wanderer exactly 48 pixels (12*4) from the player along one axis turns to face the
        // player in idle. On a later tick it is already in that idle frame and drops a Trap on the
        // player's cell. For example, a Wanderer at (96,144) with the player at (96,96) faces up
        // and places a trap at (96,96).
        for(int w =0; w < Wanderer.instances.size(); w++){
            Wanderer p = (Wanderer) Wanderer.instances.elementAt(w);
            int currSeq = p.sprite.getAnimation();
              // Player directly above: triggerFirst, with the band choosing baozha2.an, baozha1.an
              // or zz.an.
              if (p.sprite.x == player.game.x && p.sprite.y - 12*4 == player.game.y) {
                
                 p.sprite.setAnimation(p.idleUpFrame,1); 
                 if(currSeq == p.idleUpFrame){ 
                     // A new Trap is added on every tick this condition holds. The trap loop above
                     // removes each one once its animation has finished.
                     if( mapNum >= 1 && mapNum <= 5){
                       Trap t = new Trap(Sprite.load("baozha2.an"));
                       t.triggerFirst();
                       t.gameContext.x = p.sprite.x;
                       t.gameContext.y = (p.sprite.y-12*4);
                       Trap.traps.addElement(t);
                     }
                     if(mapNum >= 1 + 5 && mapNum <= 5+5){
                       Trap t = new Trap(Sprite.load("baozha1.an"));
                       t.triggerFirst();
                       t.gameContext.x = p.sprite.x;
                       t.gameContext.y = (p.sprite.y-12*4);
                       Trap.traps.addElement(t);
                     }

                     if(mapNum >= 1 + 5 + 5  && mapNum <= 15){
                       Trap t = new Trap(Sprite.load("zz.an"));
                       t.triggerFirst();
                       t.gameContext.x = p.sprite.x;
                       t.gameContext.y = (p.sprite.y-12*4);
                       Trap.traps.addElement(t);
                     }
                 }
                 
             }
               // Player directly below: triggerSecond, placed 48 pixels below.
               if (p.sprite.x == player.game.x && p.sprite.y + 12*4 == player.game.y) {
                
                 p.sprite.setAnimation(p.idleDownFrame,1); 
                if(currSeq == p.idleDownFrame){ 
                     if( mapNum >= 1 && mapNum <= 5){
                       Trap t = new Trap(Sprite.load("baozha2.an"));
                       t.triggerSecond();
                       t.gameContext.x = p.sprite.x;
                       t.gameContext.y = (p.sprite.y+12*4);
                       Trap.traps.addElement(t);
                     }
                     if(mapNum >= 1 + 5 && mapNum <= 5+5){
                       Trap t = new Trap(Sprite.load("baozha1.an"));
                       t.triggerSecond();
                       t.gameContext.x = p.sprite.x;
                       t.gameContext.y = (p.sprite.y+12*4);
                       Trap.traps.addElement(t);
                     }

                     if(mapNum >= 1 + 5 + 5  && mapNum <= 15){
                       Trap t = new Trap(Sprite.load("zz.an"));
                       t.triggerSecond();
                       t.gameContext.x = p.sprite.x;
                       t.gameContext.y = (p.sprite.y+12*4);
                       Trap.traps.addElement(t);
                     }
                 }
                 
             }
                 // Player directly left: triggerThird, placed 48 pixels to the left.
                 if (p.sprite.x - 12*4 == player.game.x && p.sprite.y  == player.game.y) {
                
                 p.sprite.setAnimation(p.idleLeftFrame,1); 
                 if(currSeq == p.idleLeftFrame){ 
                     if( mapNum >= 1 && mapNum <= 5){
                       Trap t = new Trap(Sprite.load("baozha2.an"));
                       t.triggerThird();
                       t.gameContext.x = (p.sprite.x-12*4);
                       t.gameContext.y = p.sprite.y;
                       Trap.traps.addElement(t);
                     }
                     if(mapNum >= 1 + 5 && mapNum <= 5+5){
                       Trap t = new Trap(Sprite.load("baozha1.an"));
                       t.triggerThird();
                       t.gameContext.x = (p.sprite.x-12*4);
                       t.gameContext.y = p.sprite.y;
                       Trap.traps.addElement(t);
                     }

                     if(mapNum >= 1 + 5 + 5  && mapNum <= 15){
                       Trap t = new Trap(Sprite.load("zz.an"));
                       t.triggerThird();
                       t.gameContext.x = (p.sprite.x-12*4);
                       t.gameContext.y = p.sprite.y;
                       Trap.traps.addElement(t);
                     }
                 }
                 
             }
                   // Player directly right: triggerFourth, placed 48 pixels to the right.
                   if (p.sprite.x +  12*4 == player.game.x && p.sprite.y  == player.game.y) {
                
                 p.sprite.setAnimation(p.idleRightFrame,1); 
                if(currSeq == p.idleRightFrame){ 
                     if( mapNum >= 1 && mapNum <= 5){
                       Trap t = new Trap(Sprite.load("baozha2.an"));
                       t.triggerFourth();
                       t.gameContext.x = (p.sprite.x+12*4);
                       t.gameContext.y = p.sprite.y;
                       Trap.traps.addElement(t);
                     }
                     if(mapNum >= 1 + 5 && mapNum <= 5+5){
                       Trap t = new Trap(Sprite.load("baozha1.an"));
                       t.triggerFourth();
                       t.gameContext.x = (p.sprite.x+12*4);
                       t.gameContext.y = p.sprite.y;
                       Trap.traps.addElement(t);
                     }

                     if(mapNum >= 1 + 5 + 5  && mapNum <= 15){
                       Trap t = new Trap(Sprite.load("zz.an"));
                       t.triggerFourth();
                       t.gameContext.x = (p.sprite.x+12*4);
                       t.gameContext.y = p.sprite.y;
                       Trap.traps.addElement(t);
                     }
                 }
                 
             }
        
        }

       // Removes Buttons items once any of their seven item animations has finished playing.
       for(int k =0; k < Buttons.items.size(); k++){
            Buttons b = (Buttons) Buttons.items.elementAt(k);
            int seq = b.gameContext.getAnimation();
            if((seq == b.itemOne||seq == b.itemTwo||seq == b.itemThree||seq == b.itemFour||seq == b.itemFive||seq == b.itemSix||seq == b.itemSeven) && b.gameContext.isFinished()){
                resources.removeSprite(b.gameContext);
                Buttons.items.removeElementAt(k);
                k--;
            }
        }

    }

    /**
     * Draws the map, then the intro sprite and text on map 1, then the score digits on top.
     */
    public void paint(Graphics g) {
        // On map 1 during the intro, dhk.an is loaded on the first paint and then runs on. This
        // happens even before any map exists.
        if ((GameScene.mapNum == 1 )&& introActive && introSprite == null) {
            introSprite = Sprite.load("dhk.an");
            introFrame = introSprite.findAnimation("dhk");
            introSprite.setAnimation(introFrame, 0);
        } 
        // Without a map only the intro sprite can be loaded, and nothing is drawn.
        if (resources == null) {
            return;
        }
     g.setFont(hudFont);

        // Refreshes the map's sprites before painting them.
        resources.refresh();
        resources.paint(g);
        // The intro sprite advances one frame per paint, so its speed follows the paint rate.
        if (introSprite != null) {
            introSprite.paint(g, 0, 0);
            introSprite.nextFrame();
        }
        // The hint string and text box appear only on map 1 during the intro. When the text box
        // finishes, all intro state is cleared and play begins.
        if (introAnim != null && (GameScene.mapNum == 1) && introActive) {
             g.setFont(hudFont);

            // Resets the clip to the whole screen before the hint is drawn at y 215.
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0x000000);
           g.drawString("按0键跳过", screenWidth / 2, 215, Graphics.TOP | Graphics.HCENTER);
            
            introAnim.draw(g, 20, 240);
            if (introAnim.isDone()) {
                introAnim = null;
                introActive = false;
                introSprite = null;
            }
        }


        // Digits are drawn last so they sit above the map.
        scoreHundreds.paint(g, 0, 0);
        scoreTens.paint(g, 0, 0);
        scoreOnes.paint(g, 0, 0);
    }

    /**
     * Returns true on the first pickup sprite that overlaps s. It returns false when none overlap
     * or the list is empty.
     */
    public static boolean collidesWithPickups(Sprite s) {
        for (int i = 0; i < pickups.size(); i++) {
            if (Sprite.collides(s, 0, (Sprite) pickups.elementAt(i), 0, null)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Key 0 skips the intro the same way its natural end does in paint. Other keys are mapped to
     * game actions for firing and pausing.
     */
    public void keyPressed(int keyCode) {
        if(keyCode == Canvas.KEY_NUM0 && introActive){
         introActive = false;
         introSprite = null;
         introAnim = null;   
        }
        int action = canvas.getGameAction(keyCode);
        int sequence = player.game.getAnimation();
        // Fire works only after the intro, outside the dying frames, with fewer than 5 bombs on
        // the field and the cooldown at 0.
        if (action == Canvas.FIRE &&  sequence != player.caughtFrame && sequence != player.blastFrame && !introActive) {
            // A new bomb needs fewer than 5 bombs already in Level.allItems and a zero cooldown.
            if (Level.allItems.size() < 5 && fireCooldown == 0) {
                fireCooldown = 6;

                // Band 1 fires baozha3.an, band 2 fires baozha1.an and band 3 fires baozha2.an.
                if( mapNum >= 1 && mapNum <= 5){
                   spawnBomb(sequence, 3);
                }
                if( mapNum >= 1 + 5 && mapNum <= 5 + 5){
                   spawnBomb(sequence, 1);
                }
                if( mapNum >= 1 + 5 + 5 && mapNum <= 15){
                   spawnBomb(sequence, 2);
                }

            }
        }
        // The left soft key opens the pause menu, but only after the intro.
        if(keyCode == Engine.leftSoftKey && !introActive){
            PauseMenu.getInstance().enter(this);
        }

    }
     /**
      * Creates an idle bomb from "baozha" + k + ".an", adds it to the map and Level.allItems, then
      * snaps it to a cell from the player's position and facing. x % 24 == 0 and y % 24 == 22 test
      * for grid alignment. If no branch matches, the bomb keeps the position it had after loading.
      */
     private static void spawnBomb(int sequence, int k) {
       
            Level projectile = new Level(Sprite.load("baozha" + k + ".an"));
            projectile.setIdle();
            resources.addSprite(projectile.playerSprite);
            Level.allItems.addElement(projectile);

            if (player.game.x % 24 != 0 && player.game.y % 24 != 22 && (sequence  == player.upFrame || sequence  == player.upAnim)) {
                projectile.playerSprite.x = player.game.x;
                projectile.playerSprite.y = (player.game.y - 1) + 12;
            } else if (player.game.x % 24 != 0 && player.game.y % 24 != 22 && (sequence == player.downFrame || sequence == player.downAnim)) {
                projectile.playerSprite.x = player.game.x;
                projectile.playerSprite.y = (player.game.y - 1) - 12;
            } else if (player.game.x % 24 != 0 && player.game.y % 24 == 22) {
                projectile.playerSprite.x = player.game.x;
                projectile.playerSprite.y = (player.game.y - 1);
            } else if (player.game.x % 24 == 0 && player.game.y % 24 == 22 && (sequence == player.rightFrame  || sequence  == player.rightAnim)) {
                projectile.playerSprite.x = (player.game.x - 12);
                projectile.playerSprite.y = (player.game.y - 1);
            } else if (player.game.x % 24 == 0 && player.game.y % 24 == 22 && (sequence == player.leftFrame || sequence == player.leftAnim)) {
                projectile.playerSprite.x = (player.game.x + 12);
                projectile.playerSprite.y = (player.game.y - 1);
            } else if (player.game.x % 24 == 0 && player.game.y % 24 != 22 && (sequence == player.downFrame || sequence == player.downAnim)) {
                projectile.playerSprite.x = (player.game.x -12);
                projectile.playerSprite.y = (player.game.y- 1) - 12;
            } else if (player.game.x % 24 == 0 && player.game.y % 24 == 22 && (sequence == player.downFrame || sequence == player.downAnim)) {
                projectile.playerSprite.x = (player.game.x -12);
                projectile.playerSprite.y = (player.game.y- 1) ;
            }else if (player.game.x % 24 == 0 && player.game.y % 24 != 22 && (sequence == player.upFrame || sequence == player.upAnim)) {
                projectile.playerSprite.x = (player.game.x +12);
                projectile.playerSprite.y = (player.game.y- 1) +12;
            }else if (player.game.x % 24 == 0 && player.game.y % 24 == 22 && (sequence == player.upFrame || sequence == player.upAnim)) {
                projectile.playerSprite.x = (player.game.x +12);
                projectile.playerSprite.y = (player.game.y- 1) ;
            }else if (player.game.x % 24 == 0 && player.game.y % 24 != 22 && (sequence == player.rightFrame || sequence == player.rightAnim)) {
                projectile.playerSprite.x = (player.game.x-12);
                projectile.playerSprite.y = (player.game.y- 1)+12;
            }
             else if (player.game.x % 24 != 0 && player.game.y % 24 != 22 && (sequence == player.rightFrame || sequence == player.rightAnim)) {
                projectile.playerSprite.x = (player.game.x);
                projectile.playerSprite.y = (player.game.y- 1)+12;
            }else if (player.game.x % 24 == 0 && player.game.y % 24 != 22 && (sequence == player.leftFrame || sequence == player.leftAnim)) {
                projectile.playerSprite.x = (player.game.x +12);
                projectile.playerSprite.y = (player.game.y- 1)+12;
            }else if (player.game.x % 24 != 0 && player.game.y % 24 != 22 && (sequence == player.leftFrame || sequence == player.leftAnim)) {
                projectile.playerSprite.x = (player.game.x);
                projectile.playerSprite.y = (player.game.y- 1)+12;
            }
        
    }

    /**
     * Nothing to reset; loadMap rebuilds the stage state.
     */
    public void reset() {
    }
    
    /**
     * Returns a value from min to max inclusive. For (1,50), the remainder modulo 50 is 0–49, plus
     * 1 gives 1–50.
     */
    private static int randomInt(int min, int max) {
        return Math.abs(random.nextInt()) % (max - min + 1) + min;
    }
}
