// Stand-in for the Alibaba trade SDK gateway adapter (com.alibaba.baichuan): sends gateway calls.
package com.alibaba.baichuan.android.trade.adapter.mtop;

public interface NetworkClient {
    interface NetworkRequestListener {
        void onSuccess(int requestType, NetworkResponse response);

        void onError(int requestType, NetworkResponse response);
    }

    boolean sendRequest(NetworkRequestListener listener, NetworkRequest request);
}
