/*
 * Accepts loopback connections on a daemon thread and serves each client on its own thread,
 * reading frames of a command byte, an int length and a payload. It answers login, character, chat
 * and in-app commands with fixed data. Every logged line goes into requests, which the tests poll.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in of the game server, not the real one: on this machine's loopback it speaks the
 * client's framing (command byte, payload length, payload) and plays a small world. A first
 * login registers the password; an empty or other password is refused. It lists, creates and
 * selects characters, then sends the player, the map, a few objects and an inventory; it echoes
 * chat, and logs an in-app report without crediting anything.
 */
public class GameServer extends Thread {
	final ServerSocket ss;
	final Map<String, String> accounts = new HashMap<>();
	final Map<String, List<String>> chars = new HashMap<>();
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

	public GameServer(int port) throws IOException {
		ss = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		setDaemon(true);
		start();
	}

	@Override
	public void run() {
		try {
			while (true) {
				Socket s = ss.accept();
				new Thread(() -> serve(s)).start();
			}
		} catch (IOException e) {
		}
	}

	public void close() throws IOException {
		ss.close();
	}

	void log(String s) {
		requests.add(s);
		System.out.println("GameServer: " + s);
	}

	static void send(DataOutputStream out, int cmd, Object... values) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bos);
		for (Object v : values) {
			if (v instanceof String)
				d.writeUTF((String) v);
			else
				d.writeInt((Integer) v);
		}
		out.writeByte(cmd);
		out.writeInt(bos.size());
		bos.writeTo(out);
		out.flush();
	}

	void sendChars(DataOutputStream out, List<String> list) throws IOException {
		List<Object> v = new ArrayList<>(List.of(list.size()));
		for (int i = 0; i < list.size(); i++)
			Collections.addAll(v, i, list.get(i), 1);
		send(out, 13, v.toArray());
	}

	void serve(Socket s) {
		List<String> mine = null;
		try (s) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			while (true) {
				byte cmd = in.readByte();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				DataInputStream r = new DataInputStream(new ByteArrayInputStream(data));
				if (cmd == 1) {
					String user = r.readUTF(), pass = r.readUTF();
					log("login " + user);
					if (pass.isEmpty() || !pass.equals(accounts.getOrDefault(user, pass))) {
						send(out, 2, "Wrong user name or password");
						continue;
					}
					accounts.put(user, pass);
					mine = chars.computeIfAbsent(user, u -> new ArrayList<>());
					send(out, 1);
					send(out, 31, user, pass);
					sendChars(out, mine);
				} else if (cmd == 14 && mine != null) {
					mine.add(r.readUTF());
					sendChars(out, mine);
				} else if (cmd == 3 && mine != null) {
					send(out, 3, 1, 0, mine.get(r.readInt()), 200, 200, 90, 100, 1);
					send(out, 12, "Green Valley", 200, 200);
					send(out, 26, 2, 1, "Slime", 2, "Wolf");
					send(out, 7, 10, 1, "", 260, 160, 30, 30);
					send(out, 7, 11, 2, "", 130, 260, 50, 50);
					send(out, 23, 20, 0, "Elder", 200, 120, 0, 0);
					send(out, 19, 30, 3, "Potion", 160, 230, 0, 0);
					List<Object> items = new ArrayList<>(List.of(21));
					for (int i = 0; i < 21; i++)
						Collections.addAll(items, 100 + i, i % 4, "Item " + i, 2, "Level " + (i + 1), 0xFFFFFFFF, "Attack +" + i * 3, 0xFF50E050);
					send(out, 16, items.toArray());
					send(out, 29, 3, 2, "Slash", "Guard");
				} else if (cmd == 27) {
					String text = r.readUTF();
					log("chat " + text);
					send(out, 27, 1, text);
				} else if (cmd == 34) {
					String to = r.readUTF(), text = r.readUTF();
					log("private " + to + " " + text);
					send(out, 34, to, text);
				} else if (cmd == -77) {
					log("inapp " + r.readUTF() + " " + r.readUTF() + " " + r.readUTF() + ", nothing credited");
				} else
					log("request " + cmd);
			}
		} catch (IOException e) {
		}
	}
}
