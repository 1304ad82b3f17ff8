/*
 * Declares no methods and only names a type.
 */
package netcommand;

public interface IMiniGameMsgHandler {
}
