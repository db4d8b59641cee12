// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): the app's settings for tracking.
package com.ut.mini;

import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

public interface IUTApplication {
    boolean isAliyunOsSystem();

    IUTRequestAuthentication getUTRequestAuthInstance();

    boolean isUTLogEnable();

    boolean isUTCrashHandlerDisable();

    IUTCrashCaughtListner getUTCrashCraughtListener();

    String getUTChannel();

    String getUTAppVersion();
}
