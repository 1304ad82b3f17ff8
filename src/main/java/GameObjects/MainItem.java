/*
 * Four static lists, empty at class load; GameScreen_2 shows their sizes.
 */
package GameObjects;

import CLib.mVector;

/** The player's item lists, filled by the server's messages. */
public class MainItem {
	public static mVector VecInvetoryPlayer = new mVector("inventory"), VecWearing = new mVector("wearing"),
			VecChest = new mVector("chest"), VecPet = new mVector("pet");
}
