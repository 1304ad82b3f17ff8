/*
 * Login: the user and password fields open in the edit overlay on a tap, Login shows a wait box
 * and either connects or resends, and Back ends the activity.
 */
package GameScreen;

import BraviVik.MainDialog;
import BraviVik.iCommand;

import CLib.Session_ME;
import CLib.mGraphics;
import CLib.myEditText;

import Main.GameCanvas;

import Model.T;

import com.fensadex.knightandmagic.TemMidlet;

import netcommand.global.GlobalLogicHandler;

public class LoginScreen extends MainScreen {
	/** User and password. */
	public myEditText[] tf = { new myEditText(TemMidlet.instance, false), new myEditText(TemMidlet.instance, true) };
	iCommand cmdLogin = new iCommand(T.login, 0, this);

	@Override
	public void paint(mGraphics g) {
		paintTitle(g, T.login);
		paintField(g, T.user, tf[0].text(), 80);
		// Every character becomes a star, so a six-character password shows six stars.
		paintField(g, T.pass, tf[1].text().replaceAll(".", "*"), 130);
		cmdLogin.paint(g, (GameCanvas.w - cmdLogin.w) / 2, 190);
	}

	@Override
	public void updatePointer() {
		tapField(tf[0], 80);
		tapField(tf[1], 130);
		cmdLogin.updatePointer();
	}

	/** Waits for the server: the login goes out once connected. */
	@Override
	public void commandPointer(int index, int subIndex) {
		// Type 12 has no Close button, so the wait box stays until the dialog slot is cleared or
		// replaced.
		GameCanvas.currentDialog = new MainDialog(T.wait, 12);
		// When already connected, onConnectOK runs here directly, since the connect thread would
		// not call it again.
		if (Session_ME.gI().connected)
			GlobalLogicHandler.gI().onConnectOK();
		else
			Session_ME.gI().connect(Session_ME.host, Session_ME.port);
	}

	@Override
	public void keyBack() {
		TemMidlet.instance.destroy();
	}
}
