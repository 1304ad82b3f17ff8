import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import CLib.Session_ME;
import CLib.myEditText;

import com.fensadex.knightandmagic.TemMidlet;

import java.util.function.BooleanSupplier;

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
	static GameServer server;
	ActivityController<TemMidlet> controller;
	Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);

	@Before
	public void startServer() throws Exception {
		if (server == null)
			server = new GameServer(0);
		Session_ME.port = server.ss.getLocalPort();
		Session_ME.gI().close();
	}

	TemMidlet start() {
		controller = Robolectric.buildActivity(TemMidlet.class).setup();
		waitFor(() -> Main.GameCanvas.currentScreen == Main.GameCanvas.login);
		return controller.get();
	}

	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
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
		TemMidlet.temCanvas.onTouchEvent(MotionEvent.obtain(0, 0, action, x * 3, y * 3, 0));
	}

	/** A tap at x, y in zoomed units, a frame after the press and one after the release. */
	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		frame();
	}

	/** Taps a field's box, types into the overlay's field and ends with Done. */
	void type(int x, int y, String text) {
		tap(x, y);
		waitFor(() -> TemMidlet.currentEditText != null && TemMidlet.currentEditText.getParent() != null);
		myEditText t = TemMidlet.currentEditText;
		t.setText(text);
		t.onEditorAction(6);
		waitFor(() -> TemMidlet.currentEditText == null);
	}
}
