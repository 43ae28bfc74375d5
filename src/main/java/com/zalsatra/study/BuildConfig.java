package com.zalsatra.study;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
