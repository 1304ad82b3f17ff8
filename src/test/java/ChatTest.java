/*
 * Checks the text overlay and both chat paths end to end against the test server.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import BraviVik.ChatTextField;
import BraviVik.MsgChat;

import CLib.myEditText;

import GameScreen.GameScreen_2;

import Main.GameCanvas;

import com.fensadex.knightandmagic.TemMidlet;

import org.junit.Test;

public class ChatTest extends Base {
	@Test
	public void theOverlayAddsTheFieldWithTheKeyboardAndRemovesIt() {
		TemMidlet a = start();
		myEditText t = GameCanvas.login.tf[0];
		// Update 1 attaches the field under TemMidlet.subview and raises the keyboard. Update 3
		// clears the current field but leaves it attached, and removeEditText detaches it.
		a.update(1, t);
		waitFor(() -> t.getParent() == TemMidlet.subview);
		assertTrue(shadowOf((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		a.update(3, t);
		waitFor(() -> TemMidlet.currentEditText == null);
		assertSame(TemMidlet.subview, t.getParent());
		TemMidlet.currentEditText = t;
		a.removeEditText();
		waitFor(() -> t.getParent() == null && TemMidlet.currentEditText == null);
	}

	@Test
	public void aPublicLineReachesTheServerAndComesBackOnTheMap() {
		play("dan");
		// A tap near the bottom left opens the chat field, so the tap inside type only has to wait
		// for the field to appear.
		tap(40, 625);
		type(0, 0, "hello");
		// The line comes back through the server, so lastChat shows it under the character's name.
		waitFor(() -> GameScreen_2.lastChat.equals("Hero: hello"));
		assertTrue(server.requests.contains("chat hello"));
		tap(40, 625);
		myEditText t = ChatTextField.gI().tf;
		waitFor(() -> t.getParent() != null);
		t.setText("again");
		// Update 4 sends the text while the field stays open.
		TemMidlet.instance.update(4, t);
		waitFor(() -> server.requests.contains("chat again"));
		assertNotNull(t.getParent());
		int n = server.requests.size();
		// An empty line sends nothing, so the request count is unchanged.
		type(0, 0, "");
		assertEquals(n, server.requests.size());
	}

	@Test
	public void aPrivateLineOpensTheChatWhoseReplyReachesTheServer() throws Exception {
		play("eve");
		// A private line from Elder opens msgchat as the sub-dialog; the reply goes to that name,
		// and the field is emptied after sending.
		receive(34, "Elder", "hi");
		assertSame(GameCanvas.msgchat, GameCanvas.subDialog);
		type(100, 100, "yo");
		waitFor(() -> server.requests.contains("private Elder yo"));
		assertEquals("", MsgChat.textf.text());
	}
}
