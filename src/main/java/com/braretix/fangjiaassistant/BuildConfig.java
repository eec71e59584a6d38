package com.braretix.fangjiaassistant;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.braretix.fangjiaassistant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hiapk";
  public static final int VERSION_CODE = 13000;
  public static final String VERSION_NAME = "";
}
