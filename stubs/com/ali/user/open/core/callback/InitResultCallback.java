// Stand-in for the Alibaba member/account SDK (com.ali.user): told how the SDK's start went.
package com.ali.user.open.core.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
