package com.youku.usercenter.passport.data;

/** Names of the third-party sign-in platforms. */
public class SNSLoginData {
    public static final String PLATFORM_HONOR = "honor";
}
