// Stand-in for the passport/sign-in SDK (com.youku.usercenter.passport): nobody is signed in unless a caller signs in.
package com.youku.usercenter.passport;

public class PassportTheme {
    public static final String THEME_TUDOU = "theme_tudou";
    private int logo;
    public int getLogo() {
        return logo;
    }
}
