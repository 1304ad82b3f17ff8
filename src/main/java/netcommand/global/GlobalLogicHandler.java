/*
 * Reacts to connection events through a lazily created single instance: a connection sends the
 * login, and failures appear as dialogs.
 */
package netcommand.global;

import Main.GameCanvas;

import Model.T;

public class GlobalLogicHandler {
	static GlobalLogicHandler me;

	public static GlobalLogicHandler gI() {
		if (me == null)
			me = new GlobalLogicHandler();
		return me;
	}

	/** Connected: sends the login that the login screen holds. */
	public void onConnectOK() {
		GlobalService.gI().login(GameCanvas.login.tf[0].text(), GameCanvas.login.tf[1].text());
	}

	public void onConnectFail() {
		GameCanvas.startOKDlg(T.connectFail);
	}

	/**
	 * The login screen is shown first, so the dialog sits over it.
	 */
	public static void onDisconnect() {
		GameCanvas.login.Show();
		GameCanvas.startOKDlg(T.disconnect);
	}
}
