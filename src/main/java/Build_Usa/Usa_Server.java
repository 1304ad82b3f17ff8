/*
 * A single static flag, false at start and writable from anywhere.
 */
package Build_Usa;

/** Build flag of the USA server build. */
public class Usa_Server {
	public static boolean isUsa_server = false;
}
