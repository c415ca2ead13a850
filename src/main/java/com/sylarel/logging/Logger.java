/*
 * Declares a five-level logging contract running from error down to trace. At each level a caller
 * can pass a message, a throwable, or both. Implementations decide where the output goes and what
 * happens with null arguments.
 */
package com.sylarel.logging;

public interface Logger {

  public void error(String message);
  public void error(Throwable throwable);
  public void error(String message, Throwable throwable);

  public void warn(String message);
  public void warn(Throwable throwable);
  public void warn(String message, Throwable throwable);

  public void info(String message);
  public void info(Throwable throwable);
  public void info(String message, Throwable throwable);

  public void debug(String message);
  public void debug(Throwable throwable);
  public void debug(String message, Throwable throwable);

  public void trace(String message);
  public void trace(Throwable throwable);
  public void trace(String message, Throwable throwable);

}
