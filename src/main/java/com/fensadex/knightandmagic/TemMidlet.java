/*
 * Acts as the game's Activity. onCreate builds the TemCanvas, links the network session to its
 * message handlers, places a ScrollView holding a RelativeLayout over the canvas for text fields,
 * keeps the screen awake and sets up in-app billing. Game code asks for text-field changes through
 * update and removeEditText. These record an action code and reach the UI thread through a
 * Handler, where updateGUIState applies the change. Static helpers cover private file storage,
 * HTTP GET, opening links and SMS, and passing purchase calls to InapV3 while the Google store is
 * selected. Lifecycle methods pause and resume music, and onDestroy kills the process.
 */
package com.fensadex.knightandmagic;

import Build_Usa.Usa_Server;

import CLib.Session_ME;
import CLib.mSound;
import CLib.mSystem;
import CLib.mVector;
import CLib.myEditText;

import GameScreen.TabScreenNew;

import BraviVik.ChatTextField;
import BraviVik.MsgChat;

import Main.GameCanvas;

import Model.CRes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import inappPurchase.InapV3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import netcommand.global.GlobalLogicHandler;
import netcommand.global.GlobalMessageHandler;
import netcommand.global.GlobalService;

public class TemMidlet extends Activity implements Runnable {
	/**
	 * Set by FullScreencall and read by TemCanvas.getSize to decide whether the real full screen
	 * size is used.
	 */
	public static boolean canHideNavigation = false;
	public static TemCanvas temCanvas;
	public static Vibrator vibrator;
	public static mVector allField = new mVector();
	public static AssetManager asset;
	public static myEditText currentEditText;
	/**
	 * Counter behind getID; onDestroy resets it to 0.
	 */
	public static int nextID = 0;
	public static TemMidlet instance;
	public static RelativeLayout mainView;
	public static RelativeLayout subview;
	public static ScrollView scrollView;
	public static final byte NONE = 0;
	public static final byte NOKIA_STORE = 1;
	public static final byte GOOGLE_STORE = 2;
	public static final byte DIVICE = 8;
	/**
	 * makePurchase and handleMessage act only while this equals GOOGLE_STORE.
	 */
	public static byte currentIAPStore = GOOGLE_STORE;
	public static boolean isBlockNOKIAStore = true;
	public static byte langServer = 0;
	// for nokia iap
	public static final String[] productIds = { "1311457" };
	public static String[] listGems = { "24 Gems" };
	
	/**
	 * Set in onCreate for any SDK above O, that is API 27 and later.
	 */
	public static boolean IS_ANDROID_9 = false;
	
	// for GG iap
	public static String[] google_productIds = { "hs_gold_10", "hs_gold_30",
			"hs_gold_70", "hs_gold_180", "hs_gold_380", "hs_gold_800",
			"hs_gold_1000" };
	public static String[] google_productIds_GB = { "hs_gold_10", "hs_gold_30",
		"hs_gold_70", "hs_gold_180", "hs_gold_380", "hs_gold_800",
		"hs_gold_1000" };
	public static String[] google_productIds_US = { "hs_gold_10", "hs_gold_30",
		"hs_gold_70", "hs_gold_180", "hs_gold_380", "hs_gold_800",
		"hs_gold_1000" };
	
	public static String[] google_listGems =  { "HANDFUL OF GEMS - 40 GEMS ($1)",
			"2 HANDFULS OF GEMS - 100 GEMS ($2)", "BAG OF GEMS - 300 GEMS ($5)",
			"BUCKET OF GEMS - 650 GEMS ($10)", "BARREL OF GEMS - 1,400 GEMS ($20)",
			"CRATE OF GEMS - 3,750 GEMS ($50)", "THE MOTHER LODE! - 8,000 GEMS ($100)"};
	
	public static String[] google_listGems_GB = { "HANDFUL OF GEMS - 40 GEMS ($1)",
		"2 HANDFULS OF GEMS - 100 GEMS ($2)", "BAG OF GEMS - 300 GEMS ($5)",
		"BUCKET OF GEMS - 650 GEMS ($10)", "BARREL OF GEMS - 1,400 GEMS ($20)",
		"CRATE OF GEMS - 3,750 GEMS ($50)", "THE MOTHER LODE! - 8,000 GEMS ($100)"};
	
	public static String[] google_listGems_US = { "HANDFUL OF GEMS - 40 GEMS ($1)",
		"2 HANDFULS OF GEMS - 100 GEMS ($2)", "BAG OF GEMS - 300 GEMS ($5)",
		"BUCKET OF GEMS - 650 GEMS ($10)", "BARREL OF GEMS - 1,400 GEMS ($20)",
		"CRATE OF GEMS - 3,750 GEMS ($50)", "THE MOTHER LODE! - 8,000 GEMS ($100)"};
	/** Called when the activity is first created. */
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// FullScreencall must run before the TemCanvas is built, because the canvas constructor
		// reads canHideNavigation while measuring the screen.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		FullScreencall();
		// Permitting everything lets network and disk calls such as connectHTTP and loadRMS run on
		// the main thread without a StrictMode violation.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO){
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
		        .permitAll().build());
		}
		
		asset = getAssets();
		// instance must be set before the canvas is created, because the TemCanvas constructor
		// takes its activity from TemMidlet.instance.
		instance = this;
		
		temCanvas = new TemCanvas(this);// main view
		// Links network dispatch from the session to the message handler to the logic handler;
		// GlobalService is given the same session.
		GlobalMessageHandler.gI().setGameLogicHandler(GlobalLogicHandler.gI());
		Session_ME.gI().setHandler(GlobalMessageHandler.gI());// doi tuowng
		// nay dai dien
		// net
		GlobalService.gI().setSession(Session_ME.gI());
		mainView = new RelativeLayout(this);
		mainView.addView(temCanvas);

		// The canvas is added first and the scroll view second, so text fields placed in subview
		// are drawn above the game.
		scrollView = new ScrollView(this);
		subview = new RelativeLayout(this);
		scrollView.addView(subview);
		mainView.addView(scrollView);
		setContentView(mainView);
		
		// set focus to the canvas
		mainView.setFocusable(true);
		mainView.setFocusableInTouchMode(true);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		subview.setFocusable(true);
		subview.setFocusableInTouchMode(true);
		
		
        // Disables the keyguard and takes a dim wake lock, which onDestroy releases.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();
    
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock((PowerManager.SCREEN_DIM_WAKE_LOCK), "My Tag");
        mWakeLock.acquire();
        
		// A billing setup failure is only printed, so the game still starts.
		try {
			InapV3.instance().init(this);
		} catch (Exception e) {
			e.printStackTrace();	
		}

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
			IS_ANDROID_9 = true;
		}
	}

	@Override
	public void onPause() {
		// Music pauses here and in onStop. onResume restarts mSound.CurMusic and reapplies the
		// immersive flags.
		mSound.pauseCurMusic();
		super.onPause();
	}

	@Override
	public void onResume() {
		mSound.playMus(mSound.CurMusic, mSound.volumeMusic, true);
		FullScreencall_TextBox();
		super.onResume();
	}

	@Override
	public void onStop() {
		mSound.pauseCurMusic();
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The login, character-select and character-create screens handle Back themselves.
		// Elsewhere, unless dialog type 12 is open and only when Usa_Server.isUsa_server is set,
		// Back closes the open dialog, or else the open menu, or else runs the tab screen's back
		// command.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (GameCanvas.currentScreen != null
					&& (GameCanvas.currentScreen == GameCanvas.createChar
							|| GameCanvas.currentScreen == GameCanvas.selectChar || GameCanvas.currentScreen == GameCanvas.login)) {
				GameCanvas.currentScreen.keyBack();
			} else if (!(GameCanvas.currentDialog != null && GameCanvas.currentDialog.type == 12)) {
				if(Usa_Server.isUsa_server){
					if (GameCanvas.currentDialog != null) {
						GameCanvas.end_Dialog();
						GameCanvas.end_Dialog_Help();
					} else if (GameCanvas.menu2.isShowMenu) {
						GameCanvas.menu2.doCloseMenu();
					} else if (TabScreenNew.cmdBack != null) {
						TabScreenNew.cmdBack.perform();
					}
				}
			}
		}
		// Returns false in every case, reporting the key as not consumed.
		return false;
	}

	public void destroy() {
		onDestroy();
	}

	@Override
	public void onDestroy() {
		// Releases the wake lock and cancels billing before the process is killed, which also
		// discards all static state.
		mWakeLock.release();
		nextID = 0;
		 InapV3.instance().Canel();
		 super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		InapV3.instance().Result(requestCode,resultCode,data);
			super.onActivityResult(requestCode, resultCode, data);
	}
	public static int action = 0;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage and
	 * updateGUIState run on the UI thread, where views may be added and removed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateGUIState();
		}
	};

	/**
	 * The code is stored in a static field and read only when the handler message is processed, so
	 * a later call made before then replaces it.
	 */
	public void update(int act, myEditText t) {
		action = act;
		currentEditText = t;
		new Thread(this).start();
	}

	public void removeEditText() {
		if(TemMidlet.currentEditText == null) return;
		action = 2;
		new Thread(this).start();
	}

	/**
	 * Pre-increments, so the first id is 1.
	 */
	public static int getID() {
		++nextID;
		return nextID;
	}

	@Override
	public void run() {
		// Runs on the short-lived thread started by update or removeEditText; it only posts one
		// empty message to the main-thread handler.
		Looper.prepare();
		handler.sendEmptyMessage(0);
	}

	public void updateGUIState() {
		FullScreencall_TextBox();
		// Action codes: 1 attaches currentEditText to subview, focuses it and shows the soft
		// keyboard; 2 detaches and clears it, then submits the open chat; 3 only clears the
		// reference; 4 submits the chat but leaves the field in place. Each handled case resets
		// action to 0.
		switch (action) {
		case 0:

			break;
		case 1:
			TemMidlet.subview.addView(TemMidlet.currentEditText);
			TemMidlet.action = 0;
			TemMidlet.currentEditText.requestFocus();
			TemMidlet.currentEditText.setFocusable(true);
			TemMidlet.currentEditText.setFocusableInTouchMode(true);
			InputMethodManager imm = (InputMethodManager) TemCanvas.Context
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(TemMidlet.currentEditText, 0);
			break;
		case 2:
			TemMidlet.subview.removeView(TemMidlet.currentEditText);
			TemMidlet.action = 0;
			TemMidlet.currentEditText = null;
			// The chat text field is sent first. The message-chat command runs only when that
			// field is not shown and msgchat is the open sub-dialog with a text field.
			if (ChatTextField.isShow) {
				ChatTextField.gI().sendChat();
				ChatTextField.isShow = false;
			}else if(GameCanvas.subDialog != null && GameCanvas.subDialog == GameCanvas.msgchat && MsgChat.textf != null){
				MsgChat.cmdChat.perform();
			}
			break;
		case 3:
			TemMidlet.action = 0;
			TemMidlet.currentEditText = null;
			break;
		case 4:
			action = 0;
			if (ChatTextField.isShow) {
				ChatTextField.gI().sendChat();
			}else if(GameCanvas.subDialog != null && GameCanvas.subDialog == GameCanvas.msgchat && MsgChat.textf != null){
				MsgChat.cmdChat.perform();
			}
			break;
		default:
			break;
		}
	}
	protected PowerManager.WakeLock mWakeLock;
	// save and load RMS

	public static final byte[] loadRMS(String name) {
		// Reads the whole private file in 1024-byte chunks. A missing file or any read error
		// returns null rather than an empty array.
		byte[] data = null;
		try {
			FileInputStream fis = TemCanvas.CanvasAct.openFileInput(name);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];

			int bytesRead;
			while ((bytesRead = fis.read(b)) != -1) {
				bos.write(b, 0, bytesRead);
			}
			data = bos.toByteArray();
			if (fis != null)
				fis.close();
		} catch (Exception e) {
			return null;
		}
		return data;
	}

	@SuppressLint("WorldWriteableFiles")
	public static final void saveRMS(String name, byte[] data) {
		// MODE_PRIVATE replaces any existing file of that name. On failure the error is printed
		// and the stream closed, and the caller is not told.
		FileOutputStream fos = null;
		try {
			fos = TemCanvas.CanvasAct.openFileOutput(name,
							Context.MODE_PRIVATE);
			fos.write(data);
			if (fos != null) {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e2) {
			}
		}
	}

	// open URL
	public static void openUrl(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		TemCanvas.CanvasAct.startActivity(i);
	}

	// del RMS when update version
	public static void delRMS() {
		// listFiles gives null when the directory cannot be read. Otherwise each file that
		// CRes.CheckDelRMS accepts is deleted.
		File rms_arr[] = TemCanvas.Context.getFilesDir().listFiles();
		if (rms_arr == null)
			return;
		for (int i = 0; i < rms_arr.length; i++) {
			if (CRes.CheckDelRMS(rms_arr[i].getName())) {
				TemCanvas.Context.getFileStreamPath(rms_arr[i].getName())
						.delete();
			}
		}
	}

	public static void OpenMess(String To, String data) {
		Intent db = new Intent(Intent.ACTION_VIEW);
		// The smsto: scheme sets the recipient, and sms_body prefills the text in the messaging
		// app.
		db.setData(Uri.parse("smsto:" + To));
		db.putExtra("sms_body", data);
		db.putExtra("compose_mode", true);
		TemCanvas.CanvasAct.startActivity(db);
	}

	/**
	 * Shared by openHttpConnection and connectHTTP so that the caller can disconnect the
	 * connection the helper opened.
	 */
	static HttpURLConnection httpConn;

	/**
	 * Returns the response body, decoded with the platform default charset, with its first
	 * character removed. A null stream, an empty body (substring(1) of an empty string throws) or
	 * a read error gives null.
	 */
	public static String connectHTTP(String link) {
		try {

			InputStream inputstream = openHttpConnection(link);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int bytesRead;
			while ((bytesRead = inputstream.read(b)) != -1) {
				bos.write(b, 0, bytesRead);
			}
			byte[] data = bos.toByteArray();
			if (inputstream != null) {
				inputstream.close();
				httpConn.disconnect();
			}
			return (new String(data)).substring(1);

		} catch (Exception e1) {
			e1.printStackTrace();
			// A non-200 reply or a failed read ends here: the connection is freed all the same.
			if (httpConn != null)
				httpConn.disconnect();
		}

		return null;
	}

	// get input Stream from URL
	private static InputStream openHttpConnection(String urlStr) {
		// Returns null for a malformed or non-HTTP URL, an I/O error or any status other than 200.
		// Redirects are followed.
		InputStream in = null;
		int resCode = -1;
		try {
			URL url = new URL(urlStr);
			URLConnection urlConn = url.openConnection();
			if (!(urlConn instanceof HttpURLConnection)) {
				throw new IOException("URL is not an Http URL");
			}
			httpConn = (HttpURLConnection) urlConn;
			httpConn.setAllowUserInteraction(false);
			httpConn.setInstanceFollowRedirects(true);
			httpConn.setRequestMethod("GET");
			httpConn.connect();
			resCode = httpConn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return in;
	}

	/**
	 * Purchases go to InapV3 only under the Google store; other store values do nothing.
	 */
	public static void makePurchase(String productId) {
				if (currentIAPStore == GOOGLE_STORE) {
				InapV3.instance().Purchase(productId);
			} 
	}

	public static void submitPurchase() {
	}

	public static void handleMessage(net.Message msg) {
		try {
			if (currentIAPStore == GOOGLE_STORE) {
				// The message carries the product id as one UTF string, which is passed on to be
				// consumed. Read and billing errors are dropped.
				String productId = msg.reader().readUTF();
				mSystem.outz(productId);
				InapV3.instance().consumePurchase(productId);
			} 
		} catch (Exception e) {
		}
	}
	
	public static void handleAllMessage(net.Message msg) {
		try {
			// The message contents are not read; all pending purchases are handled through InapV3.
			InapV3.instance().handleAllPurchases();
		} catch (Exception e) {
		}
	}

	public void call(String num) {
	}

	/**
	 * Uses hide-navigation plus fullscreen for APIs above Honeycomb and below KitKat, and
	 * hide-navigation plus sticky immersive from KitKat up. canHideNavigation becomes true unless
	 * an exception is thrown, even where neither branch applies.
	 */
	@SuppressLint("NewApi")
	public void FullScreencall() {
		try {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// for new api versions.
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
			canHideNavigation = true;
		} catch (Exception e) {
			canHideNavigation = false;
		}
	}

	/**
	 * Sets the same flags as FullScreencall but leaves canHideNavigation alone. It is called on
	 * resume and before each text-field action to restore immersive mode.
	 */
	@SuppressLint("NewApi")
	public void FullScreencall_TextBox() {
		try {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// for new api versions.
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			}
		} catch (Exception e) {
		}
	}
}
