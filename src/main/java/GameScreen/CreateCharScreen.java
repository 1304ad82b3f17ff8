/*
 * Character creation: the name field opens in the edit overlay on a tap, Create sends the name to
 * the server, and Back returns to character selection.
 */
package GameScreen;

import BraviVik.iCommand;

import CLib.mGraphics;
import CLib.myEditText;

import Main.GameCanvas;

import Model.T;

import com.fensadex.knightandmagic.TemMidlet;

import netcommand.global.GlobalService;

public class CreateCharScreen extends MainScreen {
	public myEditText tf = new myEditText(TemMidlet.instance, false);
	iCommand cmdCreate = new iCommand(T.create, 0, this);

	@Override
	public void paint(mGraphics g) {
		paintTitle(g, T.createChar);
		paintField(g, T.name, tf.text(), 80);
		cmdCreate.paint(g, (GameCanvas.w - cmdCreate.w) / 2, 140);
	}

	@Override
	public void updatePointer() {
		// The y 80 must match the one given to paintField, as both compute the same box.
		tapField(tf, 80);
		cmdCreate.updatePointer();
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		GlobalService.gI().createChar(tf.text());
	}

	@Override
	public void keyBack() {
		GameCanvas.selectChar.Show();
	}
}
