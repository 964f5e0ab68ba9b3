package com.iflytek.clst.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.iflytek.aiChineseLocal";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "aiChineseLocal";
  public static final int VERSION_CODE = 2025090201;
  public static final String VERSION_NAME = "3.3.0.21";
  public static final String gateWay = "prod";
}
