/*
 * A modal command list: startAt fills and opens it, paint stacks the commands under the title in
 * the screen centre, and a tap closes it.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import Main.GameCanvas;

import Model.AvMain;

/** A titled list of commands; any tap closes it, a tap on a command also performs it. */
public class MenuNew extends AvMain {
	public boolean isShowMenu;
	mVector cmds;
	String title;

	public void startAt(mVector cmds, int pos, String title, boolean b, Object o) {
		this.cmds = cmds;
		this.title = title;
		isShowMenu = true;
	}

	public void doCloseMenu() {
		isShowMenu = false;
	}

	@Override
	public void paint(mGraphics g) {
		// One row per command plus the title row, each 24 tall: two commands give 72.
		int h = (cmds.size() + 1) * (iCommand.hButtonCmd + 2), y = (GameCanvas.h - h) / 2;
		g.setColor(0xF0183048);
		g.fillRect(10, y - 4, GameCanvas.w - 20, h + 8, false);
		mFont.tahoma_7_yellow.drawString(g, title, GameCanvas.w / 2, y + 4, 2, false);
		for (int i = 0; i < cmds.size(); i++) {
			iCommand c = (iCommand) cmds.elementAt(i);
			c.w = GameCanvas.w - 30;
			c.paint(g, 15, y + (i + 1) * (iCommand.hButtonCmd + 2));
		}
	}

	@Override
	public void updatePointer() {
		if (GameCanvas.isPointerSelect) {
			// Closing comes before performing, so a command that opens another menu leaves it
			// shown; the first command hit clears isPointerSelect, so only one command runs.
			doCloseMenu();
			for (int i = 0; i < cmds.size(); i++)
				((iCommand) cmds.elementAt(i)).updatePointer();
		}
	}
}
