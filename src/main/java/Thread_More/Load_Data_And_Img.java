/*
 * A startup loader run as a Runnable: it fills AvMain's images from assets, puts the saved login
 * into the login fields and then shows the login screen.
 */
package Thread_More;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import Main.GameCanvas;

import Model.AvMain;
import Model.CRes;

import com.fensadex.knightandmagic.TemMidlet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

public class Load_Data_And_Img {
	/** Loads the images and the saved account, then shows the login screen. */
	public static Runnable load = () -> {
		AvMain.imgHotKey = img("hotkey");
		AvMain.imgSelect_1 = img("select");
		for (int i = 0; i < AvMain.imgIcon.length; i++)
			AvMain.imgIcon[i] = img("icon" + i);
		// With no saved account loadRMS gives null, the stream constructor throws, and the fields
		// stay empty; the screen is still shown.
		byte[] acc = TemMidlet.loadRMS(CRes.ACC);
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(acc));
			GameCanvas.login.tf[0].setText(in.readUTF());
			GameCanvas.login.tf[1].setText(in.readUTF());
		} catch (Exception e) {
		}
		GameCanvas.login.Show();
	};

	static Bitmap img(String name) {
		// A missing or unreadable asset gives null rather than an exception.
		try (InputStream in = TemMidlet.asset.open(name + ".png")) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}
}
