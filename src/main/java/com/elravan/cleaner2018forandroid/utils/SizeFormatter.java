/*
 * Turns byte counts into short size text for the adapters, the boost dialog and the tests.
 */
package com.elravan.cleaner2018forandroid.utils;

/**
 * Sizes in bytes as text, in steps of 1024: "512 B", then one decimal from KB up ("1.5 KB").
 */
public class SizeFormatter {
    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes / 1024.0;
        int unit = 0;
        // The loop stops at TB, so 2 * 1024^5 bytes prints "2048.0 TB"; a negative input prints as
        // bytes, for example "-5 B".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format("%.1f %s", value, UNITS[unit]);
    }
}
