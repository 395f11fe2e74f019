package com.minonix.wonderfull.puddingplus;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.minonix.pudding.wonderfull.dasom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "dasom";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "1.2.9";
}
