package com.soltevel.config;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.soltevel.iit";
  public final static String BUILD_TYPE = "release";
  public final static int VERSION_CODE = 236;
  public final static String VERSION_NAME = "Bat.424";
}
