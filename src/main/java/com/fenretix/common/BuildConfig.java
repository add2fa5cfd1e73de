package com.fenretix.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String LIBRARY_PACKAGE_NAME = "com.fenretix.common";
  // Fields from default config.
  public static final String EHK_COMMON_LIBRARY_NAME = "EHK-COMMON";
  public static final int EHK_COMMON_LIBRARY_VERSION_CODE = 1090;
  public static final String EHK_COMMON_LIBRARY_VERSION_NAME = "1.0.14-RC8";
  public static final int EHK_COMMON_LIBRARY_VERSION_REVISE = 0;
}
