/*
 * Request codes held as signed bytes, so negative values such as DYNAMIC_MENU are valid codes.
 */
package netcommand;

/** Codes of the requests the client sends (the server's codes are the cases of GlobalMessageHandler). */
public class Cmd_Message {
	public static final byte LOGIN = 1;
	public static final byte SELECT_CHAR = 3;
	public static final byte CREATE_CHAR = 14;
	public static final byte CHAT = 27;
	public static final byte CHAT_TAB = 34;
	public static final byte DYNAMIC_MENU = -30;
	public static final byte NEW_INAPP = -77;
}
