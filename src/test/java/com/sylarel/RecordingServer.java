package com.sylarel;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test helper: a loopback socket in place of the chart server. It records the path of every
 * request and answers a cluster monitor lookup ("/?..."), an image URL ("/img...") and a
 * commport request (the image URL for image type "url", else some HTML).
 */
public class RecordingServer implements Closeable {
  public final List<String> paths = Collections.synchronizedList(new ArrayList<String>());
  public final int port;
  /** The commport that a cluster monitor lookup hands out; this server's own when null. */
  public volatile String handedOut;
  private final ServerSocket server;

  public RecordingServer() throws IOException {
    server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    port = server.getLocalPort();
    Thread t = new Thread(this::serve);
    t.setDaemon(true);
    t.start();
  }

  public String address() {
    return "localhost:" + port;
  }

  private void serve() {
    while (!server.isClosed()) {
      try (Socket s = server.accept()) {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        String line = in.readLine();
        for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) { }
        String path = line.substring(4, line.lastIndexOf(' '));
        paths.add(path);
        String body;
        if (path.startsWith("/?")) body = address() + "," + (handedOut != null ? handedOut : address());
        else if (path.startsWith("/img")) body = "image " + path;
        else if (path.contains("@_IMGTYPEurl")) body = "http://" + address() + "/img";
        else body = "<img src=\"chart\">";
        s.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\n\r\n" + body).getBytes(StandardCharsets.ISO_8859_1));
      } catch (IOException e) {
        // closed, or a client that went away
      }
    }
  }

  /** The last commport request, with its "%xx" and "%uxxxx" escapes undone. */
  public String request() {
    List<String> all = requests();
    return all.isEmpty() ? null : all.get(all.size() - 1);
  }

  /** The commport requests, in order, with their escapes undone. */
  public List<String> requests() {
    List<String> found = new ArrayList<String>();
    synchronized (paths) {
      for (String p : paths) if (p.startsWith("/@_")) found.add(decode(p));
    }
    return found;
  }

  private static String decode(String path) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < path.length(); i++) {
      int n = path.charAt(i) != '%' ? 0 : path.charAt(i + 1) == 'u' ? 4 : 2;
      int start = i + 1 + (n == 4 ? 1 : 0);
      sb.append(n == 0 ? path.charAt(i) : (char) Integer.parseInt(path.substring(start, start + n), 16));
      i = n == 0 ? i : start + n - 1;
    }
    return sb.toString();
  }

  public void close() throws IOException {
    server.close();
  }
}
