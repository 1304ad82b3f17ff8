/*
 * A tappable button that remembers where it was last painted and routes a tap to its owner with
 * its index and subIndex.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

import Main.GameCanvas;

import Model.AvMain;

/** A button: drawn with its caption, performed on a tap by calling its owner's commandPointer. */
public class iCommand {
	public static int hButtonCmd = 22;
	public String caption;
	public int index, subIndex, xCmd, yCmd, w = 70;
	AvMain owner;

	public iCommand(String caption, int index, AvMain owner) {
		this.caption = caption;
		this.index = index;
		this.owner = owner;
	}

	public void perform() {
		owner.commandPointer(index, subIndex);
	}

	public void paint(mGraphics g, int x, int y) {
		// Hit-testing in updatePointer uses this position, so a button not yet painted sits at 0,
		// 0.
		xCmd = x;
		yCmd = y;
		g.setColor(0xFFFFD84A);
		g.fillRect(x, y, w, hButtonCmd, false);
		g.setColor(0xFF6A4420);
		g.fillRect(x + 1, y + 1, w - 2, hButtonCmd - 2, false);
		mFont.tahoma_7_white.drawString(g, caption, x + w / 2, y + 5, 2, false);
	}

	public void updatePointer() {
		if (GameCanvas.isPointSelect(xCmd, yCmd, w, hButtonCmd)) {
			// Consumes the tap so a second button under the same point does not also fire.
			GameCanvas.isPointerSelect = false;
			perform();
		}
	}
}
