/*
 * Lists the account's characters from listChar; tapping a row asks the server to select that id,
 * New shows the creation screen and Back shows login.
 */
package GameScreen;

import BraviVik.iCommand;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameObjects.MainObject;

import Main.GameCanvas;

import Model.T;

import netcommand.global.GlobalService;

/** The account's characters, a row each: a tap selects one; New goes to character creation. */
public class SelectCharScreen extends MainScreen {
	public mVector listChar = new mVector("listChar");
	iCommand cmdNew = new iCommand(T.newChar, 0, this);

	@Override
	public void paint(mGraphics g) {
		paintTitle(g, T.selectChar);
		for (int i = 0; i < listChar.size(); i++) {
			MainObject o = (MainObject) listChar.elementAt(i);
			g.setColor(0xFF34485C);
			// Rows start at 60 and step 30, each 26 tall, leaving 4-unit gaps.
			g.fillRect(20, 60 + i * 30, GameCanvas.w - 40, 26, false);
			mFont.tahoma_7_white.drawString(g, o.name + "  Lv " + o.level, 30, 67 + i * 30, 0, false);
		}
		cmdNew.paint(g, (GameCanvas.w - cmdNew.w) / 2, GameCanvas.h - 60);
	}

	@Override
	public void updatePointer() {
		for (int i = 0; i < listChar.size(); i++) {
			// Same geometry as paint: a tap at y 95 falls in row 1, which spans 90 to 116; a tap
			// in a gap selects nothing.
			if (GameCanvas.isPointSelect(20, 60 + i * 30, GameCanvas.w - 40, 26)) {
				// Consumed so New and later rows ignore it.
				GameCanvas.isPointerSelect = false;
				GlobalService.gI().selectChar(((MainObject) listChar.elementAt(i)).id);
			}
		}
		cmdNew.updatePointer();
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		GameCanvas.createChar.Show();
	}

	@Override
	public void keyBack() {
		GameCanvas.login.Show();
	}
}
