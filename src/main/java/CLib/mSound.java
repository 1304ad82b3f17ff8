/*
 * Keeps one MediaPlayer for the current track: a new id releases it and loads the asset, and the
 * same id resumes it.
 */
package CLib;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.fensadex.knightandmagic.TemMidlet;

/** Music from assets/music/<id>.wav through Android's MediaPlayer; a missing track plays nothing. */
public class mSound {
	public static float volumeSound, volumeMusic;
	public static int CurMusic;
	static int nMusic;
	static MediaPlayer player;

	public static void init(int nSound, int nMusic) {
		mSound.nMusic = nMusic;
	}

	public static void playMus(int id, float volume, boolean loop) {
		if (player == null || id != CurMusic) {
			if (player != null)
				player.release();
			player = null;
			CurMusic = id;
			// An id outside 0..nMusic-1 stops the music and leaves no player; CurMusic still
			// records the id.
			if (id < 0 || id >= nMusic)
				return;
			try (AssetFileDescriptor fd = TemMidlet.asset.openFd("music/" + id + ".wav")) {
				MediaPlayer mp = new MediaPlayer();
				mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				mp.prepare();
				player = mp;
			} catch (Exception e) {
				// A track that fails to load leaves player null, so the same id is tried again on
				// the next call.
				return;
			}
		}
		player.setLooping(loop);
		player.setVolume(volume, volume);
		player.start();
	}

	public static void pauseCurMusic() {
		if (player != null && player.isPlaying())
			player.pause();
	}
}
