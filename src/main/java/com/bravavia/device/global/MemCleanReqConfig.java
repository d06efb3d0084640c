/*
 * Two fixed counts exposed as public constants; the class holds no logic.
 */
package com.bravavia.device.global;

public class MemCleanReqConfig {
  public static final int MAX_DISPOSABLE_COUNT = 128;
  public static final int RETAINED_REQUEST_COUNT = 8;
}
