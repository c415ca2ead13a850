/*
 * Writes log messages and stack traces to print streams, with one stream per level. The
 * constructor gives all five levels the same stream, and a setter can replace any one of them.
 * Each one-argument method forwards to its two-argument form, passing null for the missing part.
 * That form prints the prefixed message and then the stack trace to the level's stream. A null
 * stream turns that level off.
 */
package com.sylarel.logging;

import java.io.PrintStream;

public class PrintStreamLogger implements Logger {

  /**
   * Added in front of each non-null message but not in front of stack traces. It stays empty until
   * setPrefix is called.
   */
  private String prefix = "";

  private PrintStream errorStream = null;
  private PrintStream warnStream  = null;
  private PrintStream infoStream  = null;
  private PrintStream debugStream = null;
  private PrintStream traceStream = null;

  /**
   * All five levels share this one stream. Passing null turns every level off until a setter
   * supplies a stream.
   */
  public PrintStreamLogger(PrintStream printStream) {
    this.errorStream = printStream;
    this.warnStream  = printStream;
    this.infoStream  = printStream;
    this.debugStream = printStream;
    this.traceStream = printStream;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  /**
   * Passing null turns off only the error level. The other levels keep their own streams.
   */
  public void setErrorStream(PrintStream errorStream) {
    this.errorStream = errorStream;
  }

  public void setWarnStream(PrintStream warnStream) {
    this.warnStream = warnStream;
  }

  public void setInfoStream(PrintStream infoStream) {
    this.infoStream = infoStream;
  }

  public void setDebugStream(PrintStream debugStream) {
    this.debugStream = debugStream;
  }

  public void setTraceStream(PrintStream traceStream) {
    this.traceStream = traceStream;
  }

  public void error(String message) {
    error(message, null);
  }

  public void error(Throwable throwable) {
    error(null, throwable);
  }

  /**
   * The message goes out through print, not println, so no line break follows it. A stack trace
   * printed after it therefore begins on the same line. When both arguments are null nothing is
   * written.
   */
  public void error(String message, Throwable throwable) {
    if (errorStream != null) {
      if (message != null) {
        errorStream.print(prefix + message);
      }
      if (throwable != null) {
        throwable.printStackTrace(errorStream);
      }
    }
  }

  public void warn(String message) {
    warn(message, null);
  }

  public void warn(Throwable throwable) {
    warn(null, throwable);
  }

  public void warn(String message, Throwable throwable) {
    if (warnStream != null) {
      if (message != null) {
        warnStream.print(prefix + message);
      }
      if (throwable != null) {
        throwable.printStackTrace(warnStream);
      }
    }
  }

  public void info(String message) {
    info(message, null);
  }

  public void info(Throwable throwable) {
    info(null, throwable);
  }

  public void info(String message, Throwable throwable) {
    if (infoStream != null) {
      if (message != null) {
        infoStream.print(prefix + message);
      }
      if (throwable != null) {
        throwable.printStackTrace(infoStream);
      }
    }
  }

  public void debug(String message) {
    debug(message, null);
  }

  public void debug(Throwable throwable) {
    debug(null, throwable);
  }

  public void debug(String message, Throwable throwable) {
    if (debugStream != null) {
      if (message != null) {
        debugStream.print(prefix + message);
      }
      if (throwable != null) {
        throwable.printStackTrace(debugStream);
      }
    }
  }

  public void trace(String message) {
    trace(message, null);
  }

  public void trace(Throwable throwable) {
    trace(null, throwable);
  }

  /**
   * Follows the same path as error, using the trace stream.
   */
  public void trace(String message, Throwable throwable) {
    if (traceStream != null) {
      if (message != null) {
        traceStream.print(prefix + message);
      }
      if (throwable != null) {
        throwable.printStackTrace(traceStream);
      }
    }
  }

}
