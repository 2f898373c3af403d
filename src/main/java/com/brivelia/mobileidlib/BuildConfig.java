package com.brivelia.mobileidlib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brivelia.mobileidlib";
  @Deprecated
  public static final String APPLICATION_ID = "com.brivelia.mobileidlib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.23.0";
  public static final boolean EXAMPLE = false;
}
