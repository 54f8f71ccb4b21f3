/*
 * Checks CodeUtil.isMobileNumber: 11 digits beginning 13 or 19 pass, while a 12 prefix, a leading
 * 2, 10 or 12 digits, a letter, and null all give false, null without throwing.
 */
package com.nortazo.hipaike.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The mobile check that the login screen rests on. */
public class CodeUtilTest {

    @Test
    public void mobileNumbers() {
        assertTrue(CodeUtil.isMobileNumber("13000000000"));
        assertTrue(CodeUtil.isMobileNumber("19999999999"));
        assertFalse(CodeUtil.isMobileNumber("12800000001"));
        assertFalse(CodeUtil.isMobileNumber("23800000001"));
        assertFalse(CodeUtil.isMobileNumber("1380000000"));
        assertFalse(CodeUtil.isMobileNumber("138000000011"));
        assertFalse(CodeUtil.isMobileNumber("1380000000a"));
        assertFalse(CodeUtil.isMobileNumber(null));
    }
}
