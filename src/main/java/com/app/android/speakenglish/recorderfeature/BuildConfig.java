package com.app.android.speakenglish.recorderfeature;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.android.speakenglish.recorderfeature";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "";
  public static final int VERSION_CODE = -1;
}
