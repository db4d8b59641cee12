// Stand-in for the Alibaba trade SDK gateway adapter (com.alibaba.baichuan): the answer of a gateway call.
package com.alibaba.baichuan.android.trade.adapter.mtop;

public class NetworkResponse {
    public boolean isSuccess;
    public String errorCode;
    public String errorMsg;
    /** The "data" object of the answer as JSON text. */
    public String jsonData;
}
