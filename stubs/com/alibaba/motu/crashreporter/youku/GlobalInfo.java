// Stand-in for the Alibaba crash reporter (com.alibaba.motu.crashreporter): global switches; crash extra info is never uploaded here.
package com.alibaba.motu.crashreporter.youku;

public class GlobalInfo {
    public static volatile boolean mUploadYKExtraInfo = false;
    /** Whether child processes report crashes on their own. */
    public static volatile boolean mChildProcessAlone = false;
}
