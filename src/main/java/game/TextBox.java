/*
 * Wraps text into lines with Util.wrapText and draws them either as a page that scrollUp and
 * scrollDown move one line at a time or, when scrolling is on, as a crawl that rises scrollStep
 * pixels per draw call. The crawl starts half the box height down, restarts at the bottom once the
 * text has passed the top, and then reports isDone. The font is static, so passing a font changes
 * it for every TextBox.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextBox {
	private Vector lines;
	private int width;
	private int height;
	private int linesPerPage;
	private int scrollIndex;
	private int lineSpacing;
	private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private int color = 0;
	private boolean scrolling = false;
	private boolean finished = false;
	private boolean scrollDone = false;
	private int scrollOffset;
	private int textHeight;
	private int scrollStep = 2;

	public TextBox(String text, int maxWidth, int height, int lineSpaceGap, Font newFont, boolean scrolling) {
		scrollIndex = 0;
		width = 200;
		this.height = height;
		if (newFont != null) {
			font = newFont;
		}
		lines = Util.wrapText(text, font, width - 2);
		if (lines == null) {
			lines = new Vector();
		}

		lineSpacing = font.getHeight() + lineSpaceGap;
		// With height below 1 the box fits the text: lines × lineSpacing minus one trailing gap.
		// Example: 3 lines, font height 12, gap 2 gives spacing 14, height 42 − 2 = 40, and 3
		// lines per page; otherwise linesPerPage is height / lineSpacing, rounded down.
		if (this.height < 1 && lines.size() > 0) {
			this.height = lines.size() * lineSpacing;
			if (lines.size() > 1) {
				this.height -= lineSpaceGap;
			}
			linesPerPage = lines.size();
		} else {
			linesPerPage = this.height / lineSpacing;
		}
		this.scrolling = scrolling;
		textHeight = lines.size() * lineSpacing;
		scrollOffset = this.height / 2;
	}

	/**
	 * Forces crawl mode and lets the crawl run even when the text fits in the box.
	 */
	public final void skip() {
		finished = true;
		scrolling = true;
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final void setOffset(int offset) {
		scrollOffset = offset;
	}

	public final void setScrollStep(int step) {
		scrollStep = step;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final void scrollUp() {
		if (scrollIndex > 0) {
			scrollIndex--;
		}
	}

	public final void scrollDown() {
		// Stops once the last line is on the page, so scrollIndex never passes lines.size() −
		// linesPerPage.
		if (scrollIndex + linesPerPage < lines.size()) {
			scrollIndex++;
		}
	}

	public final boolean hasMoreLines() {
		if (scrollIndex + linesPerPage < lines.size()) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean isDone() {
		return scrollDone;
	}

	public final void draw(Graphics g, int x, int y) {
		g.setFont(font);
		int drawX = x;
		int drawY = y;
		// drawWidth and drawHeight hold the right and bottom edges; they are cut to the current
		// clip, and the new clip is one pixel wider on each side.
		int drawWidth = drawX + width;
		int drawHeight = drawY + height;
		if (drawX < g.getClipX()) {
			drawX = g.getClipX();
		}
		if (drawY < g.getClipY()) {
			drawY = g.getClipY();
		}
		if (drawWidth > g.getClipX() + g.getClipWidth()) {
			drawWidth = g.getClipX() + g.getClipWidth();
		}
		if (drawHeight > g.getClipY() + g.getClipHeight()) {
			drawHeight = g.getClipY() + g.getClipHeight();
		}

		g.setClip(drawX - 1, drawY - 1, drawWidth - drawX + 2, drawHeight - drawY + 2);
		if (scrolling) {
			int cursorY = y;
			// Text that fits stays at y unless skip set finished. Example: height 40, textHeight
			// 70, step 2: the offset goes 20, 18, … and wraps to 40 once it drops below −70,
			// setting scrollDone.
			if ((textHeight > height || finished)) {
				cursorY += scrollOffset;
				scrollOffset = scrollOffset - scrollStep;
				if (scrollOffset + textHeight < 0) {
					scrollOffset = height;
					scrollDone = true;
				}
			}
			for (int i = 0; i < lines.size(); i++) {
				char[] chars = (char[]) lines.elementAt(i);
				g.setColor(color);
				g.drawChars(chars, 0, chars.length, x, cursorY, 0);
				cursorY += lineSpacing;
			}
		} else {
			int lastLine = scrollIndex + linesPerPage;
			if (lastLine > lines.size()) {
				lastLine = lines.size();
			}
			int cursorY = y;
			for (int i = scrollIndex; i < lastLine; i++) {
				char[] chars = (char[]) lines.elementAt(i);
				g.setColor(color);
				g.drawChars(chars, 0, chars.length, x, cursorY, 0);
				cursorY += lineSpacing;
			}
		}
	}
}
