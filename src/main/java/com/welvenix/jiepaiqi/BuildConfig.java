package com.welvenix.jiepaiqi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welvenix.jiepaiqi";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 950;
  public static final String VERSION_NAME = "9.5.0";
}
