/*
 * Private chat: each incoming line is stored and pops this box up as the sub-dialog, with the
 * sender as the reply target; the reply field opens in the edit overlay and commandPointer sends
 * its text.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mVector;
import CLib.myEditText;

import Main.GameCanvas;

import Model.AvMain;
import Model.T;

import com.fensadex.knightandmagic.TemMidlet;

import netcommand.global.GlobalService;

/** The private chat, shown as GameCanvas.subDialog: a tap on it opens textf; Done sends the reply. */
public class MsgChat extends AvMain {
	public static myEditText textf;
	public static iCommand cmdChat;
	String to;
	mVector lines = new mVector("MsgChat lines");
	iCommand cmdClose = new iCommand(T.close, 1, this);

	public MsgChat() {
		// Each new instance replaces the shared field and chat command.
		textf = new myEditText(TemMidlet.instance, false);
		cmdChat = new iCommand(T.chat, 0, this);
	}

	public void addChat(String from, String text) {
		// Replies go to whoever wrote last.
		to = from;
		lines.addElement(from + ": " + text);
		GameCanvas.subDialog = this;
	}

	@Override
	public void paint(mGraphics g) {
		// Only the last six lines show; the height adds the name and reply rows, the button and
		// padding: six lines give 96+22+12 = 130.
		int n = Math.min(lines.size(), 6), h = (n + 2) * GameCanvas.hText + iCommand.hButtonCmd + 12;
		g.setColor(0xF0182830);
		g.fillRect(10, 60, GameCanvas.w - 20, h, false);
		mFont.tahoma_7_yellow.drawString(g, to, 16, 64, 0, false);
		for (int i = 0; i < n; i++)
			mFont.tahoma_7_white.drawString(g, (String) lines.elementAt(lines.size() - n + i), 16, 64 + (i + 1) * GameCanvas.hText, 0, false);
		mFont.tahoma_7_yellow.drawString(g, T.reply, 16, 64 + (n + 1) * GameCanvas.hText, 0, false);
		cmdClose.paint(g, GameCanvas.w - 90, 60 + h - iCommand.hButtonCmd - 4);
	}

	@Override
	public void updatePointer() {
		cmdClose.updatePointer();
		if (GameCanvas.isPointSelect(10, 60, GameCanvas.w - 20, GameCanvas.hText * 8) && TemMidlet.currentEditText == null) {
			// Consumes the tap so nothing else handles it this frame; no second field opens while
			// one is in the overlay.
			GameCanvas.isPointerSelect = false;
			TemMidlet.instance.update(1, textf);
		}
	}

	@Override
	public void commandPointer(int index, int subIndex) {
		if (index == 1) {
			GameCanvas.subDialog = null;
			return;
		}
		// Any index but 1 sends; empty text sends nothing, and the field is cleared either way.
		String s = textf.text();
		if (s.length() > 0) {
			GlobalService.gI().chatPrivate(to, s);
			lines.addElement("> " + s);
		}
		textf.setText("");
	}
}
