package com.lorremex.worldradio;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
