/*
 * Checks the text helpers in Util and TextBox with the small system font, after booting the
 * emulator for its font and images. The checks cover wrapping, tagged file parts, paging by lines
 * and scrolling until done.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The text rules the help, about, pause message and story screens rest on. */
public class TextTest {
	private static Font font;

	@BeforeClass
	public static void boot() {
		Phone.boot();
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}

	private static String line(Vector lines, int i) {
		return new String((char[]) lines.elementAt(i));
	}

	@Test
	public void wrapTextBreaksOnNewlinesAmpersandsAndWidth() {
		// Each of "\r\n", "&" and "\n" ends a line, a tab is dropped so "e\tf" gives "ef", and the
		// trailing newline adds no empty line.
		Vector lines = Util.wrapText("ab\r\ncd&e\tf\n", font, 200);
		assertEquals(3, lines.size());
		assertEquals("ab", line(lines, 0));
		assertEquals("cd", line(lines, 1));
		assertEquals("ef", line(lines, 2));
		assertEquals(0, Util.wrapText("", font, 200).size());

		int space = font.charWidth('\u56fd');
		StringBuffer text = new StringBuffer();
		// This loop stops at the first length n where one more character would go past 120. With
		// 12-pixel characters it appends until 120, so n = 10 and fits = 9.
		while (font.stringWidth(text.toString()) <= 120 - space) {
			text.append('\u56fd');
		}
		int fits = text.length() - 1;
		Vector wrapped = Util.wrapText(text + "\u56fd\u56fd", font, 120);
		assertEquals(fits + 1, line(wrapped, 0).length());
		// Before a full-width comma the last character moves down with it.
		Vector pushed = Util.wrapText(text + "\uff0c\u56fd", font, 120);
		assertEquals(fits, line(pushed, 0).length());
		assertTrue(line(pushed, 1).startsWith("\u56fd\uff0c"));
	}

	@Test
	public void loadTextReturnsTheTaggedPart() {
		String about = Util.loadText("/about.txt", "utf-8", "about");
		assertTrue(about.startsWith("\u5173\u4e8e"));
		assertFalse(about.contains("<"));
		// An unknown tag returns the whole file, tags included.
		assertTrue(Util.loadText("/about.txt", "utf-8", "none").startsWith("<about>"));
		assertEquals(null, Util.loadText("/missing.txt", "utf-8", "about"));
	}

	@Test
	public void aTextBoxPagesAndStopsAtItsLastPage() {
		int spacing = font.getHeight() + 4;
		TextBox box = new TextBox("1\n2\n3\n4\n5", 200, spacing * 2, 4, font, false);
		assertTrue(box.hasMoreLines());
		for (int i = 0; i < 5; i++) {
			box.scrollDown();
		}
		assertFalse(box.hasMoreLines());
		// With five lines and two shown, paging stops at index 3.
		assertEquals(3, Phone.field(TextBox.class, box, "scrollIndex"));
		box.scrollUp();
		assertTrue(box.hasMoreLines());

		TextBox fitted = new TextBox("1\n2\n3", 200, 0, 2, font, false);
		// With no height given, the box fits its three lines, each font height plus a gap of 2,
		// minus the last gap.
		assertEquals(3 * (font.getHeight() + 2) - 2, fitted.getHeight());
		assertFalse(fitted.hasMoreLines());
	}

	@Test
	public void aScrollingTextBoxIsDoneOnceTheTextHasLeftTheTop() {
		TextBox box = new TextBox("1\n2", 200, 40, 4, font, true);
		box.skip();
		box.setScrollStep(10);
		Graphics g = Image.createImage(240, 320).getGraphics();
		int draws = 0;
		while (!box.isDone()) {
			box.draw(g, 20, 100);
			draws++;
		}
		// From half the box down (20) the text of 2 * (height + 4) leaves the top in steps of 10.
		assertEquals((20 + 2 * (font.getHeight() + 4)) / 10 + 1, draws);
	}
}
