// Stand-in for com.whr.lib.baseui's FragmentUtils: lays a screen over a container on the back
// stack, and pops the top one.
package com.whr.lib.baseui.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentUtils {
    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId) {
        fm.beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    public static void popFragment(FragmentManager fm) {
        fm.popBackStack();
    }
}
