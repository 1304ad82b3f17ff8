/*
 * Holds the box and the scroll state that MainTabNew's popup reads through cmx.
 */
package BraviVik;

import Main.GameCanvas;

/** A scrolled area: cmx is the scroll offset, cmtoX its target, both within 0 and cmxLim. */
public class ListNew {
	public int x, y, maxW, maxH, cmx, cmtoX, cmxLim;

	public ListNew(int x, int y, int maxW, int maxH, int a, int b, int cmxLim) {
		this.x = x;
		this.y = y;
		this.maxW = maxW;
		this.maxH = maxH;
		this.cmxLim = cmxLim;
	}

	public void moveCamera() {
		// Halves the gap to cmtoX on each call, and truncation still lands exactly: 0 toward 10
		// goes 5, 8, 9, 10.
		cmx = cmtoX - (cmtoX - cmx) / 2;
	}

	/** A drag scrolls by the distance moved. */
	public void update_Pos_UP_DOWN() {
		if (GameCanvas.dragY != 0)
			cmx = cmtoX = Math.max(0, Math.min(cmxLim, cmtoX + GameCanvas.dragY));
	}
}
