/*
 * A lazily created single sender. Each request method passes its code and values to send, which
 * writes them in argument order into a Message and hands it to the session given by setSession.
 */
package netcommand.global;

import CLib.Session_ME;

import java.io.IOException;

import net.Message;

import netcommand.Cmd_Message;

/** Builds and sends the client's requests: each value an int or a UTF string. */
public class GlobalService {
	static GlobalService me;
	Session_ME session;

	public static GlobalService gI() {
		if (me == null)
			me = new GlobalService();
		return me;
	}

	public void setSession(Session_ME session) {
		this.session = session;
	}

	/**
	 * Strings go out as UTF and every other value is cast to Integer, so any other type throws a
	 * ClassCastException that is not caught. The session must be set first, or sendMessage is
	 * called on null.
	 */
	void send(byte cmd, Object... values) {
		Message m = new Message(cmd);
		try {
			for (Object v : values) {
				if (v instanceof String)
					m.writer().writeUTF((String) v);
				else
					m.writer().writeInt((Integer) v);
			}
		} catch (IOException e) {
		}
		session.sendMessage(m);
	}

	public void login(String user, String pass) {
		// login("bob", "one") writes code 1, then two UTF strings.
		send(Cmd_Message.LOGIN, user, pass);
	}

	public void selectChar(int id) {
		send(Cmd_Message.SELECT_CHAR, id);
	}

	public void createChar(String name) {
		send(Cmd_Message.CREATE_CHAR, name);
	}

	public void chat(String text) {
		send(Cmd_Message.CHAT, text);
	}

	public void chatPrivate(String to, String text) {
		send(Cmd_Message.CHAT_TAB, to, text);
	}

	public void dynamicMenu(int idMenu, int index) {
		send(Cmd_Message.DYNAMIC_MENU, idMenu, index);
	}

	public void doSendNewInapp(String productId, String purchaseToken, String orderId) {
		send(Cmd_Message.NEW_INAPP, productId, purchaseToken, orderId);
	}
}
