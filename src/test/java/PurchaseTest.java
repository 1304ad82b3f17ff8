/*
 * Checks the gem-pack purchase path with Robolectric's package and bind shadows. With no billing
 * service, a tap on the first pack closes the list and sends nothing. An owned pack is reported to
 * the server as an inapp line that credits nothing. Login and command -75 both consume owned
 * packs.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import Main.GameCanvas;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class PurchaseTest extends Base {
	/**
	 * This test's own call: the Play billing stand-in becomes the service the library binds, and the
	 * library's background task runs when it is started.
	 */
	static PlayBillingStub bindBilling() {
		// Running AsyncTask work inline lets the library's background task finish on the calling
		// thread before control returns, so the tests need not wait for it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PlayBillingStub stub = new PlayBillingStub();
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "Billing";
		// The bind intent must resolve to a service in com.android.vending for the library to find
		// one; the next call returns this stub as the binder for that component name.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), stub);
		return stub;
	}

	/** The gem list of nap_tien, and a tap on its first pack. */
	void buyFirstPack() throws Exception {
		receive(-53, "Gems");
		assertTrue(GameCanvas.menu2.isShowMenu);
		frame();
		// The tap lands at x 180, the middle of the 360-wide screen, and at y 320 - 96 + 30 = 254.
		tap(180, 640 / 2 - 8 * 24 / 2 + 30);
	}

	@Test
	public void withoutTheServiceAPackDoesNothing() throws Exception {
		play("fay");
		buyFirstPack();
		assertFalse(GameCanvas.menu2.isShowMenu);
		assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("inapp")));
	}

	@Test
	public void anOwnedPackIsReportedToTheServer() throws Exception {
		PlayBillingStub billing = bindBilling();
		play("gus");
		buyFirstPack();
		// Nothing is recorded yet, so the stub answers the buy as canceled and no report is sent.
		assertFalse(server.requests.stream().anyMatch(r -> r.startsWith("inapp")));
		billing.record("hs_gold_10", "tok", "ord");
		buyFirstPack();
		waitFor(() -> server.requests.contains("inapp hs_gold_10 tok ord, nothing credited"));
	}

	@Test
	public void loginAndMinus75ConsumeOwnedPacks() throws Exception {
		PlayBillingStub billing = bindBilling();
		billing.record("hs_gold_30", "t30", "o30");
		billing.record("hs_gold_70", "t70", "o70");
		start();
		receive(1);
		// Login consumed both recorded packs by their tokens, which empties the stub's map.
		assertTrue(billing.owned.isEmpty());
		billing.record("hs_gold_10", "t10", "o10");
		buyFirstPack();
		receive(-75, "hs_gold_10");
		assertTrue(billing.owned.isEmpty());
	}
}
