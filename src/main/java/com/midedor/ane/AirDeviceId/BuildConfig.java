package com.midedor.ane.AirDeviceId;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
