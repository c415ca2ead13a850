/*
 * Tests how CordaEmbedderTagLib and Corda7Embedder turn their calls into the commport request seen
 * by a RecordingServer, with an in-memory H2 table as the source for the query methods. Each test
 * reads the last decoded request and checks markers such as @_PCSCRIPT and @_OBJCMD for whether
 * each value lands in its section or is dropped.
 */
package com.sylarel.ctserver.pcis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylarel.RecordingServer;
import com.sylarel.taglib.CordaEmbedderTagLib;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RequestTest {
  /**
   * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the embedder's
   * own queries see the rows setUp inserted.
   */
  private static final String DB = "jdbc:h2:mem:sales;DB_CLOSE_DELAY=-1";
  private static final String DRIVER = "org.h2.Driver";
  private RecordingServer server;

  @Before
  public void setUp() throws Exception {
    server = new RecordingServer();
    try (Connection c = DriverManager.getConnection(DB, "sa", ""); Statement st = c.createStatement()) {
      st.execute("CREATE TABLE IF NOT EXISTS sales(name VARCHAR(9), q1 INT, q2 INT)");
      st.execute("DELETE FROM sales");
      // Deleting first leaves exactly two rows for every test; row B's NULL q1 shows how a null
      // cell is written.
      st.execute("INSERT INTO sales VALUES ('A', 1, 2), ('B', NULL, 4)");
    }
  }

  @After
  public void tearDown() throws Exception {
    server.close();
  }

  private Corda7Embedder embedder() {
    Corda7Embedder graph = new Corda7Embedder();
    graph.setServerAddress("http://charts.example.com");
    graph.setCommportAddress(server.address());
    return graph;
  }

  /**
   * The failure message shows the whole request and the part it lacks.
   */
  private static void assertHas(String request, String... parts) {
    for (String p : parts) assertTrue(request + "\n lacks " + p, request.contains(p));
  }

  /**
   * Script order is loaded files, then commands built from the query, then the user's script. In
   * those commands the first column names each series and the other column names become
   * categories. Map and typed queries become setdata and settypeddata entries with a header row
   * and data rows, e.g. "NAME,Q1 A,1".
   */
  @Test
  public void eachNewTagMemberReachesTheRequest() {
    CordaEmbedderTagLib tag = new CordaEmbedderTagLib();
    tag.setExternalServerAddress("http://charts.example.com");
    tag.setInternalCommPortAddress(server.address());
    tag.addObjectTable("g1");
    tag.addObjectParam("mode", "dark");
    tag.addDBQuery("g1", DRIVER, DB, "sa", "", "SELECT * FROM sales ORDER BY name");
    tag.pcScript("g1.title(Sales)");
    tag.loadCommandFile(" cmds.pcs ", "UTF-16");
    tag.loadData("g2", "d.csv", "append", "t1", "UTF-8");
    tag.addITXML("<it/>");
    tag.loadITXML("a.itxml");
    tag.setMapData("m1", "states", "CA,5");
    tag.loadMapData("m1", "cities", "c.csv", "t2", "ISO-8859-1");
    tag.mapDBQuery("m1", "counties", DRIVER, DB, "sa", "", "SELECT name, q1 FROM sales WHERE name = 'A'");
    tag.setTypedData("t1", "{\"a\":1}", "json");
    tag.typedDBQuery("t2", DRIVER, DB, "sa", "", "SELECT q2 FROM sales ORDER BY q2", "csv");
    tag.setDoc("docs/", "UTF-8", "<doc>\u03a9</doc>");
    tag.appendDoc("more.pdf", true);
    tag.lockPDF("user", "owner", 4, true);
    tag.setShowVersion(true);
    assertEquals("<img src=\"chart\"><br />PopChartEmbedder Version 4.0.3", tag.getEmbeddingHTML());
    assertHas(server.request(),
        "@_LOADREQUESTcmds.pcs@_LOADREQUESTENCODINGUTF-16@_",
        "@_PCSCRIPTg2.loadfile(d.csv,append,t1,UTF-8)m1.cities.loadfile(c.csv,replace,t2,ISO-8859-1)"
            + "Main.ItemDelimiter(|)g1.SetCategories(Q1|Q2)g1.SetSeries(A|1|2)g1.SetSeries(B|null|4)Main.ItemDelimiter(;)g1.title(Sales)@_",
        "@_OPTAG<PCDELIM>mode</PCDELIM><PCDELIM>dark</PCDELIM>@_",
        "@_OBJCMD<PCDELIM>setdata</PCDELIM><PCDELIM>m1.states</PCDELIM><PCDELIM>CA,5</PCDELIM>"
            + "<PCDELIM>setdata</PCDELIM><PCDELIM>m1.counties</PCDELIM><PCDELIM>NAME,Q1 A,1</PCDELIM>"
            + "<PCDELIM>settypeddata</PCDELIM><PCDELIM>t1</PCDELIM><PCDELIM>json</PCDELIM><PCDELIM>{\"a\":1}</PCDELIM>"
            + "<PCDELIM>settypeddata</PCDELIM><PCDELIM>t2</PCDELIM><PCDELIM>csv</PCDELIM><PCDELIM>Q2 2 4</PCDELIM>@_",
        "@_LOADITXML<PCDELIM>a.itxml</PCDELIM>@_ITXML<PCDELIM><it/></PCDELIM>@_",
        "@_DOC<PCDELIM>docs/</PCDELIM><PCDELIM>UTF-8</PCDELIM><PCDELIM><doc>\u03a9</doc></PCDELIM>@_",
        "@_APPENDDOC<PCDELIM>more.pdf</PCDELIM><PCDELIM>true</PCDELIM>@_",
        "@_LOCKPDF<PCDELIM>user</PCDELIM><PCDELIM>owner</PCDELIM><PCDELIM>4</PCDELIM><PCDELIM>true</PCDELIM>@_",
        "@_TABLEOBJECT<PCDELIM>g1</PCDELIM><PCDELIM></PCDELIM>");
  }

  @Test
  public void tagMembersDropMissingValues() {
    CordaEmbedderTagLib tag = new CordaEmbedderTagLib();
    tag.setExternalServerAddress("http://charts.example.com");
    tag.setInternalCommPortAddress(server.address());
    tag.addObjectParam("mode", null);
    tag.loadCommandFile(" ", "UTF-8");
    tag.setMapData("m1", null, "x");
    tag.mapDBQuery("m1", null, DRIVER, DB, "sa", "", "SELECT 1");
    tag.setTypedData("t1", "x", null);
    tag.typedDBQuery("t1", DRIVER, DB, "sa", "", null, "csv");
    tag.addITXML(null);
    tag.setDoc("docs/", "UTF-8", null);
    tag.appendDoc(null, true);
    tag.addDefaultTable();
    tag.getEmbeddingHTML();
    String r = server.request();
    for (String marker : new String[] {"@_OPTAG", "@_LOADREQUEST", "@_OBJCMD", "@_PCSCRIPT", "@_ITXML", "@_DOC", "@_APPENDDOC", "@_LOCKPDF"}) {
      assertFalse(r, r.contains(marker));
    }
    assertTrue(r, r.endsWith("@_TABLEOBJECT"));
  }

  /**
   * The two-argument loadData defaults the method to "replace" and leaves out table and encoding.
   * A null table with an encoding leaves an empty slot, and a null layer names only the map.
   */
  @Test
  public void loadDataRulesForEncodingAndLayer() {
    Corda7Embedder graph = embedder();
    graph.loadData("g1", "a.csv");
    graph.loadData("g1", "b.csv", "append", null, "UTF-8");
    graph.loadMapData("m1", null, "c.csv", null, null);
    graph.getEmbeddingHTML();
    assertTrue(server.request().endsWith("@_PCSCRIPTg1.loadfile(a.csv,replace)g1.loadfile(b.csv,append,,UTF-8)m1.loadfile(c.csv,replace)"));
  }

  /**
   * A null graph name makes the query commands address "Graph". Two getEmbeddingHTML calls send
   * equal requests, so the query-derived script is not added twice.
   */
  @Test
  public void resultSetScriptRules() {
    Corda7Embedder graph = embedder();
    graph.setPCScript("user()");
    graph.setDBQuery(null, DRIVER, DB, "sa", "", "SELECT name, q1 FROM sales WHERE q1 IS NULL");
    graph.loadData("g1", "a.csv");
    graph.getEmbeddingHTML();
    graph.getEmbeddingHTML();
    assertEquals(server.requests().get(0), server.request());
    assertTrue(server.request().endsWith(
        "@_PCSCRIPTg1.loadfile(a.csv,replace)Main.ItemDelimiter(|)Graph.SetCategories(Q1)Graph.SetSeries(B|null)Main.ItemDelimiter(;)user()"));
  }

  /**
   * A missing table or an unknown driver class leaves no script and no object command in the
   * request, and no exception reaches the test.
   */
  @Test
  public void failedQueriesAddNothing() {
    Corda7Embedder graph = embedder();
    graph.setDBQuery("g1", DRIVER, DB, "sa", "", "SELECT * FROM missing");
    graph.setMapDBQuery("m1", "l1", "no.such.Driver", DB, "sa", "", "SELECT 1");
    graph.setTypedDBQuery("t1", DRIVER, DB, "sa", "", "SELECT * FROM missing", "csv");
    graph.getEmbeddingHTML();
    assertFalse(server.request().contains("@_PCSCRIPT"));
    assertFalse(server.request().contains("@_OBJCMD"));
  }
}
