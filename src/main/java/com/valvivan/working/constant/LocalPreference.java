/*
 * Reads and writes the signed-in user's token, user name, password and auth id as keyed values in
 * the default SPUtils store. Each getter reads the store on every call, so a value set anywhere
 * shows up at once.
 */
package com.valvivan.working.constant;

import com.blankj.utilcode.util.SPUtils;

/**
 * The signed-in user's data, kept in the app's SharedPreferences.
 */
public class LocalPreference {

    private static final String TOKEN = "token";
    private static final String USERNAME = "username";
    private static final String PWD = "pwd";
    private static final String AUTH_ID = "authId";

    public static String getToken() {
        return SPUtils.getInstance().getString(TOKEN);
    }

    public static void setToken(String token) {
        SPUtils.getInstance().put(TOKEN, token);
    }

    public static String getUsername() {
        return SPUtils.getInstance().getString(USERNAME);
    }

    public static void setUsername(String username) {
        SPUtils.getInstance().put(USERNAME, username);
    }

    public static String getPwd() {
        return SPUtils.getInstance().getString(PWD);
    }

    public static void setPwd(String pwd) {
        SPUtils.getInstance().put(PWD, pwd);
    }

    public static int getAuthId() {
        // An auth id that was never stored reads as SPUtils' default for a missing int, not as a
        // stored id.
        return SPUtils.getInstance().getInt(AUTH_ID);
    }

    public static void setAuthId(int authId) {
        SPUtils.getInstance().put(AUTH_ID, authId);
    }
}
