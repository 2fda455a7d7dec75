package com.pelvotec.hfgateway;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelvotec.hfgateway";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Gateway";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String url = "https://portal-tenant.example/sites/AdvisorPortal";
}
