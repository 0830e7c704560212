/*
 * A plain stand-in for the AGP config service that the JCP manager asks for the host list of a VEC
 * destination (JcpConfigIp; settings agpConfigSer, agpConfigPort, useDftAgp unset). It listens on
 * 127.0.0.1, reads one "LST<dest>" command per connection, answers the destination's list
 * ("ip~ip\r\n") from its mapping, or "FAILED\r\n" for a destination it does not know, and closes
 * the connection.
 * Start: java com.norrito.standin.AgpConfigService <port> <mapping file with dest=ip~ip lines | dest=ip~ip ...>
 */
package com.norrito.standin;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class AgpConfigService implements Closeable {

	private final ServerSocket server;
	private final Properties mapping;

	public AgpConfigService(int port, Properties mapping) throws IOException {
		this.mapping = mapping;
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(this::serve, "AgpConfigService");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket sock = server.accept()) {
				// the manager sends the command without a terminator and reads until the close
				sock.setSoTimeout(5000);
				byte[] buf = new byte[1024];
				int len = sock.getInputStream().read(buf);
				String command = len > 0 ? new String(buf, 0, len, StandardCharsets.US_ASCII).trim() : "";
				String list = command.startsWith("LST") ? mapping.getProperty(command.substring(3)) : null;
				sock.getOutputStream().write(((list != null ? list : "FAILED") + "\r\n").getBytes(StandardCharsets.US_ASCII));
			} catch (IOException ex) {
				// closed, or a peer that went away: serve the next one
			}
		}
	}

	public void close() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws Exception {
		Properties mapping = new Properties();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq > 0) {
				mapping.setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
			} else {
				try (InputStream in = new FileInputStream(args[i])) {
					mapping.load(in);
				}
			}
		}
		AgpConfigService service = new AgpConfigService(Integer.parseInt(args[0]), mapping);
		System.out.println("AgpConfigService on 127.0.0.1:" + service.getPort() + " " + mapping);
		Thread.currentThread().join();
	}
}
