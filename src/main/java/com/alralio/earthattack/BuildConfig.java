package com.alralio.earthattack;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
