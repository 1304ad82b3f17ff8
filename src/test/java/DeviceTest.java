/*
 * Checks TemMidlet's platform glue: saved files, intents, HTTP fetches, and how the lifecycle
 * affects the music, the wake lock and getID.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import CLib.mSound;

import Model.CRes;

import com.fensadex.knightandmagic.TemMidlet;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

public class DeviceTest extends Base {
	@Test
	public void savedFilesReadBackAndDelRmsKeepsTheAccount() {
		start();
		TemMidlet.saveRMS("a", new byte[] { 7 });
		TemMidlet.saveRMS("e", new byte[0]);
		TemMidlet.saveRMS(CRes.ACC, new byte[] { 1 });
		assertArrayEquals(new byte[] { 7 }, TemMidlet.loadRMS("a"));
		// An empty file reads back as zero bytes, which differs from the null of a missing file.
		assertEquals(0, TemMidlet.loadRMS("e").length);
		assertNull(TemMidlet.loadRMS("missing"));
		// Only the account survives delRMS.
		TemMidlet.delRMS();
		assertNull(TemMidlet.loadRMS("a"));
		assertArrayEquals(new byte[] { 1 }, TemMidlet.loadRMS(CRes.ACC));
	}

	@Test
	public void linksOpenTheirIntentsAndHttpFetchesTheBody() throws Exception {
		TemMidlet a = start();
		// A link starts an activity whose data is the URL; OpenMess starts an smsto: intent with
		// the text in sms_body.
		TemMidlet.openUrl("http://127.0.0.1/x");
		assertEquals("http://127.0.0.1/x", shadowOf(a).getNextStartedActivity().getDataString());
		TemMidlet.OpenMess("123", "hi");
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals("smsto:123", sms.getDataString());
		assertEquals("hi", sms.getStringExtra("sms_body"));
		// A local HttpServer on a free port serves the body Xabc. connectHTTP returns abc, without
		// its first character, and null for a path the server answers with 404.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/ok", x -> {
			x.sendResponseHeaders(200, 4);
			x.getResponseBody().write("Xabc".getBytes());
			x.close();
		});
		http.start();
		String base = "http://127.0.0.1:" + http.getAddress().getPort();
		assertEquals("abc", TemMidlet.connectHTTP(base + "/ok"));
		assertNull(TemMidlet.connectHTTP(base + "/missing"));
		http.stop(0);
	}

	@Test
	public void pauseResumeAndDestroyDriveMusicWakeLockAndBilling() throws Exception {
		// Every media source gets a 1000 ms duration, so the shadow player can prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		start();
		// The player is a private static field of mSound, so reflection reads it.
		Field f = mSound.class.getDeclaredField("player");
		f.setAccessible(true);
		MediaPlayer music = (MediaPlayer) f.get(null);
		assertTrue(music.isPlaying());
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
		controller.pause().stop();
		assertFalse(music.isPlaying());
		TemMidlet.getID();
		// Destroy must release the wake lock.
		controller.destroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertEquals(1, TemMidlet.getID());
	}
}
