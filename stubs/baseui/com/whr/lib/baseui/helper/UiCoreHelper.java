// Stand-in for com.whr.lib.baseui's UiCoreHelper: its proxy keeps the login state.
package com.whr.lib.baseui.helper;

public class UiCoreHelper {
    private static final Proxy PROXY = new Proxy();

    public static Proxy getProxy() {
        return PROXY;
    }

    public static class Proxy {
        private boolean mLogin;

        public void login(boolean login) {
            mLogin = login;
        }
    }
}
