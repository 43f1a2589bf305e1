/*
 * Draws a black full-screen fade as a small state machine: startFadeIn and startFadeOut set state
 * 1 or 3, and each draw call steps alpha by 20 until the screen is fully black (state 2) or clear
 * (state 0). The translucent layer is a single 40 by 40 ARGB block tiled across the screen with
 * drawRGB, so the pixel array stays small.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lhq.j2me.game.Scene;

public final class FadeTransition {
	public int state;
	private int alpha;
	/**
	 * 1600 entries is 40 × 40, the block size passed to drawRGB below.
	 */
	private int[] pixels = new int[1600];

	public FadeTransition() {
		state = 0;
	}
	
	public final void startFadeIn() {
		state = 1;
		alpha = 0;
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = alpha << 24;
		}
	}
	
	public final void startFadeOut() {
		state = 3;
		alpha = 255;
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = alpha << 24;
		}
	}
	
	public final void draw(Graphics g) {
		g.setClip(0, 0, Scene.screenWidth, Scene.screenHeight);
		g.setColor(0);
		if (state == 1) {
			// Fading
			alpha += 20;
			// From 0, thirteen steps of 20 reach 260, which is clamped to 255 before state changes
			// to 2.
			if (alpha >= 255) {
				alpha = 255;
				state = 2;
			}
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = alpha << 24;
			}
			for ( int y = 0; y < Scene.screenHeight; y += 40) {
				for ( int x = 0; x < Scene.screenWidth; x += 40) {
					g.drawRGB(pixels, 0, 40, x, y, 40, 40, true);
				}
			}
		} else if (state == 2) {
			// Faded
			g.fillRect(0, 0, Scene.screenWidth, Scene.screenHeight);
		} else if (state == 3) {
			// Unfading
			alpha -= 20;
			if (alpha <= 0) {
				alpha = 0;
				state = 0;
				return;
			}
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = alpha << 24;
			}

			for (int y = 0; y < Scene.screenHeight; y += 40) {
				for (int x = 0; x < Scene.screenWidth; x += 40) {
					g.drawRGB(pixels, 0, 40, x, y, 40, 40, true);
				}
			}
		}
	}
}
