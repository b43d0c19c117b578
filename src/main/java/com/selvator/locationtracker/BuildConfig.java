package com.selvator.locationtracker;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
