/*
 * A shared harness for the Robolectric tests. Each test gets a fresh request log, a closed session
 * and no open text field, while one server object serves the whole run. Helpers drive the real
 * activity by touch in zoomed units, pump the main looper while they wait, and feed server
 * messages straight into GlobalMessageHandler.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import CLib.Session_ME;
import CLib.myEditText;

import GameObjects.Player;

import Main.GameCanvas;

import com.fensadex.knightandmagic.TemMidlet;

import java.util.function.BooleanSupplier;

import net.Message;

import netcommand.global.GlobalMessageHandler;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Starts the game on a 1080x1920 screen (zoom 3: 360x640 units) with the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class Base {
	/**
	 * Static, so it is created once and reused across tests and classes; only its request list is
	 * reset.
	 */
	static GameServer server;
	ActivityController<TemMidlet> controller;
	Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);

	@Before
	public void startServer() throws Exception {
		if (server == null)
			server = new GameServer(0);
		// The port is read back from the server's socket, since 0 lets the system choose it.
		Session_ME.port = server.ss.getLocalPort();
		server.requests.clear();
		// Closing the session keeps an earlier test's connection from carrying over.
		Session_ME.gI().close();
		TemMidlet.currentEditText = null;
	}

	TemMidlet start() {
		controller = Robolectric.buildActivity(TemMidlet.class).setup();
		// The login screen appears only once loading is done, so waiting for it covers start-up.
		waitFor(() -> GameCanvas.currentScreen == GameCanvas.login);
		return controller.get();
	}

	void login(String user, String pass) {
		type(100, 100, user);
		type(100, 150, pass);
		tap(180, 200);
	}

	/** Logs in as a new user, creates a character and selects it: the game screen. */
	void play(String user) {
		start();
		login(user, "secret");
		waitFor(() -> GameCanvas.currentScreen == GameCanvas.selectChar);
		tap(180, 590);
		type(100, 100, "Hero");
		tap(180, 150);
		waitFor(() -> GameCanvas.selectChar.listChar.size() == 1);
		tap(100, 70);
		// The wait also needs the two skills, so data that arrives after the screen switch is in
		// place.
		waitFor(() -> GameCanvas.currentScreen == GameCanvas.game && Player.skills.length == 2);
	}

	/** A server message: each value an int or a UTF string. */
	static void receive(int cmd, Object... values) throws Exception {
		Message m = new Message(cmd);
		for (Object v : values) {
			if (v instanceof String)
				m.writer().writeUTF((String) v);
			else
				m.writer().writeInt((Integer) v);
		}
		// The writing Message has no data for reader(), so its bytes are rewrapped in a new
		// incoming Message; the handler runs on the test thread, not the socket.
		GlobalMessageHandler.gI().onMessage(new Message(m.command, m.toByteArray()));
	}

	static void waitFor(BooleanSupplier done) {
		// Runs up to 250 rounds of idling the looper and sleeping 20 ms, about 5 s. A last idle
		// and check after the loop let a condition met in the final round still pass.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (!done.getAsBoolean())
			throw new AssertionError("timed out");
	}

	/** A frame on a fresh canvas, as the surface gives one each frame. */
	void frame() {
		TemMidlet.temCanvas.draw(new Canvas(screen));
	}

	void touch(int action, int x, int y) {
		// Zoom 3 turns units into pixels: 100, 300 becomes 300, 900.
		TemMidlet.temCanvas.onTouchEvent(MotionEvent.obtain(0, 0, action, x * 3, y * 3, 0));
	}

	/** A tap at x, y in zoomed units, a frame after the press and one after the release. */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The frame between press and release lets the game handle each state; PlayTest shows that
		// a frame consumes the drag.
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Taps a field's box, types into the overlay's field and ends with Done. */
	void type(int x, int y, String text) {
		tap(x, y);
		// The field must be attached to a view, not only current, before text is set.
		waitFor(() -> TemMidlet.currentEditText != null && TemMidlet.currentEditText.getParent() != null);
		myEditText t = TemMidlet.currentEditText;
		t.setText(text);
		// 6 is EditorInfo.IME_ACTION_DONE.
		t.onEditorAction(6);
		waitFor(() -> TemMidlet.currentEditText == null);
	}
}
