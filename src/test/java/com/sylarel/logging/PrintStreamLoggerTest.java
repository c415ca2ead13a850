/*
 * Checks that PrintStreamLogger writes prefix and message to the stream chosen for each level.
 */
package com.sylarel.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class PrintStreamLoggerTest {

  @Test
  public void printsPrefixThenMessageOnEachLevelsStream() {
    ByteArrayOutputStream all = new ByteArrayOutputStream();
    ByteArrayOutputStream errors = new ByteArrayOutputStream();
    PrintStreamLogger log = new PrintStreamLogger(new PrintStream(all, true));
    log.setPrefix("[app] ");
    log.setErrorStream(new PrintStream(errors, true));
    // A null trace stream keeps trace output off the main stream.
    log.setTraceStream(null);
    log.info("started.");
    log.trace("hidden.");
    log.error("failed.", new IllegalStateException("boom"));
    // Exact equality shows info adds no line end; on the error stream the exception text follows
    // the message directly.
    assertEquals("[app] started.", all.toString());
    assertTrue(errors.toString(), errors.toString().startsWith("[app] failed.java.lang.IllegalStateException: boom"));
  }
}
