package lhq.j2me.game;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite read from an .an file. The file's lines:
 * <pre>
 * action NAME FRAMES [PICTURE]   an action of that many frames, one frame a tick
 * box ID X Y W H                 a collision box of that action, relative to x, y
 * </pre>
 * A box before the first action belongs to every action. Sprites loaded from one file share its
 * parsed data, which is kept by name until released.
 */
public final class Sprite {
	private static Hashtable loaded = new Hashtable();

	public int x;
	public int y;
	/**
	 * Every frame the file defines, action after action: its picture, or null.
	 */
	public Image[] frames;

	private String file;
	private String[] names;
	private int[] firstFrame;
	private int[] frameCount;
	private Vector[] boxes;

	private int action;
	private int loops;
	private int frame;
	private int played;
	private boolean finished;

	private Sprite() {
	}

	/**
	 * A new sprite of the file, on its first action, looping.
	 */
	public static Sprite load(String file) {
		Sprite data = (Sprite) loaded.get(file);
		if (data == null) {
			data = parse(file);
			loaded.put(file, data);
		}
		return data.copy();
	}

	public static void release(Sprite s) {
		if (s != null) {
			loaded.remove(s.file);
		}
	}

	private static Sprite parse(String file) {
		Vector lines = readLines(file);
		Vector names = new Vector();
		Vector starts = new Vector();
		Vector pictures = new Vector();
		Vector boxes = new Vector();
		Vector common = new Vector();
		Vector current = common;
		int total = 0;
		for (int i = 0; i < lines.size(); i++) {
			String[] w = (String[]) lines.elementAt(i);
			if (w[0].equals("action")) {
				names.addElement(w[1]);
				starts.addElement(new Integer(total));
				total += Integer.parseInt(w[2]);
				pictures.addElement(w.length > 3 ? w[3] : null);
				current = new Vector();
				for (int j = 0; j < common.size(); j++) {
					current.addElement(common.elementAt(j));
				}
				boxes.addElement(current);
			} else if (w[0].equals("box")) {
				int[] box = new int[5];
				for (int j = 0; j < 5; j++) {
					box[j] = Integer.parseInt(w[j + 1]);
				}
				current.addElement(box);
			}
		}
		Sprite s = new Sprite();
		s.file = file;
		s.names = new String[names.size()];
		names.copyInto(s.names);
		s.boxes = new Vector[boxes.size()];
		boxes.copyInto(s.boxes);
		s.firstFrame = new int[names.size()];
		s.frameCount = new int[names.size()];
		s.frames = new Image[total];
		for (int a = 0; a < s.names.length; a++) {
			s.firstFrame[a] = ((Integer) starts.elementAt(a)).intValue();
			int next = a + 1 < s.names.length ? ((Integer) starts.elementAt(a + 1)).intValue() : total;
			s.frameCount[a] = next - s.firstFrame[a];
			String picture = (String) pictures.elementAt(a);
			if (picture != null) {
				Image image;
				try {
					image = Image.createImage("/" + picture);
				} catch (Exception e) {
					throw new IllegalArgumentException(file + ": no picture " + picture);
				}
				for (int f = s.firstFrame[a]; f < next; f++) {
					s.frames[f] = image;
				}
			}
		}
		return s;
	}

	/**
	 * The resource's lines, each split into its words; empty lines are left out.
	 */
	static Vector readLines(String file) {
		String text;
		try {
			InputStream in = file.getClass().getResourceAsStream("/" + file);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			text = new String(bytes.toByteArray(), "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read " + file);
		}
		Vector lines = new Vector();
		Vector words = new Vector();
		StringBuffer word = new StringBuffer();
		for (int i = 0; i <= text.length(); i++) {
			char c = i < text.length() ? text.charAt(i) : '\n';
			if (c > ' ') {
				word.append(c);
				continue;
			}
			if (word.length() > 0) {
				words.addElement(word.toString());
				word.setLength(0);
			}
			if (c == '\n' && words.size() > 0) {
				String[] line = new String[words.size()];
				words.copyInto(line);
				lines.addElement(line);
				words.removeAllElements();
			}
		}
		return lines;
	}

	/**
	 * True when box boxA of a's current action overlaps box boxB of b's; false when either is
	 * missing.
	 */
	public static boolean collides(Sprite a, int boxA, Sprite b, int boxB, int[] unused) {
		int[] ra = a == null ? null : a.box(boxA);
		int[] rb = b == null ? null : b.box(boxB);
		if (ra == null || rb == null) {
			return false;
		}
		return a.x + ra[1] < b.x + rb[1] + rb[3] && b.x + rb[1] < a.x + ra[1] + ra[3]
				&& a.y + ra[2] < b.y + rb[2] + rb[4] && b.y + rb[2] < a.y + ra[2] + ra[4];
	}

	/**
	 * The box of that id in the current action, as {id, x, y, w, h}, or null.
	 */
	int[] box(int id) {
		if (action < 0 || action >= names.length) {
			return null;
		}
		for (int i = 0; i < boxes[action].size(); i++) {
			int[] box = (int[]) boxes[action].elementAt(i);
			if (box[0] == id) {
				return box;
			}
		}
		return null;
	}

	/**
	 * A new sprite of the same file at the same place, on the first action, looping.
	 */
	public Sprite copy() {
		Sprite s = new Sprite();
		s.file = file;
		s.names = names;
		s.firstFrame = firstFrame;
		s.frameCount = frameCount;
		s.boxes = boxes;
		s.frames = frames;
		s.x = x;
		s.y = y;
		return s;
	}

	public int findAnimation(String name) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Plays the action: loops 0 forever, n times n plays and then it is finished. Setting the
	 * action and loops that are already set changes nothing.
	 */
	public void setAnimation(int id, int loops) {
		if (id == action && loops == this.loops) {
			return;
		}
		action = id;
		this.loops = loops;
		frame = 0;
		played = 0;
		finished = false;
	}

	public void setActionByName(String name, int loops) {
		setAnimation(findAnimation(name), loops);
	}

	public int getAnimation() {
		return action;
	}

	public boolean isFinished() {
		return finished;
	}

	public void paint(Graphics g, int dx, int dy) {
		if (action >= 0 && action < names.length && frames[firstFrame[action] + frame] != null) {
			g.drawImage(frames[firstFrame[action] + frame], x + dx, y + dy, 0);
		}
	}

	public void nextFrame() {
		if (finished || action < 0 || action >= names.length) {
			return;
		}
		if (++frame >= frameCount[action]) {
			if (loops > 0 && ++played >= loops) {
				finished = true;
				frame--;
			} else {
				frame = 0;
			}
		}
	}
}
