/*
 * Checks SizeFormatter.format: below 1024 it stays in whole bytes, and above that units step by
 * 1024 with one decimal. For example, 12900000 / 1048576 ≈ 12.30 gives 12.3 MB.
 */
package com.elravan.cleaner2018forandroid.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SizeFormatterTest {

    @Test
    public void formatsInStepsOf1024() {
        assertEquals("0 B", SizeFormatter.format(0));
        assertEquals("1023 B", SizeFormatter.format(1023));
        assertEquals("1.5 KB", SizeFormatter.format(1536));
        assertEquals("12.3 MB", SizeFormatter.format(12900000));
        assertEquals("1.2 GB", SizeFormatter.format(1288490189L));
    }
}
