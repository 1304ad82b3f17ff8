/*
 * One mGraphics, created once and reused for every frame's drawing.
 */
package CLib;

/** Holds the mGraphics that TemCanvas points at each frame's Canvas. */
public class TemGraphics {
	public mGraphics g = new mGraphics();
}
