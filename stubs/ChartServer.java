/*
 * STAND-IN for the chart server, which renders images and cannot be had here. It is not a
 * renderer: it answers what the library asks, computed from the request, with blank images.
 * Start it with:   java stubs/ChartServer.java 2002
 * On one loopback port it answers
 *   - a commport request ("/@_..."): the embedding HTML, an <img> of the requested size on the
 *     server address that the request carries, a table for each @_TABLEOBJECT entry, a link for
 *     @_TDREQUIRED, a saved image for @_LOAD; for image type "url" the image URL alone;
 *   - an image URL ("/chart/WxH.type", "/saved/name"): a blank image of that size and type, or of
 *     the type an "@_PNG", "@_GIF" ... marker names; "@_SAVEname" keeps it under that name;
 *   - a cluster monitor lookup ("/?..."): "<server host:port>,<commport host:port>".
 * It prints every request, one marker and its value a line.
 */

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class ChartServer {
  /** Markers the library sends, longest first, so that "@_LOADPCXML" is not read as "@_LOAD". */
  static final List<String> MARKERS = new ArrayList<>(Arrays.asList("RTNHTML", "EMBVER", "EMBTYPE",
      "SVRADDRESS", "LOG", "PW", "LOAD", "FILE", "LOADREQUEST", "LOADREQUESTENCODING", "IMGTYPE",
      "DONTCACHE", "WIDTH", "HEIGHT", "HTMLWIDTH", "HTMLHEIGHT", "HTMLATTRIBUTES", "BGCOLOR",
      "USESVGTEMPLATE", "PCSCRIPT", "LOADPCXML", "PCXML", "OPTAG", "OBJCMD", "LOADITXML", "ITXML",
      "DOC", "APPENDDOC", "LOCKPDF", "USRAGENT", "FALLBACK", "TDREQUIRED", "TABLEOBJECT",
      "NOSINFOSLASH", "NOPNGAUTOSWITCH", "MAKEFULLREQUEST", "SAVE"));
  static final Pattern ESCAPE = Pattern.compile("%u([0-9a-fA-F]{4})|%([0-9a-fA-F]{2})");
  static final Pattern ENTRY = Pattern.compile("<PCDELIM>(.*?)</PCDELIM>");

  final Map<String, byte[]> saved = new ConcurrentHashMap<>();
  final String self;

  ChartServer(int port) {
    self = "localhost:" + port;
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 2002;
    ChartServer chartServer = new ChartServer(port);
    try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
      System.out.println("chart server stand-in listening on " + chartServer.self);
      while (true) {
        Socket s = server.accept();
        new Thread(() -> chartServer.serve(s)).start();
      }
    }
  }

  void serve(Socket s) {
    try (Socket socket = s) {
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
      String line = in.readLine();
      for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine()) { }
      if (line == null || line.indexOf(' ') < 0) return;
      // The path runs from the first space to the last; values that the library does not
      // encode may hold spaces of their own.
      String path = line.substring(line.indexOf(' ') + 1, Math.max(line.indexOf(' ') + 1, line.lastIndexOf(' ')));
      String head = path.contains("@_") ? path.substring(0, path.indexOf("@_")) : path;
      List<String[]> markers = markers(path.substring(head.length()));
      synchronized (System.out) {
        System.out.println("request " + head);
        for (String[] m : markers) System.out.println("  @_" + m[0] + " " + m[1]);
      }
      OutputStream out = socket.getOutputStream();
      if (head.startsWith("/?")) {
        answer(out, "text/plain", (self + "," + self).getBytes(StandardCharsets.ISO_8859_1));
      } else if (head.equals("/")) {
        answer(out, "text/html", commport(markers).getBytes(StandardCharsets.ISO_8859_1));
      } else if (head.startsWith("/chart/") || head.startsWith("/saved/")) {
        image(out, head, markers);
      } else if (head.startsWith("/description/")) {
        answer(out, "text/plain", ("Text description, language " + head.substring(13)).getBytes(StandardCharsets.ISO_8859_1));
      } else {
        out.write("HTTP/1.0 404 Not Found\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
      }
    } catch (IOException e) {
      System.out.println("connection failed: " + e.getMessage());
    }
  }

  /** Splits "@_NAMEvalue@_NAME..." into decoded [name, value] pairs. */
  static List<String[]> markers(String text) {
    List<String[]> result = new ArrayList<>();
    for (String part : text.split("@_")) {
      if (part.isEmpty() && result.isEmpty()) continue;
      String name = "";
      for (String m : MARKERS) {
        if (part.startsWith(m) && m.length() > name.length()) name = m;
      }
      // An unknown marker (extra commands, "@_PNG" ...) is its leading capitals.
      if (name.isEmpty()) name = part.replaceFirst("^([A-Z]*).*$", "$1");
      result.add(new String[] {name, decode(part.substring(name.length()))});
    }
    return result;
  }

  static String decode(String value) {
    Matcher m = ESCAPE.matcher(value);
    StringBuffer sb = new StringBuffer();
    while (m.find()) {
      int code = Integer.parseInt(m.group(1) != null ? m.group(1) : m.group(2), 16);
      m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) code)));
    }
    return m.appendTail(sb).toString();
  }

  static String get(List<String[]> markers, String name) {
    String value = null;
    for (String[] m : markers) if (m[0].equals(name)) value = m[1];
    return value;
  }

  String commport(List<String[]> markers) {
    String server = get(markers, "SVRADDRESS");
    if (server == null) server = "http://" + self;
    if (get(markers, "NOSINFOSLASH") == null && !server.endsWith("/")) server = server + "/";
    String width = get(markers, "WIDTH"), height = get(markers, "HEIGHT");
    String type = get(markers, "IMGTYPE");
    String src = server + "chart/" + width + "x" + height + "." + (type == null || type.equals("url") ? "png" : type.toLowerCase());
    if (get(markers, "LOAD") != null) src = server + "saved/" + get(markers, "LOAD");
    if ("url".equals(type)) return src;
    String htmlWidth = get(markers, "HTMLWIDTH"), htmlHeight = get(markers, "HTMLHEIGHT");
    String extra = get(markers, "HTMLATTRIBUTES");
    StringBuilder html = new StringBuilder("<img src=\"").append(src).append("\" width=\"")
        .append(htmlWidth != null ? htmlWidth : width).append("\" height=\"")
        .append(htmlHeight != null ? htmlHeight : height).append("\"")
        .append(extra != null ? extra : " ").append("alt=\"chart\">");
    String tables = get(markers, "TABLEOBJECT");
    if (tables != null) {
      List<String> entries = new ArrayList<>();
      for (Matcher m = ENTRY.matcher(tables); m.find(); ) entries.add(m.group(1));
      if (entries.isEmpty()) entries = Arrays.asList("all objects", "");
      for (int i = 0; i + 1 < entries.size(); i += 2) {
        String title = entries.get(i + 1).isEmpty() ? entries.get(i) : entries.get(i + 1);
        html.append("\n<table border=\"1\"><caption>").append(title).append("</caption><tr><td>")
            .append(entries.get(i)).append("</td></tr></table>");
      }
    }
    String language = get(markers, "TDREQUIRED");
    if (language != null) {
      html.append("\n<a href=\"").append(server).append("description/").append(language)
          .append("\">Text description</a>");
    }
    return html.toString();
  }

  void image(OutputStream out, String head, List<String[]> markers) throws IOException {
    byte[] image = saved.get(head.substring(7));
    String type = "png";
    if (head.startsWith("/chart/")) {
      String spec = head.substring(7);
      if (spec.contains(".")) type = spec.substring(spec.indexOf('.') + 1);
      for (String[] m : markers) {
        if (!m[0].isEmpty() && !m[0].equals("SAVE") && !m[0].equals("PW")) type = m[0].toLowerCase();
      }
      if (!type.equals("svg") && !ImageIO.getImageWritersByFormatName(type).hasNext()) type = "png";
      String[] size = spec.replaceFirst("\\..*$", "").split("x");
      image = render(Integer.parseInt(size[0]), Integer.parseInt(size[1]), type);
    }
    if (image == null) {
      out.write("HTTP/1.0 404 Not Found\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
      return;
    }
    if (get(markers, "SAVE") != null) saved.put(get(markers, "SAVE"), image);
    answer(out, type.equals("svg") ? "image/svg+xml" : "image/" + type, image);
  }

  /** A blank white image: SVG text, or what ImageIO writes for the type. */
  static byte[] render(int width, int height, String type) throws IOException {
    if (type.equals("svg")) {
      return ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + width + "\" height=\"" + height + "\"/>")
          .getBytes(StandardCharsets.ISO_8859_1);
    }
    BufferedImage image = new BufferedImage(width, height,
        type.equals("wbmp") ? BufferedImage.TYPE_BYTE_BINARY : BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, width, height);
    g.dispose();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ImageIO.write(image, type, bytes);
    return bytes.toByteArray();
  }

  static void answer(OutputStream out, String contentType, byte[] body) throws IOException {
    out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + contentType + "\r\nContent-Length: " + body.length
        + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    out.write(body);
    out.flush();
  }
}
