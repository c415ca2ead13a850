/*
 * Tests PCISEmbedderBean against a RecordingServer on loopback, checking the HTML it returns and
 * the decoded commport request it sends. Each test starts from a bean with an appearance file and
 * a 300 by 200 size. It then reaches the server through serverInfo and commPort, an external
 * address with an internal commport, or a cluster monitor.
 */
package com.sylarel.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sylarel.RecordingServer;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EmbedderBeanTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();
  private RecordingServer server;
  private PCISEmbedderBean bean;

  @Before
  public void setUp() throws Exception {
    server = new RecordingServer();
    bean = new PCISEmbedderBean();
    bean.setAppearanceFile("apfiles/bar.pcxml");
    bean.setWidth("300");
    bean.setHeight("200");
  }

  @After
  public void tearDown() throws Exception {
    server.close();
  }

  private void useServerInfo() {
    bean.setServerInfo("http://localhost:" + server.port + "/");
    bean.setCommPort(String.valueOf(server.port));
  }

  /**
   * The request opens with return type, embedder version, embedder type and server address, then
   * carries file, size, PCXML and table, with values wrapped in PCDELIM pairs.
   */
  @Test
  public void embeddingHtmlByServerInfoAndCommPort() {
    useServerInfo();
    bean.addPCXML("<Chart/>");
    bean.addHTMLTable("g1", "Sales");
    assertEquals("<img src=\"chart\">", bean.getEmbeddingHTML());
    String r = server.request();
    assertTrue(r, r.startsWith("/@_RTNHTML@_EMBVER4.0.3@_EMBTYPEJava@_SVRADDRESShttp://localhost:" + server.port + "/"));
    assertTrue(r, r.contains("@_FILEapfiles/bar.pcxml") && r.contains("@_WIDTH300@_HEIGHT200"));
    assertTrue(r, r.contains("@_PCXML<PCDELIM><Chart/></PCDELIM>"));
    assertTrue(r, r.contains("@_TABLEOBJECT<PCDELIM>g1</PCDELIM><PCDELIM>Sales</PCDELIM>"));
  }

  @Test
  public void embeddingHtmlByExternalServerAndInternalCommport() {
    bean.setExternalServerAddress("http://charts.example.com:2001");
    bean.setInternalCommPortAddress(server.address());
    assertEquals("<img src=\"chart\">", bean.getEmbeddingHTML());
    assertTrue(server.request().contains("@_SVRADDRESShttp://charts.example.com:2001@_"));
  }

  @Test
  public void embeddingHtmlByClusterMonitor() {
    bean.setClusterMonitorAddress(server.address());
    assertEquals("<img src=\"chart\">", bean.getEmbeddingHTML());
    assertEquals("/?", server.paths.get(0));
    assertTrue(server.request().contains("@_SVRADDRESShttp://localhost:" + server.port + "@_"));
  }

  /**
   * Missing settings give fixed error texts, servers checked before the appearance file, and no
   * request reaches the server.
   */
  @Test
  public void errorTextWhenServerOrAppearanceFileIsMissing() {
    assertEquals("Image Cannot be created because of an error:<br />(clusterMonitorAddress, externalServerAddress, or serverInfo property not set).",
        bean.getEmbeddingHTML());
    bean.setExternalServerAddress("http://charts.example.com");
    assertEquals("Image Cannot be created because of an error:<br />(internalCommPortAddress property not set).", bean.getEmbeddingHTML());
    PCISEmbedderBean noFile = new PCISEmbedderBean();
    noFile.setServerInfo("http://localhost:" + server.port + "/");
    noFile.setCommPort(String.valueOf(server.port));
    assertEquals("Image Cannot be created because of an error (appearanceFile not set).", noFile.getEmbeddingHTML());
    assertTrue(server.paths.isEmpty());
  }

  @Test
  public void imageBytes() {
    useServerInfo();
    bean.setImageType("png");
    assertArrayEquals("image /img@_PNG".getBytes(), bean.getImageData());
    assertTrue(server.request().contains("@_IMGTYPEurl"));
  }

  @Test
  public void saveImageOnAppServer() throws Exception {
    useServerInfo();
    bean.setImageType("gif");
    File dir = tmp.getRoot();
    bean.saveImageToAppServer(dir.getPath(), "chart.gif");
    assertEquals("image /img@_GIF", new String(Files.readAllBytes(new File(dir, "chart.gif").toPath())));
  }

  @Test
  public void saveImageOnChartServer() {
    useServerInfo();
    bean.setImageType("png");
    bean.saveImageToPopChartServer("a.png", "secret");
    assertEquals("/img@_PNG@_SAVEa.png@_PWsecret", server.paths.get(server.paths.size() - 1));
  }

  @Test
  public void version() {
    assertEquals("PopChartEmbedder Version 4.0.3", bean.getPopChartEmbedderVersion());
    assertEquals(bean.getPopChartEmbedderVersion(), bean.getPcisEmbedderVersion());
  }
}
