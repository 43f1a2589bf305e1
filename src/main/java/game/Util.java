/*
 * Static helpers for scenes: reading a tagged section of a text resource, wrapping text into
 * char-array lines that fit a pixel width, tiling an image from the top-left corner, and two
 * translucent 40 by 40 shade images built once in the static initializer. blackShade is the image
 * GameOverScene tiles over the previous frame.
 */
package game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Util {
    public static Image blackShade;
    private static Image blueShade;

    static {
        if (blackShade == null)
            blackShade = createShade(40, 40, 0, 125);
        if (blueShade == null)
            blueShade = createShade(40, 40, 30121, 125);
    }

    // Returns the text between <tag> and </tag>, or the whole text when the tags are missing.
    public static String loadText(String path, String encoding, String tag) {
        DataInputStream in = null;
        try {
            System.out.println("loadtxt:" + path);
            in = new DataInputStream(path.getClass().getResourceAsStream(path));
            byte b[] = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
            int readCount = in.read(b);
            while (readCount != -1) {
                bos.write(b, 0, readCount);
                readCount = in.read(b);
            }
            b = bos.toByteArray();
            int index = -1;
            String content = new String(b, encoding);
            // Example: tag "a" and text "x<a>hi</a>y" give start 1, plus 1 + 2 to skip "<a>", so
            // the result is "hi".
            if ((index = content.indexOf("<" + tag + ">")) != -1) {
                int startIndex = index;
                if ((index = content.indexOf("</" + tag + ">")) != -1) {
                    content = content.substring(startIndex + tag.length() + 2, index);
                }
            }
            return content;
        } catch (Exception e) {
            System.out.println(path + " load error");
            return null;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Splits on newline or '&', drops carriage returns and tabs, and breaks a line once its width
     * exceeds width minus the width of one fixed reference character. Empty text gives an empty
     * vector.
     */
    public static Vector wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        StringBuffer b = new StringBuffer();
        int space = font.charWidth('\u56fd');
        for (int i = 0; i < text.length(); i++) {
            char ch;
            if ((ch = text.charAt(i)) == '\n' || ch == '&') {
                lines.addElement(b.toString().toCharArray());
                b.setLength(0);
            } else if (ch != '\r' && ch != '\t') {
                b.append(ch);
                if (font.stringWidth(b.toString()) > width - space) {
                    char tmp;
                    // When the next character is one of the listed codes, the current character is
                    // removed and read again, so it starts the next line and the listed character
                    // never begins one.
                    if (i + 1 < text.length()
                        && ((tmp = text.charAt(i + 1)) == 65292
                            || tmp == 65307
                            || tmp == 12290
                            || tmp == 65281
                            || tmp == 65311
                            || tmp == 12289
                            || tmp == 65306
                            || tmp == 44
                            || tmp == 59
                            || tmp == 46
                            || tmp == 33
                            || tmp == 63
                            || tmp == 58)) {
                        b.deleteCharAt(b.length() - 1);
                        i--;
                    }
                    lines.addElement(b.toString().toCharArray());
                    b.setLength(0);
                }
            }
            // The last character also flushes the buffer; a trailing newline therefore adds an
            // empty line, which the check after the loop drops.
            if (i == text.length() - 1)
                lines.addElement(b.toString().toCharArray());
        }
        if (lines.size() > 0 && ((char[]) lines.lastElement()).length < 1) {
            lines.removeElementAt(lines.size() - 1);
        }
        return lines;
    }

    /**
     * Draws img in rows from the origin until a row would start at or beyond height. Example: a
     * 40-pixel image over 240 × 320 gives 6 images per row and 8 rows.
     */
    public static void tileImage(Graphics g, Image img, int x, int y, int width, int height) {
        int curX = 0;
        int curY = 0;
        int clipX = 0;
        int clipY = 0;
        g.setClip(clipX, clipY, width, height);
        do {
            g.drawImage(img, curX, curY, 0);
            curX += img.getWidth();
            if (curX >= clipX + width) {
                curX = 0;
                curY += img.getHeight();
                if (curY >= clipY + height) {
                    break;
                }
            }
        } while (true);
    }

    /**
     * Fills a 40 × 40 image with color, reads its pixels back, sets alpha 125 on every pixel that
     * is not fully transparent while keeping the low 24 colour bits, and rebuilds it as an image
     * with alpha.
     */
    private static Image createShade(int width, int height, int color, int alpha) {
        Image newShade = Image.createImage(40, 40);
        Graphics g = newShade.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, newShade.getWidth(), newShade.getHeight());
        int a = 125;
        int w = newShade.getWidth();
        int h = newShade.getHeight();
        int[] rgb = new int[w * h];
        newShade.getRGB(rgb, 0, w, 0, 0, w, h);
        for (int q = 0; q < rgb.length; q++) {
            // The shift is arithmetic, so an opaque pixel gives −1, which still counts as
            // non-zero.
            int pValue = rgb[q] >> 24;
            if (pValue != 0)
                rgb[q] = a << 24 | rgb[q] & 16777215;
        }

        newShade = Image.createRGBImage(rgb, w, h, true);
        return newShade;
    }
}
