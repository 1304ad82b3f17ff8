/*
 * Eases yCam toward yTo by halving the gap on each UpdateCamera: 0 toward 9 goes 5, 7, 8, 9.
 */
package GameScreen;

/** A vertical scroll: yCam moves toward its target, both within 0 and yLimit. */
public class Camera {
	public int yLimit, yCam, yTo;

	public void setAll(int xLimit, int yLimit, int x, int y) {
		this.yLimit = yLimit;
		yCam = yTo = y;
	}

	public void moveCamera(int x, int y) {
		yTo = Math.max(0, Math.min(yLimit, y));
	}

	public void UpdateCamera() {
		yCam = yTo - (yTo - yCam) / 2;
	}
}
