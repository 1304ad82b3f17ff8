package GameScreen;

/** A vertical scroll: yCam moves toward its target, both within 0 and yLimit. */
public class Camera {
	public int xLimit, yLimit, xCam, yCam, yTo;

	public void setAll(int xLimit, int yLimit, int x, int y) {
		this.xLimit = xLimit;
		this.yLimit = yLimit;
		xCam = x;
		yCam = yTo = y;
	}

	public void moveCamera(int x, int y) {
		yTo = Math.max(0, Math.min(yLimit, y));
	}

	public void UpdateCamera() {
		yCam = yTo - (yTo - yCam) / 2;
	}
}
