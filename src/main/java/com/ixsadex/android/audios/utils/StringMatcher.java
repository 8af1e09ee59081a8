package com.ixsadex.android.audios.utils;

/**
 * Matches the names of the fast-scroll index against a section's keyword.
 */
public class StringMatcher {

    /**
     * Whether value starts with keyword, ignoring case.
     */
    public static boolean match(String value, String keyword) {
        // An empty keyword matches anything, and a keyword longer than value never matches.
        return value.regionMatches(true, 0, keyword, 0, keyword.length());
    }
}
