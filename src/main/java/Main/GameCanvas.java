/*
 * Central static state and frame loop: the constructor builds all screens and overlays, paint
 * draws the screen and then the overlays in stacking order, update feeds input to the topmost
 * layer only and then ticks the screen, and the pointer methods turn raw touches into taps and
 * drags that last one update.
 */
package Main;

import BraviVik.ChatTextField;
import BraviVik.MainDialog;
import BraviVik.MenuNew;
import BraviVik.MsgChat;

import CLib.TemGraphics;
import CLib.mFont;
import CLib.mGraphics;

import GameScreen.CreateCharScreen;
import GameScreen.GameScreen_2;
import GameScreen.LoginScreen;
import GameScreen.MainScreen;
import GameScreen.SelectCharScreen;

import Model.AvMain;
import Model.T;

import com.fensadex.knightandmagic.TemCanvas;

import java.util.Arrays;

/**
 * The game: its screens and overlays, painted and updated each frame in zoomed units. The pointer
 * arrives in device pixels; a release near its press is a tap (isPointerSelect, for one frame),
 * and dragY is how far the pointer moved up since the last frame.
 */
public class GameCanvas {
	public static boolean isTouch, isPointerDown, isPointerSelect;
	public static int w, h, hText = 12, hCommand = 26, px, py, pxPress, pyPress, dragY;
	public static boolean[] keyMyHold = new boolean[20];
	public static MainScreen currentScreen;
	public static LoginScreen login;
	public static SelectCharScreen selectChar;
	public static CreateCharScreen createChar;
	public static GameScreen_2 game;
	/** currentDialog is drawn above the screen and sub-dialog, helpDialog (help) above it. */
	public static MainDialog currentDialog, helpDialog;
	public static AvMain subDialog;
	public static MsgChat msgchat;
	public static MenuNew menu2;
	public static ReadMessenge readMessenge = new ReadMessenge();

	public GameCanvas() {
		w = TemCanvas.wMain;
		h = TemCanvas.hMain;
		login = new LoginScreen();
		selectChar = new SelectCharScreen();
		createChar = new CreateCharScreen();
		game = new GameScreen_2();
		msgchat = new MsgChat();
		menu2 = new MenuNew();
		new ChatTextField();
		// With no screen yet, paint shows the wait text.
		currentScreen = null;
		currentDialog = helpDialog = null;
		subDialog = null;
	}

	public void paint(TemGraphics tg) {
		mGraphics g = tg.g;
		try {
			if (currentScreen == null) {
				g.setColor(0xFF000000);
				g.fillRect(0, 0, w, h, false);
				mFont.tahoma_7_white.drawString(g, T.wait, w / 2, h / 2, 2, false);
			} else
				currentScreen.paint(g);
			// Later entries draw on top; the menu draws only while it is open.
			for (AvMain a : new AvMain[] { subDialog, currentDialog, helpDialog, menu2.isShowMenu ? menu2 : null })
				if (a != null)
					a.paint(g);
		} catch (Exception e) {
			// Printing and going on keeps one bad frame from stopping later ones.
			e.printStackTrace();
		}
	}

	/** Keys and pointer go to the topmost of menu, help, dialog, sub-dialog and screen. */
	public void update() {
		AvMain top = menu2.isShowMenu ? menu2 : helpDialog != null ? helpDialog : currentDialog != null ? currentDialog
				: subDialog != null ? subDialog : currentScreen;
		if (top != null) {
			top.updatekey();
			top.updatePointer();
		}
		// The screen updates every frame, even when an overlay has the input.
		if (currentScreen != null)
			currentScreen.update();
		// Cleared at frame end, so a tap or drag is seen by exactly one update.
		isPointerSelect = false;
		dragY = 0;
	}

	public void pointerPressed(int x, int y) {
		// Device pixels become zoomed units: at zoom 2 a press at 100, 60 becomes 50, 30.
		px = pxPress = x / mGraphics.zoomLevel;
		py = pyPress = y / mGraphics.zoomLevel;
		isPointerDown = true;
	}

	public void pointerDragged(int x, int y) {
		y /= mGraphics.zoomLevel;
		// Upward motion is positive: py 100 and a new y of 90 add 10.
		dragY += py - y;
		px = x / mGraphics.zoomLevel;
		py = y;
	}

	public void pointerReleased(int x, int y) {
		// Counts the final move as a drag before judging the tap.
		pointerDragged(x, y);
		isPointerDown = false;
		// A tap needs less than 6 units of total movement: a press at 50, 50 and a release at 53,
		// 52 give 5, so it counts as a tap.
		isPointerSelect = Math.abs(px - pxPress) + Math.abs(py - pyPress) < 6;
	}

	public static boolean isPoint(int x, int y, int w, int h) {
		// Half-open: x + w and y + h lie outside.
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static boolean isPointSelect(int x, int y, int w, int h) {
		return isPointerSelect && isPoint(x, y, w, h);
	}

	public static void clearKeyHold() {
		Arrays.fill(keyMyHold, false);
	}

	public static void clearKeyHold(int key) {
		keyMyHold[key] = false;
	}

	public static void startOKDlg(String text) {
		currentDialog = new MainDialog(text, 0);
	}

	public static void end_Dialog() {
		currentDialog = null;
	}

	public static void end_Dialog_Help() {
		helpDialog = null;
	}
}
