/*
 * Full client flows against the test server: login and character creation, wrong passwords, a
 * closed port, the frame thread, touch scaling and the order of the Back key.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import BraviVik.MainDialog;

import Build_Usa.Usa_Server;

import CLib.Session_ME;
import CLib.mVector;

import GameObjects.MainItem;
import GameObjects.Player;

import GameScreen.GameScreen_2;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.CRes;
import Model.T;

import com.fensadex.knightandmagic.TemMidlet;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class PlayTest extends Base {
	@Test
	public void logsInCreatesAndSelectsACharacterToReachTheMap() {
		play("ann");
		assertEquals("Hero", Player.me.name);
		// These counts come from what the server sends after selection; the saved account shows
		// the login was stored.
		assertEquals(5, GameScreen_2.vecObj.size());
		assertEquals(21, MainItem.VecInvetoryPlayer.size());
		assertNotNull(TemMidlet.loadRMS(CRes.ACC));
	}

	@Test
	public void aWrongOrEmptyPasswordShowsTheServersTextOnLogin() {
		start();
		// The first login under a new name reaches character selection, and keyBack returns to
		// login for the failing tries.
		login("bob", "one");
		waitFor(() -> GameCanvas.currentScreen == GameCanvas.selectChar);
		GameCanvas.selectChar.keyBack();
		for (String pass : new String[] { "two", "" }) {
			// The dialog is cleared each round, so the wait sees the new dialog rather than the
			// last one.
			GameCanvas.currentDialog = null;
			login("bob", pass);
			waitFor(() -> GameCanvas.currentDialog != null && GameCanvas.currentDialog.type == 0);
			assertEquals("Wrong user name or password", GameCanvas.currentDialog.lines[0]);
			assertSame(GameCanvas.login, GameCanvas.currentScreen);
		}
	}

	@Test
	public void noServerShowsTheConnectionFailure() throws Exception {
		// The socket closes when the block ends, leaving a free port with nothing listening.
		try (ServerSocket s = new ServerSocket(0)) {
			Session_ME.port = s.getLocalPort();
		}
		start();
		login("cat", "x");
		// The == holds only if the dialog keeps T.connectFail itself.
		waitFor(() -> GameCanvas.currentDialog != null && GameCanvas.currentDialog.lines[0] == T.connectFail);
	}

	@Test
	public void theSurfaceStartsAndStopsTheFrameThread() throws Exception {
		start();
		SurfaceHolder h = TemMidlet.temCanvas.getHolder();
		for (SurfaceHolder.Callback c : shadowOf(TemMidlet.temCanvas).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(h);
		// Finds the frame thread by the simple name of its class, GThread.
		Thread t = Thread.getAllStackTraces().keySet().stream().filter(x -> x.getClass().getSimpleName().equals("GThread"))
				.findFirst().get();
		assertTrue(t.isAlive());
		for (SurfaceHolder.Callback c : shadowOf(TemMidlet.temCanvas).getFakeSurfaceHolder().getCallbacks())
			c.surfaceDestroyed(h);
		// surfaceDestroyed must end the thread within one second.
		t.join(1000);
		assertFalse(t.isAlive());
	}

	@Test
	public void touchArrivesInZoomedUnits() {
		start();
		touch(MotionEvent.ACTION_DOWN, 100, 300);
		// A drag of 30 units upward: dragY is the press y minus the move y, 300 - 270, py is the
		// latest y, and a frame resets dragY to 0.
		touch(MotionEvent.ACTION_MOVE, 100, 270);
		assertEquals(30, GameCanvas.dragY);
		assertEquals(270, GameCanvas.py);
		frame();
		assertEquals(0, GameCanvas.dragY);
		touch(MotionEvent.ACTION_UP, 100, 270);
		tap(100, 100);
		waitFor(() -> TemMidlet.currentEditText == GameCanvas.login.tf[0]);
	}

	@Test
	public void backFollowsTheScreenThenTheUsaBuildsOrder() {
		TemMidlet a = start();
		GameCanvas.createChar.Show();
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertSame(GameCanvas.selectChar, GameCanvas.currentScreen);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertSame(GameCanvas.login, GameCanvas.currentScreen);
		MainItem.VecInvetoryPlayer = new mVector();
		MainItem.VecInvetoryPlayer.addElement(null);
		MainItem.VecInvetoryPlayer.addElement(null);
		// On the game screen with a two-slot inventory, commandPointer(1, 0) opens the tab screen
		// that is checked later.
		GameCanvas.game.commandPointer(1, 0);
		GameCanvas.startOKDlg("x");
		GameCanvas.menu2.startAt(new mVector(), 0, "m", false, null);
		// With Usa_Server.isUsa_server false, Back leaves the dialog open.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertNotNull(GameCanvas.currentDialog);
		Usa_Server.isUsa_server = true;
		// With the flag true, Back closes the dialog, then the menu, then leaves the tab screen
		// for the game.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertNull(GameCanvas.currentDialog);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(GameCanvas.menu2.isShowMenu);
		assertTrue(GameCanvas.currentScreen instanceof TabScreenNew);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertSame(GameCanvas.game, GameCanvas.currentScreen);
		GameCanvas.currentDialog = new MainDialog(T.wait, 12);
		// A dialog of type 12 survives Back even with the flag on.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertNotNull(GameCanvas.currentDialog);
		Usa_Server.isUsa_server = false;
		GameCanvas.currentDialog = null;
		GameCanvas.login.Show();
		// Back on the login screen with nothing open kills the process.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
