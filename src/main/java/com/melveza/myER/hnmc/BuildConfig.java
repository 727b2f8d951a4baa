package com.melveza.myER.hnmc;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
