package com.tallevio.prismandroid;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.normetec.prismandroid.cd45";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "cd45";
    public static final int VERSION_CODE = 58028;
    public static final String VERSION_NAME = "5.8.028";
    public static final boolean DEBUG = false;
    public static final int COMPILE_SDK_VERSION = 37;
}
