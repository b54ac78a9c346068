package com.oblavex.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
