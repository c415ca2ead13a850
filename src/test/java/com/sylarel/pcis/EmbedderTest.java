/*
 * Tests CordaEmbedder, PopChartEmbedder, PCISEmbedder and Corda5Embedder against a
 * RecordingServer: the request each builds, their error texts, image-byte and save methods, and
 * commport lookup through a cluster monitor. Most tests point a server address and a commport at
 * the recording server and inspect its recorded paths.
 */
package com.sylarel.pcis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarel.CordaEmbedder;
import com.sylarel.RecordingServer;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EmbedderTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private RecordingServer server;

  @Before
  public void setUp() throws Exception {
    server = new RecordingServer();
  }

  @After
  public void tearDown() throws Exception {
    server.close();
  }

  /**
   * Unlike server.request(), which keeps only commport requests, this returns the last path of any
   * kind, such as an image fetch or save.
   */
  private String lastPath() {
    return server.paths.get(server.paths.size() - 1);
  }

  @Test
  public void embeddingHtmlThroughCordaEmbedder() {
    CordaEmbedder graph = new CordaEmbedder();
    graph.setServerAddress("http://charts.example.com");
    graph.setCommportAddress("http://" + server.address());
    graph.setAppearanceFile("a.pcxml");
    assertEquals("<img src=\"chart\">", graph.getEmbeddingHTML());
    assertTrue(server.request().contains("@_SVRADDRESShttp://charts.example.com@_FILEa.pcxml@_WIDTH540@_HEIGHT330"));
  }

  @Test
  public void embeddingHtmlThroughPopChartEmbedder() {
    PopChartEmbedder graph = new PopChartEmbedder();
    graph.setServerAddress("http://charts.example.com");
    graph.setCommportAddress(server.address());
    graph.setExtraPCSCommands("@_EXTRA1");
    graph.loadServerSideImage("old.png");
    graph.getEmbeddingHTML();
    assertTrue(server.request().contains("@_LOADold.png@_WIDTH"));
    assertTrue(server.request().contains("@_EXTRA1"));
  }

  @Test
  public void embeddingHtmlThroughPCISEmbedderWithOutputTypeAndServerInfo() {
    PCISEmbedder graph = new PCISEmbedder();
    graph.setServerInfo("http://localhost:" + server.port + "/(" + server.port + ")");
    graph.setOutputToSVGWithFallback(true);
    graph.setUseCommPortIfOverLength(4000);
    graph.setReturnTextDescription("FR");
    assertEquals("<img src=\"chart\">", graph.getEmbeddingHTML());
    String r = server.request();
    assertTrue(r, r.contains("@_IMGTYPEsvg") && r.contains("@_FALLBACKstrict") && r.contains("@_TDREQUIREDFR"));
    assertTrue(r, r.endsWith("@_MAKEFULLREQUEST"));
    graph.setOutputToGIF();
    graph.setUseCommPortIfOverLength(10);
    graph.getEmbeddingHTML();
    assertTrue(server.request().contains("@_IMGTYPEgif") && !server.request().contains("@_MAKEFULLREQUEST"));
  }

  /**
   * Each setter clears one error in turn: no server, then no commport, then a port that is not a
   * number.
   */
  @Test
  public void errorWhenNoServerOrCommportIsSet() {
    PopChartEmbedder graph = new PopChartEmbedder();
    assertEquals("<b>ERROR: No server address specified</b>", graph.getEmbeddingHTML());
    graph.setServerAddress("http://charts.example.com");
    assertEquals("<b>ERROR: No commport address specified</b>", graph.getEmbeddingHTML());
    graph.setCommportAddress("host:notaport");
    assertEquals("<b>ERROR: Invalid commport address</b>", graph.getEmbeddingHTML());
  }

  /**
   * The saved file holds "image /img@_GIF", 6 plus 9 characters, hence the length of 15.
   */
  @Test
  public void imageBytesAndSavesUnderCorda5Names() throws Exception {
    Corda5Embedder graph = new Corda5Embedder();
    graph.setServerAddress("http://charts.example.com");
    graph.setCommportAddress(server.address());
    graph.setImageType("gif");
    assertArrayEquals("image /img@_GIF".getBytes(), graph.getImageData());
    assertTrue(graph.saveImageToCordaServer("a.gif"));
    assertEquals("/img@_GIF@_SAVEa.gif", lastPath());
    assertTrue(graph.saveImageToCordaServer("b.gif", "pw"));
    assertEquals("/img@_GIF@_SAVEb.gif@_PWpw", lastPath());
    assertTrue(graph.saveImageToAppServer(tmp.getRoot().getPath(), "c.gif"));
    assertEquals(15, new File(tmp.getRoot(), "c.gif").length());
  }

  @Test
  public void imageBytesAndSavesUnderPopChartNames() {
    PopChartEmbedder graph = new PopChartEmbedder();
    graph.setServerAddress("http://charts.example.com");
    graph.setCommportAddress(server.address());
    graph.password = "pw";
    assertArrayEquals("image /img@_".getBytes(), graph.getImageData());
    graph.saveImageToPopChartServer("a.png");
    assertEquals("/img@_@_SAVEa.png@_PWpw", lastPath());
    assertTrue(graph.saveImageToAppServer(tmp.getRoot().getPath(), "b.png"));
    assertEquals("PopChartEmbedder Version 4.0.3", graph.getPopChartEmbedderVersion());
  }

  /**
   * With the server closed, both saves return false and getImageData returns null instead of
   * throwing.
   */
  @Test
  public void saveOnChartServerReportsAServerThatIsGone() throws Exception {
    Corda5Embedder graph = new Corda5Embedder();
    graph.setServerAddress("http://charts.example.com");
    graph.setCommportAddress(server.address());
    server.close();
    assertEquals(false, graph.saveImageToCordaServer("a.png"));
    assertEquals(null, graph.getImageData());
    assertEquals(false, graph.saveImageToAppServer(tmp.getRoot().getPath(), "c.gif"));
  }

  /**
   * The third recorded path is a lookup that reports "noresponse^^" with the commport the monitor
   * had handed out.
   */
  @Test(timeout = 20000)
  public void clusterMonitorLookup() throws Exception {
    PopChartEmbedder graph = new PopChartEmbedder();
    graph.setClusterMonitorAddress(server.address());
    graph.getEmbeddingHTML();
    graph.getEmbeddingHTML();
    assertEquals("/?", server.paths.get(0));
    assertEquals("/?noresponse^^localhost:" + server.port, server.paths.get(2));
    assertTrue(server.request().contains("@_SVRADDRESShttp://localhost:" + server.port + "@_"));
    // a monitor that keeps handing out a commport that refuses: a few tries, then the error
    ServerSocket gone = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    // Binding and then closing a socket gives a loopback port with nothing listening.
    server.handedOut = "localhost:" + gone.getLocalPort();
    gone.close();
    server.paths.clear();
    graph = new PopChartEmbedder();
    graph.setClusterMonitorAddress(server.address());
    assertTrue(graph.getEmbeddingHTML().startsWith("<b>ERROR: Can't connect to the commport of PopChart - "));
    // Nothing reaches the closed port, so all five recorded paths are monitor lookups.
    assertEquals(5, server.paths.size());
  }
}
