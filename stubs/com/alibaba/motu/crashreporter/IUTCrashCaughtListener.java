// Stand-in for the Alibaba crash reporter (com.alibaba.motu.crashreporter): adds data to a crash record.
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}
