/*
 * Plain static strings for the interface. They are not final, and PlayTest compares the
 * connection-failure line by identity, so dialogs must keep this very object.
 */
package Model;

/** The texts the client shows. */
public class T {
	public static String close = "Close", nhan = "Receive", diemkynang = "Skill points: ", kynang = "Skills",
			sukien = "Event", chat = "Chat", login = "Login", user = "User", pass = "Password", wait = "Please wait...",
			selectChar = "Select a character", newChar = "New", createChar = "Create a character", name = "Name",
			create = "Create", connectFail = "Cannot connect to the server", disconnect = "Disconnected from the server",
			reply = "Tap here to reply";
}
