/*
 * Starts the app with no billing service bound, then checks the view tree, the 360 by 640 canvas
 * at zoom 3, the loaded hot-key image and the held wake lock. It also checks that the missing
 * billing service shows up as a toast.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;
import android.widget.ScrollView;

import CLib.mGraphics;

import Main.GameCanvas;

import com.fensadex.knightandmagic.TemCanvas;
import com.fensadex.knightandmagic.TemMidlet;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends Base {
	@Test
	public void startsToTheLoginScreen() {
		TemMidlet a = start();
		assertSame(TemMidlet.temCanvas, TemMidlet.mainView.getChildAt(0));
		assertTrue(TemMidlet.mainView.getChildAt(1) instanceof ScrollView);
		assertSame(TemMidlet.subview, TemMidlet.scrollView.getChildAt(0));
		assertEquals(3, mGraphics.zoomLevel);
		assertEquals(360, GameCanvas.w);
		assertEquals(640, GameCanvas.h);
		assertNotNull(TemCanvas.gamecanvas);
		assertNotNull(Model.AvMain.imgHotKey);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// No test here binds billing, so the only toast expected is the unavailable-service
		// notice.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("In-app billing service is unavailable"));
	}
}
