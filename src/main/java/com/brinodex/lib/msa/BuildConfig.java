package com.brinodex.lib.msa;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean isDebug = false;
  public static final boolean isLog = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brinodex.lib.msa";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String buildInfo = "release_v1.0.0(1)_bf397ff_20201102175612";
}
