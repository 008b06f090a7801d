package com.fenvobex.jp.atom;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
