/*
 * The callbacks a connection delivers: connect success or failure, disconnect, and each incoming
 * message.
 */
package net;

public interface IMessageHandler {
	void onConnectOK();

	void onConnectionFail();

	void onDisconnected();

	void onMessage(Message msg);
}
