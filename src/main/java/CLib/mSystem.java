/*
 * Small helpers: console printing, a new a-by-b int array, and a store check that always answers
 * false.
 */
package CLib;

public class mSystem {
	public static void println(String s) {
		System.out.println(s);
	}

	public static void outz(String s) {
		System.out.println(s);
	}

	public static int[][] new_M_Int(int a, int b) {
		return new int[a][b];
	}

	public static boolean isIpAppstore() {
		return false;
	}
}
