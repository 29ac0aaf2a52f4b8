/*
 * Defines the ids of binding variables; _all, with id 0, is the only one.
 */
package com.weltetor.recorder;

public class BR {
  public static final int _all = 0;
}
