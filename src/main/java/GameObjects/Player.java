/*
 * Static state of the player's character, shared across screens.
 */
package GameObjects;

/** The main character's values. */
public class Player {
	public static MainObject me = new MainObject();
	public static int diemKyNang, xp, mp, x2, suckhoe, markKiller;
	public static String[] skills = {};
}
