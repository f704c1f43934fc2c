package com.torlanex.stuimaiqu;

/**
 * Custom permission name declared for the JPush push service.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to use JPush service for application
     */
    public static final String JPUSH_MESSAGE = "com.torlanex.stuimaiqu.permission.JPUSH_MESSAGE";
  }
}
