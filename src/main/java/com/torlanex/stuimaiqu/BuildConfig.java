package com.torlanex.stuimaiqu;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torlanex.stuimaiqu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "1.27";
  // Fields from product flavor: yingyongbao
  public static final boolean LOG_DEBUG = false;
}
