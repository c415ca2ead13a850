/*
 * Tests PCISEmbedder's static server-info parsing, which turns a specification into a
 * comma-separated info string from which the server name, commport host and port are read.
 */
package com.sylarel.pcis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ServerInfoTest {

  /**
   * Only the first entry appears; its path moves before the port, "[2]" becomes the last field and
   * "{3}" is dropped.
   */
  @Test
  public void fullSpecification() {
    String info = PCISEmbedder.getServerInfo("s1(a.b:8080/x)[2]{3}, s2(c.d:9)", false);
    assertEquals("s1,a.b/x:8080,2", info);
    assertEquals("s1", PCISEmbedder.getServerName(info));
    assertEquals("a.b", PCISEmbedder.getCommPortHost(info));
    assertEquals(8080, PCISEmbedder.getCommPortNumber(info));
  }

  /**
   * The info keeps no host, so getCommPortHost gives localhost, the server URL's host; without
   * brackets the last field is 1.
   */
  @Test
  public void serverUrlWithCommportNumberOnly() {
    String info = PCISEmbedder.getServerInfo("http://localhost:2002/(2002)", false);
    assertEquals("http://localhost:2002/,:2002,1", info);
    assertEquals("localhost", PCISEmbedder.getCommPortHost(info));
    assertEquals(2002, PCISEmbedder.getCommPortNumber(info));
  }

  /**
   * With port 0 in the info, "s1(a.b)" reads as 80, while addresses ending in ":81" read as 81.
   */
  @Test
  public void hostWithoutPortOrNoParentheses() {
    String hostOnly = PCISEmbedder.getServerInfo("s1(a.b)", false);
    assertEquals("s1,a.b:0,1", hostOnly);
    assertEquals(80, PCISEmbedder.getCommPortNumber(hostOnly));
    String none = PCISEmbedder.getServerInfo("http://srv.example.com:81", false);
    assertEquals("http://srv.example.com:81,:0,1", none);
    assertNull(PCISEmbedder.getCommPortHost(none));
    assertEquals(81, PCISEmbedder.getCommPortNumber(none));
    assertEquals(81, PCISEmbedder.getCommPortNumber(PCISEmbedder.getServerInfo("srv:81", false)));
  }

  /**
   * A null specification, a non-numeric port or a non-numeric bracket value yields null.
   */
  @Test
  public void unparsableSpecificationGivesNull() {
    assertNull(PCISEmbedder.getServerInfo(null, false));
    assertNull(PCISEmbedder.getServerInfo("s1(a.b:port)", false));
    assertNull(PCISEmbedder.getServerInfo("s1(a.b:80)[x]", false));
  }
}
