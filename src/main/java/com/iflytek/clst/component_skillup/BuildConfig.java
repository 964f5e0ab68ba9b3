package com.iflytek.clst.component_skillup;

/** The module's build settings, as the app's own BuildConfig (a release build). */
public final class BuildConfig {
  public static final boolean DEBUG = com.iflytek.clst.android.BuildConfig.DEBUG;
}
