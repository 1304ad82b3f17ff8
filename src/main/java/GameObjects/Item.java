/*
 * An inventory entry with an id, a name, description lines and their colours, drawn through its
 * icon.
 */
package GameObjects;

import CLib.mGraphics;

import Model.AvMain;

public class Item {
	public int id, icon;
	public String itemName;
	public String[] mcontent;
	public int[] mColor;

	/** Draws the icon centred on x, y. */
	public void paintItem(mGraphics g, int x, int y, int size, int a, int b) {
		g.drawImage(AvMain.icon(icon), x, y, 3, true);
	}
}
