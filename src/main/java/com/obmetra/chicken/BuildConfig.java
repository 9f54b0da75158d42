package com.obmetra.chicken;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.krak.chicken.free";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productFree";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.5.061709.productfree";
  public static final String FLAVOR_environment = "product";
  public static final String FLAVOR_mode = "free";
  public static final String Host = "https://manager.example/";
  public static final String Html_Host = "https://smallapp.example/";
}
