package com.youku.laifeng.baselib.commonwidget.webview;

/** One entry of a page's checkMethod request: the bridge method name ("mn") it wants to know about. */
public class LFJavaScriptMethodCheckMethodInfo {
    public String mn;
}
