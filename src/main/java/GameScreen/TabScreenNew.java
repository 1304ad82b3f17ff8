/*
 * Wraps one MainTabNew as the current screen, drawing a background, the tab name and a Close
 * button around it and passing input through.
 */
package GameScreen;

import BraviVik.MainTabNew;
import BraviVik.iCommand;

import CLib.mFont;
import CLib.mGraphics;

import Main.GameCanvas;

import Model.T;

/** Shows one tab under its name and hands it paint, update, keys and pointer. */
public class TabScreenNew extends MainScreen {
	public static iCommand cmdBack;
	public static int timeRepaint;
	public MainTabNew tab;

	public TabScreenNew(MainTabNew tab) {
		this.tab = tab;
		// cmdBack is static, so each new tab screen takes it over.
		cmdBack = new iCommand(T.close, 0, this);
	}

	@Override
	public void paint(mGraphics g) {
		g.setColor(0xFF2A1E14);
		g.fillRect(0, 0, GameCanvas.w, GameCanvas.h, false);
		mFont.tahoma_7_yellow.drawString(g, tab.nameTab, GameCanvas.w / 2, tab.yTab / 2, 2, false);
		tab.paint(g);
		cmdBack.paint(g, GameCanvas.w - cmdBack.w - 4, GameCanvas.h - GameCanvas.hCommand);
	}

	@Override
	public void update() {
		tab.update();
		if (timeRepaint > 0)
			timeRepaint--;
	}

	@Override
	public void updatekey() {
		tab.updatekey();
	}

	@Override
	public void updatePointer() {
		// Close is checked first, so its tap is consumed before the tab sees it.
		cmdBack.updatePointer();
		tab.updatePointer();
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		// The tab is reset before returning to the game screen, so reopening it starts unfocused.
		tab.backTab();
		GameCanvas.game.Show();
	}
}
