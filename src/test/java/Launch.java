/*
 * NATIVE graphics mode makes the canvas draw real pixels, so the saved PNG shows what the game
 * actually painted.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.fensadex.knightandmagic.TemMidlet;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: runs the game under Robolectric (its host) with the game server stand-in,
 * delivers the surface, draws frames into a bitmap and writes the screen to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends Base {
	@Test
	public void run() throws Exception {
		start();
		// Robolectric provides no real surface, so the callbacks are called directly.
		for (SurfaceHolder.Callback c : shadowOf(TemMidlet.temCanvas).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(TemMidlet.temCanvas.getHolder());
		for (int i = 0; i < 10; i++)
			frame();
		// The target directory must exist, since FileOutputStream does not create it.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
