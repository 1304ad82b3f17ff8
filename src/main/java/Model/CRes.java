/*
 * Names the saved account file and spares only that file when saved data is deleted.
 */
package Model;

public class CRes {
	/** The saved account. */
	public static final String ACC = "acc";

	/** delRMS removes every saved file but the account. */
	public static boolean CheckDelRMS(String name) {
		return !name.equals(ACC);
	}
}
