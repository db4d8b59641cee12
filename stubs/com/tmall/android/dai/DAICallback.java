// Stand-in for the Tmall on-device AI SDK (com.tmall.android.dai): told how a compute run ended.
package com.tmall.android.dai;

import java.util.Map;

public interface DAICallback {
    void onSuccess(Map<String, Object> result);

    void onError(String errorCode, String errorMsg);
}
