/*
 * Connects on a background thread, reads frames without end and hands each one to the handler,
 * which must be set before connect; sendMessage writes frames from any thread.
 */
package CLib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import net.IMessageHandler;
import net.Message;

/** The socket to the game server. A frame is the command byte, the payload length (int), the payload. */
public class Session_ME {
	/** The game server: this machine. */
	public static String host = "127.0.0.1";
	public static int port = 19129;
	static Session_ME me;
	IMessageHandler handler;
	Socket sc;
	DataOutputStream dos;
	public volatile boolean connected;

	public static Session_ME gI() {
		if (me == null)
			me = new Session_ME();
		return me;
	}

	public void setHandler(IMessageHandler handler) {
		this.handler = handler;
	}

	public void connect(final String host, final int port) {
		new Thread(() -> {
			try {
				sc = new Socket(host, port);
				dos = new DataOutputStream(sc.getOutputStream());
				connected = true;
			} catch (Exception e) {
				handler.onConnectionFail();
				return;
			}
			handler.onConnectOK();
			try {
				DataInputStream dis = new DataInputStream(sc.getInputStream());
				while (true) {
					byte cmd = dis.readByte();
					// The length is read big-endian, as DataOutputStream writes it.
					byte[] data = new byte[dis.readInt()];
					dis.readFully(data);
					try {
						handler.onMessage(new Message(cmd, data));
					} catch (Exception e) {
						// A failing handler only skips that message; the read loop goes on.
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// After close() connected is already false, so closing on purpose reports no
				// disconnect.
				if (connected) {
					close();
					handler.onDisconnected();
				}
			}
		}).start();
	}

	/**
	 * Synchronized so frames from several threads don't interleave; command 5 with a three-byte
	 * payload sends 1+4+3 = 8 bytes.
	 */
	public synchronized void sendMessage(Message m) {
		try {
			byte[] data = m.toByteArray();
			dos.writeByte(m.command);
			dos.writeInt(data.length);
			dos.write(data);
			dos.flush();
		} catch (Exception e) {
		}
	}

	public void close() {
		connected = false;
		try {
			sc.close();
		} catch (Exception e) {
		}
	}
}
