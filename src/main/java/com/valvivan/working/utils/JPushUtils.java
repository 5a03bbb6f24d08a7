package com.valvivan.working.utils;

import java.util.regex.Pattern;

public class JPushUtils {

    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /** JPush takes only letters, digits, Chinese characters and _!@#$&*+=.| in a tag or alias. */
    public static boolean isValidTagAndAlias(String s) {
        return TAG_ALIAS.matcher(s).matches();
    }
}
