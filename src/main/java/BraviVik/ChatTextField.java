/*
 * Keeps the one public-chat input: gI returns the newest instance, show opens its field in the
 * edit overlay, and sendChat posts typed text to the server.
 */
package BraviVik;

import CLib.myEditText;

import com.fensadex.knightandmagic.TemMidlet;

import netcommand.global.GlobalService;

/** The public chat field; it keeps its own edit text, since the overlay drops its reference first. */
public class ChatTextField {
	public static boolean isShow;
	static ChatTextField me;
	public myEditText tf = new myEditText(TemMidlet.instance, false);

	/** Made with each GameCanvas, so its field belongs to the running activity. */
	public ChatTextField() {
		me = this;
	}

	public static ChatTextField gI() {
		return me;
	}

	public void show() {
		isShow = true;
		TemMidlet.instance.update(1, tf);
	}

	public void sendChat() {
		// Empty input sends nothing; the field is cleared either way.
		String s = tf.text();
		if (s.length() > 0)
			GlobalService.gI().chat(s);
		tf.setText("");
	}
}
