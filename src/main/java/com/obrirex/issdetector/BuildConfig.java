package com.obrirex.issdetector;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obrirex.issdetector";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleFree";
  public static final int VERSION_CODE = 3005536;
  public static final String VERSION_NAME = "2.05.36";
  public static final String BUILD_TIME = "1746641068937";
}
