/*
 * A modal text box: the text is split on newlines, the box is sized to fit and centred, and the
 * Close button ends whichever dialog slot holds this instance.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

/** A box of text lines with a Close button; type 12 (please wait) has none and Back leaves it open. */
public class MainDialog extends AvMain {
	public int type;
	public String[] lines;
	iCommand cmdClose;

	public MainDialog(String text, int type) {
		this.type = type;
		lines = text.split("\n");
		if (type != 12)
			cmdClose = new iCommand(T.close, 0, this);
	}

	@Override
	public void paint(mGraphics g) {
		// Height is one hText per line, plus 16 padding, plus the button row when there is one:
		// three lines with a button give 36+16+22 = 74.
		int w = GameCanvas.w - 40, h = lines.length * GameCanvas.hText + 16 + (cmdClose != null ? iCommand.hButtonCmd : 0);
		int x = 20, y = (GameCanvas.h - h) / 2;
		g.setColor(0xF0302018);
		g.fillRect(x, y, w, h, false);
		for (int i = 0; i < lines.length; i++)
			mFont.tahoma_7_white.drawString(g, lines[i], GameCanvas.w / 2, y + 6 + i * GameCanvas.hText, 2, false);
		if (cmdClose != null)
			cmdClose.paint(g, (GameCanvas.w - cmdClose.w) / 2, y + h - iCommand.hButtonCmd - 4);
	}

	@Override
	public void updatePointer() {
		if (cmdClose != null)
			cmdClose.updatePointer();
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		// Checked by identity because the same class fills both the help slot and the ordinary
		// dialog slot.
		if (this == GameCanvas.helpDialog)
			GameCanvas.end_Dialog_Help();
		else
			GameCanvas.end_Dialog();
	}
}
