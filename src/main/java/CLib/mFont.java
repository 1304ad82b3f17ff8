/*
 * Text styles that differ only in colour; drawString passes the text to mGraphics.drawString with
 * that colour.
 */
package CLib;

public class mFont {
	public static mFont tahoma_7_white = new mFont(0xFFFFFFFF);
	public static mFont tahoma_7_yellow = new mFont(0xFFFFD84A);
	public static mFont tahoma_7_red = new mFont(0xFFFF5050);
	public int color;

	public mFont(int color) {
		this.color = color;
	}

	public void drawString(mGraphics g, String s, int x, int y, int align, boolean useClip) {
		g.drawString(s, x, y, align, color);
	}
}
