/*
 * A base tab for TabScreenNew: it sizes the content box from the canvas, takes focus on a press
 * inside it, and draws the selected entry's text, scrolled by listContent, either beside the slot
 * or in a side panel whose buttons setPosCmd lays out.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;

import GameScreen.MainScreen;

import Main.GameCanvas;

import Model.AvMain;

/**
 * A tab of TabScreenNew. The layout fields are set here, before a subclass constructor runs: a
 * tab column wOneItem wide on the left, then the content box (xBegin, yBegin, wblack, hblack)
 * that reaches the right edge and ends above the command bar.
 */
public class MainTabNew extends AvMain {
	public static int[] color = { 0xFFFFFFFF, 0xFFFFD84A, 0xFF50E050, 0xFF50A0FF, 0xFFE060E0, 0xFFFF5050, 0xFFB0A080 };
	public int typeTab, xBegin, yBegin, xTab = 4, yTab, wOneItem = 24, wOne5 = 5, wblack, hblack, Focus,
			timePaintInfo, timeRequest = 10, longwidth, xlongwidth, ylongwidth, hMaxContent, xCon, yCon, wContent;
	public String nameTab, name;
	public String[] mContent, mSubContent, mPlusContent;
	public int[] mcolor;
	public iCommand cmdBack, center, right;
	public ListNew listContent;

	public MainTabNew() {
		yTab = GameCanvas.hText * 2;
		// Width left after both margins, the tab column and three 5-unit gaps: for a 240-wide
		// canvas, 240-8-24-15 = 193.
		wblack = GameCanvas.w - xTab * 2 - wOneItem - wOne5 * 3;
		// With h 320 and hText 12: 320-24-64-24-26-4 = 178.
		hblack = GameCanvas.h - yTab - GameCanvas.h / 5 - wOneItem - GameCanvas.hCommand - 4;
		hMaxContent = GameCanvas.hText * 6;
	}

	public void init() {
	}

	public void backTab() {
		Focus = 0;
		listContent = null;
	}

	public void setPaintInfo() {
	}

	/** A press in the content box gives it the focus. */
	@Override
	public void updatePointer() {
		if (GameCanvas.isPointerDown && GameCanvas.isPoint(xBegin, yBegin, wblack, hblack))
			Focus = 1;
	}

	/** The info of the selected entry: beside the slot, or in the side panel when longwidth > 0. */
	public void paintPopupContent(mGraphics g, boolean b) {
		if (mContent == null)
			return;
		boolean side = longwidth > 0;
		int x = side ? xlongwidth : xCon, y = side ? ylongwidth : yCon - MainScreen.cameraSub.yCam, w = side ? longwidth : wContent;
		// Ten lines at hText 12 would need 120 but are cut to 72, and the rest are reached by
		// scrolling.
		int hText = GameCanvas.hText, ht = Math.min(mContent.length * hText, hMaxContent);
		g.setColor(0xF0183048);
		g.fillRect(x, y, w, side ? hMaxContent : ht + hText + 8, false);
		mFont.tahoma_7_yellow.drawString(g, name, x + 4, y + 4, 0, false);
		// Clips below the name row so scrolled lines don't cover it; endClip restores the saved
		// canvas and must follow.
		g.setClip(x, y + hText + 4, w, ht);
		int dy = listContent != null ? listContent.cmx : 0;
		// Lines past the end of mcolor, or all lines when it is null, draw in white; each line is
		// shifted up by the scroll offset.
		for (int i = 0; i < mContent.length; i++)
			g.drawString(mContent[i], x + 4, y + 4 + (i + 1) * hText - dy, 0, mcolor != null && i < mcolor.length ? mcolor[i] : color[0]);
		g.endClip();
	}

	/** Keeps sel within 0 and max; with loop it wraps round instead. */
	public int resetSelect(int sel, int max, boolean loop) {
		// sel 5 with max 4 gives 0 when looping and 4 otherwise; sel -1 gives 4 or 0.
		if (sel > max)
			return loop ? 0 : max;
		if (sel < 0)
			return loop ? max : 0;
		return sel;
	}

	/** Lays the commands out two per row at the bottom of the side panel. */
	public void setPosCmd(mVector cmds) {
		// Rows stack upward from the panel bottom: three commands need two rows, starting 44 above
		// it.
		int y = ylongwidth + hMaxContent - (cmds.size() + 1) / 2 * iCommand.hButtonCmd;
		for (int i = 0; i < cmds.size(); i++) {
			iCommand c = (iCommand) cmds.elementAt(i);
			c.w = longwidth / 2;
			c.xCmd = xlongwidth + i % 2 * c.w;
			c.yCmd = y + i / 2 * iCommand.hButtonCmd;
		}
	}
}
