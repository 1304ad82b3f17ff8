/*
 * Base screen: Show makes it current, and static helpers draw a titled background and labelled
 * input boxes and open a box's field on a tap.
 */
package GameScreen;

import CLib.mFont;
import CLib.mGraphics;
import CLib.myEditText;

import Main.GameCanvas;

import Model.AvMain;

import com.fensadex.knightandmagic.TemMidlet;

public class MainScreen extends AvMain {
	/**
	 * One shared scroll camera, read by tab popups to offset their position.
	 */
	public static Camera cameraSub = new Camera();

	public void Show() {
		GameCanvas.currentScreen = this;
	}

	static void paintTitle(mGraphics g, String title) {
		g.setColor(0xFF1E2A38);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
		mFont.tahoma_7_yellow.drawString(g, title, GameCanvas.w / 2, 30, 2, false);
	}

	/** A labelled box showing the text of an overlay field. */
	static void paintField(mGraphics g, String label, String text, int y) {
		mFont.tahoma_7_white.drawString(g, label, 20, y, 0, false);
		g.setColor(0xFFF0F0F0);
		// The box spans y+hText to y+hText+20; tapField hit-tests the same rectangle, so both must
		// get the same y.
		g.fillRect(20, y + GameCanvas.hText, GameCanvas.w - 40, 20, false);
		g.drawString(text, 24, y + GameCanvas.hText + 5, 0, 0xFF000000);
	}

	/** A tap on the box of paintField opens its field in the overlay, one field at a time. */
	static void tapField(myEditText tf, int y) {
		if (GameCanvas.isPointSelect(20, y + GameCanvas.hText, GameCanvas.w - 40, 20) && TemMidlet.currentEditText == null) {
			GameCanvas.isPointerSelect = false;
			TemMidlet.instance.update(1, tf);
		}
	}
}
