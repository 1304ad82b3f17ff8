/*
 * Opens the Event tab from the game screen after sending 21 items, then drives it with taps and
 * drags. Slot coordinates come from TabEvent.XYpaint and are shifted by the sub-camera's yCam to
 * turn content positions into screen taps. The tests check that a first tap shows the item's info,
 * a second opens the menu, and scrolling clamps between 0 and yLimit. They also check where the
 * popup opens and that close returns to the game screen.
 */
import static org.junit.Assert.*;

import android.view.MotionEvent;

import BraviVik.TabEvent;

import GameScreen.MainScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TabTest extends Base {
	TabEvent tab;

	/** From the game screen with 21 items, the Event command. */
	void open() throws Exception {
		start();
		receive(3, 1, 0, "Me", 0, 0, 9, 10, 1);
		// The message is a count followed by 21 records of six values, so it holds 1 + 21 * 6 =
		// 127 entries.
		Object[] items = new Object[1 + 21 * 6];
		items[0] = 21;
		for (int i = 0; i < 21; i++)
			System.arraycopy(new Object[] { i, i, "I" + i, 1, "L" + i, 0xFFFFFFFF }, 0, items, 1 + i * 6, 6);
		receive(16, items);
		tap(330, 625);
		tab = (TabEvent) ((TabScreenNew) GameCanvas.currentScreen).tab;
	}

	void tapSlot(int i) {
		// Subtracting yCam maps the slot's content y to the screen, so taps still hit after a
		// scroll.
		tap(TabEvent.XYpaint[i][0], TabEvent.XYpaint[i][1] + 11 - MainScreen.cameraSub.yCam);
		for (int f = 0; f < 12; f++)
			frame();
	}

	/**
	 * A positive dy moves the finger up, which raises yCam, as the later assertions show.
	 */
	void drag(int dy) {
		touch(MotionEvent.ACTION_DOWN, 200, 400);
		frame();
		touch(MotionEvent.ACTION_MOVE, 200, 400 - dy);
		frame();
		touch(MotionEvent.ACTION_UP, 200, 400 - dy);
		frame();
	}

	@Test
	public void aTapShowsTheInfoASecondTapTheMenuAndCloseGoesBack() throws Exception {
		open();
		tapSlot(0);
		assertEquals("I0", tab.name);
		assertEquals("L0", tab.mContent[0]);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured because the menu action's effect is seen only in what it
		// prints.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		tapSlot(0);
		assertTrue(GameCanvas.menu2.isShowMenu);
		tap(180, 330);
		// Restoring the stream before asserting keeps later output, including failure messages,
		// visible.
		System.setOut(out);
		assertTrue(printed.toString("UTF-8").contains("nh\u1eadn 0"));
		drag(100);
		// A 100-pixel drag scrolls by 100 unless the limit is smaller.
		assertEquals(Math.min(100, MainScreen.cameraSub.yLimit), MainScreen.cameraSub.yCam);
		tap(330, 625);
		assertSame(GameCanvas.game, GameCanvas.currentScreen);
	}

	@Test
	public void slotsFitTheScreenAndScrollingStopsAtItsLimits() throws Exception {
		open();
		assertTrue(tab.yBegin + tab.hblack <= GameCanvas.h - GameCanvas.hCommand);
		for (int[] xy : TabEvent.XYpaint)
			assertTrue(xy[0] - 13 >= tab.xBegin && xy[0] + 13 <= GameCanvas.w);
		// Dragging down from the top must leave yCam at 0; the 600-pixel drag must stop exactly at
		// yLimit.
		drag(-50);
		assertEquals(0, MainScreen.cameraSub.yCam);
		drag(600);
		assertTrue(MainScreen.cameraSub.yLimit > 0);
		assertEquals(MainScreen.cameraSub.yLimit, MainScreen.cameraSub.yCam);
	}

	@Test
	public void thePopupOpensBelowAnUpperSlotAndAboveALowerOne() throws Exception {
		open();
		tapSlot(1);
		// The popup opens below an upper slot and above a lower one.
		assertTrue(tab.yCon > TabEvent.XYpaint[1][1]);
		assertTrue(tab.xCon >= 2);
		tapSlot(15);
		assertTrue(tab.yCon < TabEvent.XYpaint[15][1]);
	}
}
