package com.valvivan.working.constant;

/**
 * Where the backend is. The URLs come from the settings (system properties) "working.api" and
 * "working.api.debug", which default to this machine; DEBUG, switched on the sign-in screen,
 * selects the second.
 */
public class Constant {

    public static boolean DEBUG = false;

    /** Without a trailing "/": every Api path starts with one. */
    public static String getApiBaseUrl() {
        String url = System.getProperty("working.api", "http://localhost:8080");
        return DEBUG ? System.getProperty("working.api.debug", url) : url;
    }

    /** With a trailing "/": callers append a page path. */
    public static String getWebsiteUrl() {
        return getApiBaseUrl() + "/";
    }
}
