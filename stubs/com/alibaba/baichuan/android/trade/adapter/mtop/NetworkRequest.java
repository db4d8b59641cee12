// Stand-in for the Alibaba trade SDK gateway adapter (com.alibaba.baichuan): one gateway call.
package com.alibaba.baichuan.android.trade.adapter.mtop;

import java.util.Map;

public class NetworkRequest {
    public String apiName;
    public String apiVersion;
    public boolean needLogin;
    public boolean needCache;
    public boolean needAuth;
    public boolean needWua;
    public int requestType;
    public boolean isPost;
    /** Timeout in seconds. */
    public int timeOut;
    public Map<String, String> extHeaders;
    public Map<String, String> paramMap;
}
