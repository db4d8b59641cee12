// Stand-in for the Alibaba crash reporter (outside SDK): a hook that may change a crash report before it is sent.
package com.alibaba.motu.crashreporter.youku;

import com.alibaba.motu.crashreporter.CrashReport;

public interface CrashInfoWrapper {
    CrashReport modify(CrashReport crashReport);
}
