// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): adds data to a crash record.
package com.ut.mini.crashhandler;

import java.util.Map;

public interface IUTCrashCaughtListner {
    Map<String, String> onCrashCaught(Thread thread, Throwable throwable);
}
