/*
 * Gives screens default hooks that do nothing and holds the shared images. icon() prefers an image
 * the server sent and otherwise falls back to an asset icon.
 */
package Model;

import CLib.mGraphics;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentHashMap;

/** Base of screens, tabs and dialogs: each hook does nothing until a subclass gives it a job. */
public class AvMain {
	public static Bitmap imgHotKey, imgSelect_1;
	/** Item icons from assets, drawn while the server has sent no image for an id. */
	public static Bitmap[] imgIcon = new Bitmap[4];
	/** Images the server sent, by id. */
	public static ConcurrentHashMap<Integer, Bitmap> imgServer = new ConcurrentHashMap<>();

	public void paint(mGraphics g) {
	}

	public void update() {
	}

	public void updatekey() {
	}

	public void updatePointer() {
	}

	public void keyBack() {
	}

	public void commandPointer(int index, int subIndex) {
	}

	public static Bitmap icon(int id) {
		Bitmap b = imgServer.get(id);
		// The fallback index is abs(id) mod 4: id 6 uses imgIcon[2] and id -5 uses imgIcon[1]. An
		// entry is null if its asset failed to load.
		return b != null ? b : imgIcon[Math.abs(id) % imgIcon.length];
	}
}
