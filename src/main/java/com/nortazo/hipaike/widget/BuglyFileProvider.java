/*
 * Extends the support-library FileProvider and adds no behavior of its own.
 */
package com.nortazo.hipaike.widget;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
    public BuglyFileProvider() {
    }
}
