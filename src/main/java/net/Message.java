/*
 * Holds one frame for either direction. Incoming bytes are wrapped for reading, and outgoing
 * values collect until toByteArray.
 */
package net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** One frame: a command code and its payload, read or written with Data streams. */
public class Message {
	public byte command;
	public byte[] data;
	DataInputStream dis;
	ByteArrayOutputStream bos;
	DataOutputStream dos;

	public Message(int command) {
		this.command = (byte) command;
	}

	public Message(byte command, byte[] data) {
		this.command = command;
		this.data = data;
	}

	public DataInputStream reader() {
		// The stream is created once and reused, so each read goes on where the last one stopped;
		// a message built with Message(int) has no data to read.
		if (dis == null)
			dis = new DataInputStream(new ByteArrayInputStream(data));
		return dis;
	}

	public DataOutputStream writer() {
		if (dos == null)
			dos = new DataOutputStream(bos = new ByteArrayOutputStream());
		return dos;
	}

	public byte[] toByteArray() {
		// Gives an empty array when nothing was written, as for a request with no values.
		return bos == null ? new byte[0] : bos.toByteArray();
	}
}
