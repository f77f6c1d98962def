package com.dorrinex.jailbreakdetector;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
