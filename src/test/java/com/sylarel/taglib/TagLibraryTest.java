/*
 * Starts an embedded Tomcat for the JSP pages under src/test/webapp, a RecordingServer and an
 * in-memory H2 table. Each test then fetches one page and checks the returned HTML and the request
 * text that the recording server reports. All pages load through page(), which clears the recorded
 * paths first, so each test sees only the requests its own page made. The server, Tomcat and
 * database are shared by every test; they are built once in start() and torn down in stop().
 */
package com.sylarel.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarel.RecordingServer;
import com.sylarel.example.Start;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;
import org.apache.catalina.startup.Tomcat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each tag-library job as a JSP page rendered by embedded Tomcat through the descriptor. */
public class TagLibraryTest {
  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the setup connection closes, so the
   * pages that connect through the db parameter still find the sales table.
   */
  private static final String DB = "jdbc:h2:mem:tags;DB_CLOSE_DELAY=-1";
  /**
   * Every chart page is expected to contain this markup, and versionShownOnlyWhereAsked counts how
   * often it appears.
   */
  private static final String IMG = "<img src=\"chart\">";
  private static RecordingServer server;
  private static Tomcat tomcat;

  @BeforeClass
  public static void start() throws Exception {
    server = new RecordingServer();
    // Port 0 is passed here, and page() reads the real port back from the connector instead of
    // assuming one.
    tomcat = Start.serve(new File("src/test/webapp"), 0);
    try (Connection c = DriverManager.getConnection(DB, "sa", ""); Statement st = c.createStatement()) {
      // The rows A (1, 2) and B (3, 4) are what dataFromDatabase expects to see as
      // g1.SetSeries(A|1|2) and g1.SetSeries(B|3|4).
      st.execute("CREATE TABLE sales(name VARCHAR(9), q1 INT, q2 INT)");
      st.execute("INSERT INTO sales VALUES ('A', 1, 2), ('B', 3, 4)");
    }
  }

  @AfterClass
  public static void stop() throws Exception {
    // Tomcat is stopped before it is destroyed, and the recording server is closed only after
    // Tomcat is gone.
    tomcat.stop();
    tomcat.destroy();
    server.close();
  }

  private static String page(String name) throws Exception {
    // Clearing first means that paths.get(0) and requests().get(0) in the tests refer to this
    // page's first request.
    server.paths.clear();
    // The database URL is encoded because it holds ';' and '=', which would otherwise break the
    // query string; the cp address is appended as is.
    URL url = new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + "/" + name
        + "?cp=" + server.address() + "&db=" + URLEncoder.encode(DB, "UTF-8"));
    try (InputStream in = url.openStream(); Scanner s = new Scanner(in, "UTF-8")) {
      // The \A delimiter matches only at the start of input, so next() returns the whole response
      // body as one token.
      return s.useDelimiter("\\A").next();
    }
  }

  private static void assertHas(String text, String... parts) {
    // The failure message carries the full text, so a mismatch shows what was actually sent.
    for (String p : parts) assertTrue(text + "\n lacks " + p, text.contains(p));
  }

  @Test
  public void chartFromOuterTagAttributes() throws Exception {
    assertHas(page("attributes.jsp"), IMG);
    assertHas(server.request(), "@_SVRADDRESShttp://charts.example.com@_LOGgraph@_PWpw@_FILEapfiles/bar.pcxml"
        + "@_IMGTYPEsvg@_DONTCACHE@_WIDTH400@_HEIGHT250@_HTMLWIDTH50%@_HTMLHEIGHT260@_HTMLATTRIBUTES class='c' "
        + "@_BGCOLOR#ffffff@_USESVGTEMPLATEt.svg@_EXTRA1@_PCSCRIPTg1.title(A)@_USRAGENTAgent/1.0"
        + "@_FALLBACKstrict@_TDREQUIREDDE@_NOSINFOSLASH");
  }

  @Test
  public void chartFromSettingTagsThroughClusterMonitor() throws Exception {
    assertHas(page("settings.jsp"), IMG);
    // Through the cluster monitor, the first recorded path must be the lookup "/?", and the
    // expected SVRADDRESS is then the recording server's own address.
    assertEquals("/?", server.paths.get(0));
    assertHas(server.request(), "@_SVRADDRESShttp://" + server.address() + "@_LOGgraph@_PWpw@_FILEapfiles/line.pcxml"
        + "@_IMGTYPEgif@_DONTCACHE@_WIDTH320@_HEIGHT240@_HTMLWIDTH100%@_HTMLHEIGHT240@_HTMLATTRIBUTES id=\"c1\" "
        + "@_BGCOLOR#000000@_USESVGTEMPLATEt.svg@_EXTRA2@_USRAGENTAgent/2.0@_FALLBACKloose@_TDREQUIREDFR@_NOSINFOSLASH");
  }

  @Test
  public void inlineDataAndTheSameRequestOnASecondLoad() throws Exception {
    assertHas(page("data.jsp"), IMG);
    String first = server.request();
    assertHas(first, "@_SVRADDRESShttp://charts.example.com@_", "@_OBJCMD<PCDELIM>setdata</PCDELIM><PCDELIM>g1</PCDELIM><PCDELIM>A;1</PCDELIM>"
        + "<PCDELIM>setdata</PCDELIM><PCDELIM>g2</PCDELIM><PCDELIM>B;2</PCDELIM>"
        + "<PCDELIM>setdata</PCDELIM><PCDELIM>g3</PCDELIM><PCDELIM>C;3</PCDELIM>");
    // A second load of the same page must yield a request identical to the first.
    page("data.jsp");
    assertEquals(first, server.request());
  }

  @Test
  public void dataFromFiles() throws Exception {
    page("file.jsp");
    assertHas(server.request(), "@_PCSCRIPTg1.loadfile(d1.csv,append,t1)g2.loadfile(d2.csv,replace,,UTF-8)");
  }

  @Test
  public void dataFromDatabase() throws Exception {
    page("db.jsp");
    assertHas(server.request(), "@_PCSCRIPTMain.ItemDelimiter(|)g1.SetCategories(Q1|Q2)g1.SetSeries(A|1|2)g1.SetSeries(B|3|4)Main.ItemDelimiter(;)");
  }

  @Test
  public void pcxml() throws Exception {
    page("pcxml.jsp");
    assertHas(server.request(), "@_LOADPCXML<PCDELIM>a.pcxml</PCDELIM><PCDELIM>b.pcxml</PCDELIM><PCDELIM>c.pcxml</PCDELIM><PCDELIM>d.pcxml</PCDELIM>"
        + "@_PCXML<PCDELIM><Chart Version='4.0'/></PCDELIM><PCDELIM><Textbox Name='t'/></PCDELIM>");
  }

  @Test
  public void itxml() throws Exception {
    page("itxml.jsp");
    assertHas(server.request(), "@_LOADITXML<PCDELIM>r.itxml</PCDELIM>@_ITXML<PCDELIM><Report/></PCDELIM>");
  }

  @Test
  public void htmlTables() throws Exception {
    page("tables.jsp");
    List<String> requests = server.requests();
    assertHas(requests.get(0), "@_TABLEOBJECT<PCDELIM>g1</PCDELIM><PCDELIM>Sales</PCDELIM><PCDELIM>g2</PCDELIM><PCDELIM></PCDELIM>");
    // When a page lists no tables, the marker is sent with no entries and ends the request.
    assertTrue(requests.get(1), requests.get(1).endsWith("@_TABLEOBJECT"));
  }

  @Test
  public void objectParameters() throws Exception {
    page("params.jsp");
    assertHas(server.request(), "@_OPTAG<PCDELIM>mode</PCDELIM><PCDELIM>dark</PCDELIM><PCDELIM>lang</PCDELIM><PCDELIM>en</PCDELIM>");
  }

  @Test
  public void scriptsAndCommandFiles() throws Exception {
    page("scripts.jsp");
    List<String> requests = server.requests();
    assertHas(requests.get(0), "@_LOADREQUESTcmd1.pcs@_", "@_EXTRA3@_PCSCRIPTg1.title(Sales)");
    assertHas(requests.get(1), "@_LOADREQUESTcmd2.pcs@_LOADREQUESTENCODINGUTF-16@_");
  }

  @Test
  public void serverSideImages() throws Exception {
    page("image.jsp");
    List<String> requests = server.requests();
    assertEquals(4, requests.size());
    // For i = 0 this expects "@_LOADa.png@_", and so on through d.png for i = 3, one image per
    // request.
    for (int i = 0; i < 4; i++) assertHas(requests.get(i), "@_LOAD" + "abcd".charAt(i) + ".png@_");
  }

  @Test
  public void mapData() throws Exception {
    page("map.jsp");
    assertHas(server.request(), "@_PCSCRIPTm1.cities.loadfile(c.csv,replace,t1,UTF-8)",
        "@_OBJCMD<PCDELIM>setdata</PCDELIM><PCDELIM>m1.states</PCDELIM><PCDELIM>CA;5</PCDELIM>"
        + "<PCDELIM>setdata</PCDELIM><PCDELIM>m1.counties</PCDELIM><PCDELIM>NAME,Q1 A,1</PCDELIM>");
  }

  @Test
  public void typedData() throws Exception {
    page("typed.jsp");
    assertHas(server.request(), "@_OBJCMD<PCDELIM>settypeddata</PCDELIM><PCDELIM>t1</PCDELIM><PCDELIM>json</PCDELIM><PCDELIM>{\"a\":1}</PCDELIM>"
        + "<PCDELIM>settypeddata</PCDELIM><PCDELIM>t2</PCDELIM><PCDELIM>csv</PCDELIM><PCDELIM>Q2 2 4</PCDELIM>");
  }

  @Test
  public void documentsAndPdf() throws Exception {
    page("doc.jsp");
    assertHas(server.request(), "@_DOC<PCDELIM>docs/</PCDELIM><PCDELIM>UTF-8</PCDELIM><PCDELIM><doc>Report</doc></PCDELIM>"
        + "@_APPENDDOC<PCDELIM>more.pdf</PCDELIM><PCDELIM>true</PCDELIM>"
        + "@_LOCKPDF<PCDELIM>u</PCDELIM><PCDELIM>o</PCDELIM><PCDELIM>4</PCDELIM><PCDELIM>true</PCDELIM>");
  }

  @Test
  public void versionShownOnlyWhereAsked() throws Exception {
    String html = page("version.jsp");
    // With limit -1, split keeps trailing empty pieces, so pieces minus one equals the number of
    // occurrences even when the page ends with the tag: three images, two of them followed by the
    // version line.
    assertEquals(3, html.split(Pattern.quote(IMG), -1).length - 1);
    assertEquals(2, html.split(Pattern.quote(IMG + "<br />PopChartEmbedder Version 4.0.3"), -1).length - 1);
  }

  @Test
  public void debugMessages() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // The page's debug output is captured in this JVM; the finally block restores System.out even
    // if the fetch fails.
    System.setOut(new PrintStream(printed, true));
    try {
      page("debug.jsp");
    } finally {
      System.setOut(out);
    }
    assertHas(printed.toString(), "TabLib DEBUG: Debug has been set to 'true'.", "TagLib DV: Debug verbose has been set to 'true'.",
        "TagLib Exception java.lang.NumberFormatException: For input string: \"wide\": caught when setting width to 'wide'.",
        "TagLib DV: height has been set to '200'.", "TagLib DV: imageType has been set to 'null'.");
    // Two pieces means the width error was printed exactly once, because text always follows the
    // phrase.
    assertEquals(2, printed.toString().split("caught when setting width").length);
    // The rejected width 'wide' leaves 540 in the request, while the valid height of 200 is
    // applied.
    assertHas(server.requests().get(0), "@_WIDTH540@_HEIGHT200");
  }
}
