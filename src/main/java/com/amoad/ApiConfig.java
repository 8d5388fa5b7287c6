package com.amoad;

/**
 * Where the ad requests go: a setting that the app may change.
 */
public final class ApiConfig {
    public static String adUrl = "http://127.0.0.1:18089/amoad/ad.json";
}
