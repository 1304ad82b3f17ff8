/*
 * Wraps a Canvas with a translation offset that every draw adds; setCanvas must come first each
 * frame, and setClip/endClip bracket a saved canvas state.
 */
package CLib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** J2ME-like drawing on an Android Canvas, in zoomed units: the canvas is scaled by zoomLevel. */
public class mGraphics {
	public static int zoomLevel = 1;
	public Canvas c;
	Paint p = new Paint();
	Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
	int tx, ty;

	public mGraphics() {
		text.setTextSize(10);
	}

	public void setCanvas(Canvas c) {
		this.c = c;
		// Scaling here lets callers work in zoomed units; the offset is reset so each frame starts
		// untranslated.
		c.scale(zoomLevel, zoomLevel);
		tx = ty = 0;
	}

	public void setColor(int argb) {
		p.setColor(argb);
	}

	public void fillRect(int x, int y, int w, int h, boolean useClip) {
		c.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, p);
	}

	/** anchor 3 centres the image on x, y; any other anchor puts its top left there. */
	public void drawImage(Bitmap img, int x, int y, int anchor, boolean useClip) {
		if (anchor == 3) {
			// A 32x20 image drawn centred at 50, 50 starts at 34, 40.
			x -= img.getWidth() / 2;
			y -= img.getHeight() / 2;
		}
		c.drawBitmap(img, x + tx, y + ty, null);
	}

	/** align 0 left, 1 right, 2 centre; y is the top of the text. */
	public void drawString(String s, int x, int y, int align, int color) {
		text.setColor(color);
		text.setTextAlign(align == 2 ? Paint.Align.CENTER : align == 1 ? Paint.Align.RIGHT : Paint.Align.LEFT);
		// ascent is negative, so subtracting it puts the top of the text at y.
		c.drawText(s, x + tx, y + ty - text.ascent(), text);
	}

	public void translate(int dx, int dy) {
		tx += dx;
		ty += dy;
	}

	public static void resetTransAndroid(mGraphics g) {
		g.tx = g.ty = 0;
	}

	public void setClip(int x, int y, int w, int h) {
		saveCanvas();
		ClipRec(x, y, w, h);
	}

	public void ClipRec(int x, int y, int w, int h) {
		// Canvas clipRect intersects with the current clip, so nested clips only shrink; without a
		// prior save the clip lasts until a restore.
		c.clipRect(x + tx, y + ty, x + tx + w, y + ty + h);
	}

	public void saveCanvas() {
		c.save();
	}

	public void restoreCanvas() {
		c.restore();
	}

	public void endClip() {
		restoreCanvas();
	}
}
