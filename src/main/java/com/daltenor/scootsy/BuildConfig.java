package com.daltenor.scootsy;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.daltenor.scootsy";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 106;
    public static final String VERSION_NAME = "2.1.54";
    public static final String API_URL = "https://api.delivery-app.example/";
    public static final String API_URL_RIDER = "https://lms.delivery-app.example/";
}
