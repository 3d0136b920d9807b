package com.hy.jzhez;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.game.bboxgame.mi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xiaomi";
  public static final int VERSION_CODE = 12214;
  public static final String VERSION_NAME = "1.22.14";
  public static final String PERSISTENCE_NAME = "djdyymnq";
}
