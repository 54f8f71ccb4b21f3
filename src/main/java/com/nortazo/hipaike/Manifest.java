/*
 * Holds the application's custom push message permission name as a string constant.
 */
package com.nortazo.hipaike;

public final class Manifest
{
    public static final class permission
    {
        public static final String JPUSH_MESSAGE="com.nortazo.hipaike.permission.JPUSH_MESSAGE";
    }
}
