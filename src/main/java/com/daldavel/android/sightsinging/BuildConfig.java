package com.daldavel.android.sightsinging;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.daldavel.android.sightsinging";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 252;
  public static final String VERSION_NAME = "2024.32";
}
