/*
 * Hosts the game on a SurfaceView. At construction it measures the screen, picks a zoom level that
 * shrinks the logical size kept in wMain and hMain, creates the GameCanvas and starts asset
 * loading on its own thread. Once the surface exists, a GThread repeatedly locks the canvas,
 * passes it to onDraw and posts it, aiming at one frame about every 30 ms. Touches go to the
 * GameCanvas pointer methods. Most state is static, so other classes can reach the screen size,
 * context, activity and drawing wrapper without holding a reference.
 */
package com.fensadex.knightandmagic;

import CLib.TemGraphics;
import CLib.mGraphics;
import CLib.mSound;

import Main.GameCanvas;

import Thread_More.Load_Data_And_Img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class TemCanvas extends SurfaceView implements SurfaceHolder.Callback {
	// class variable with the size of the screen
	public static int wMain;
	public static int hMain;
	long cost;
	public static int RealWidth;
	public static int RealHeight;
	public static TemGraphics g = new TemGraphics();
	public Display display;
	public static TemCanvas instance;
	public static GameCanvas gamecanvas;
	public static Activity CanvasAct;

	public static Context Context;
	private GThread gThread;

	public static Resources resources;

	public void setCanvasAct(Activity g) {
		TemCanvas.CanvasAct = g;
	}

	/**
	 * Order matters here. The activity is stored before getSize, which asks its window manager for
	 * the display, and isTouch is set before the GameCanvas is built.
	 */
	public TemCanvas(Context context) {
		super(context);
		Context = context;
		instance = this;
		this.setCanvasAct(TemMidlet.instance);
		this.gThread = new GThread(this);
		resources = getResources();
		this.getSize();
		GameCanvas.isTouch = true;
		gamecanvas = new GameCanvas();
		new Thread(Load_Data_And_Img.load).start();
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		requestFocus();
		getHolder().addCallback(this);
		mSound.init(9, 60);
		mSound.volumeSound = 0.6f;
		mSound.volumeMusic = 1;
	}

	/**
	 * Called from GThread rather than by the view system. paint runs before update, so each posted
	 * frame shows the state from before this tick's update.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		g.g.setCanvas(canvas);
		gamecanvas.paint(g);
		gamecanvas.update();
		super.onDraw(canvas);
	}

	/**
	 * Uses the full physical size from getRealSize only when TemMidlet.FullScreencall could hide
	 * the navigation bar. Otherwise, or on any Exception, it uses the display's usable width and
	 * height.
	 */
	@SuppressLint("NewApi")
	public void getSize() {
		 this.display = CanvasAct.getWindowManager().getDefaultDisplay();	
		 if (TemMidlet.canHideNavigation) {
			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
					Point size = new Point();
					try {
						CanvasAct.getWindowManager().getDefaultDisplay().getRealSize(size);
						wMain = size.x;
						hMain = size.y;
					} catch (NoSuchMethodError ignored) {
					}	
				} else {
					wMain = display.getWidth();
					hMain = display.getHeight();
				}
			} catch (Exception e) {
				wMain = display.getWidth();
				hMain = display.getHeight();
			}
		 }else{
			 wMain = display.getWidth();
			 hMain = display.getHeight();
		 }
		checkZoomLevel(wMain,hMain);
	}

	/**
	 * Chooses the zoom from the physical size, then divides both dimensions by it, rounding up.
	 * For example, 1080 by 1920 fails the 1280 test but matches w >= 720 and h >= 960, giving zoom
	 * 3; then wMain = (1080 + 2) / 3 = 360 and hMain = (1920 + 2) / 3 = 640. If no branch matches,
	 * zoomLevel keeps its existing value.
	 */
	private void checkZoomLevel(int w,int h) {
		if(w >= 1280 && h >= 960){
			mGraphics.zoomLevel = 4; 
		} else if(w >= 1280 && h >= 960){
			mGraphics.zoomLevel = 4; 
		} else if(w >= 720 && h >= 960){
			mGraphics.zoomLevel = 3; 
		} else if(w >= 960 && h >= 720){
			mGraphics.zoomLevel = 3; 
		} else if(w > 400 && h > 600){
			mGraphics.zoomLevel = 2;
		} else if(w > 600 && h > 400){
			mGraphics.zoomLevel = 2;
		}
		wMain = (wMain + mGraphics.zoomLevel - 1) / mGraphics.zoomLevel;
		hMain = (hMain + mGraphics.zoomLevel - 1) / mGraphics.zoomLevel;
		
	}
	/**
	 * Coordinates are passed in device pixels, not divided by the zoom level. Returning true,
	 * including for ACTION_DOWN, keeps the rest of the gesture coming to this view.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			gamecanvas.pointerPressed((int) event.getX(), (int) event.getY());
			break;
		case MotionEvent.ACTION_UP:
			gamecanvas.pointerReleased((int) event.getX(), (int) event.getY());
			break;

		case MotionEvent.ACTION_MOVE:
			gamecanvas.pointerDragged((int) event.getX(), (int) event.getY());
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// implement nothing here
	}

	/**
	 * A finished Thread cannot be started again, so a fresh GThread is built each time the surface
	 * returns.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!gThread.isAlive()) {
			gThread = new GThread(this);
			gThread.setRunning(true);
			gThread.start();
		}

	}

	/**
	 * Only clears the run flag. The loop stops after the frame in progress, and this method does
	 * not wait for it.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (gThread.isAlive()) {
			gThread.setRunning(false);
		}
	}

	public class GThread extends Thread {
		private SurfaceHolder mHolder;
		private boolean mRun = false;
		private TemCanvas mn;

		public GThread(TemCanvas mn) {
			this.mn = mn;
			mHolder = this.mn.getHolder();
		}

		public void setRunning(boolean run) {
			mRun = run;
		}

		@Override
		public void run() {
			Looper.prepare();
			while (mRun) {
				long cur = System.currentTimeMillis();
				Canvas canvas = mHolder.lockCanvas();		
				// lockCanvas gives null while the surface is not ready; that frame is skipped, but
				// the pacing below still applies.
				if (canvas != null) {
					mn.onDraw(canvas);
					mHolder.unlockCanvasAndPost(canvas);
				}
				cost = System.currentTimeMillis() - cur;
				// With a 12 ms frame it sleeps 18 ms. Frames of 30 ms or more still sleep 1 ms.
				try {
					if (cost < 30) {
						Thread.sleep(30 - cost);
					} else {
						Thread.sleep(1);
					}
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
