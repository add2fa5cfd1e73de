package com.welmebex.service.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.welmebex.service.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String APP_NAME = "wepay";
  public static final String API_VERSION = "1.0";
}
