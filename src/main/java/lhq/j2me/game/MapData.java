package lhq.j2me.game;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A map read from an .m file of 24-pixel cells. The file's lines:
 * <pre>
 * size COLS ROWS
 * row DIGITS                                      ROWS of them, one tile code a cell (9 blocks)
 * object anfile=FILE action=NAME x=X y=Y          an object and its sprite
 * </pre>
 */
public final class MapData {
	private static final int CELL = 24;

	private int cols;
	private int rows;
	private int[] tiles;
	private Vector objects = new Vector();
	private Vector objectSprites = new Vector();
	private Vector sprites = new Vector();

	public MapData(String file) {
		Vector lines = Sprite.readLines(file);
		int row = 0;
		for (int i = 0; i < lines.size(); i++) {
			String[] w = (String[]) lines.elementAt(i);
			if (w[0].equals("size")) {
				cols = Integer.parseInt(w[1]);
				rows = Integer.parseInt(w[2]);
				tiles = new int[cols * rows];
			} else if (w[0].equals("row")) {
				for (int c = 0; c < cols; c++) {
					tiles[row * cols + c] = w[1].charAt(c) - '0';
				}
				row++;
			} else if (w[0].equals("object")) {
				Hashtable properties = new Hashtable();
				for (int j = 1; j < w.length; j++) {
					int eq = w[j].indexOf('=');
					properties.put(w[j].substring(0, eq), w[j].substring(eq + 1));
				}
				Sprite s = null;
				if (properties.get("anfile") != null) {
					s = Sprite.load((String) properties.get("anfile"));
					s.x = Integer.parseInt((String) properties.get("x"));
					s.y = Integer.parseInt((String) properties.get("y"));
					s.setActionByName((String) properties.get("action"), 0);
					sprites.addElement(s);
				}
				objects.addElement(properties);
				objectSprites.addElement(s);
			}
		}
	}

	public int getObjectCount() {
		return objects.size();
	}

	public String getProperty(int i, String key) {
		return (String) ((Hashtable) objects.elementAt(i)).get(key);
	}

	/**
	 * The sprite made for object i when the map loaded.
	 */
	public Sprite getSprite(int i) {
		return (Sprite) objectSprites.elementAt(i);
	}

	public void addSprite(Sprite s) {
		sprites.addElement(s);
	}

	public void removeSprite(Sprite s) {
		sprites.removeElement(s);
	}

	public Vector getSprites() {
		return sprites;
	}

	/**
	 * Orders the sprites by y, so the lower ones are drawn over the higher ones.
	 */
	public void refresh() {
		for (int i = 1; i < sprites.size(); i++) {
			Sprite s = (Sprite) sprites.elementAt(i);
			int j = i;
			while (j > 0 && ((Sprite) sprites.elementAt(j - 1)).y > s.y) {
				sprites.setElementAt(sprites.elementAt(j - 1), j);
				j--;
			}
			sprites.setElementAt(s, j);
		}
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, Scene.screenWidth, Scene.screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, Scene.screenWidth, Scene.screenHeight);
		for (int i = 0; i < sprites.size(); i++) {
			((Sprite) sprites.elementAt(i)).paint(g, 0, 0);
		}
	}

	/**
	 * The highest tile code under box of the sprite's current action; 0 when it has no such box.
	 */
	public int checkCollision(Sprite s, int box, int[] unused) {
		int[] b = s.box(box);
		int code = 0;
		for (int r = 0; b != null && r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				if (r * CELL < s.y + b[2] + b[4] && s.y + b[2] < (r + 1) * CELL
						&& c * CELL < s.x + b[1] + b[3] && s.x + b[1] < (c + 1) * CELL
						&& tiles[r * cols + c] > code) {
					code = tiles[r * cols + c];
				}
			}
		}
		return code;
	}

	public int getWidth() {
		return cols * CELL;
	}

	public int getHeight() {
		return rows * CELL;
	}
}
