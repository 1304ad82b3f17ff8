/*
 * The name only labels the list; all behaviour is Vector's.
 */
package CLib;

import java.util.Vector;

/** A named java.util.Vector, as the game's J2ME code knows it. */
public class mVector extends Vector<Object> {
	public String name;

	public mVector() {
	}

	public mVector(String name) {
		this.name = name;
	}
}
