package com.sylarel.logging;

/**
 * The shared guard flag that StringUtils.replaceWord toggles.
 */
public class FlowGuard {
  public static boolean active = false;
}
