// Stand-in for the Alibaba member/account SDK (com.ali.user): told the result of an SDK request.
package com.ali.user.open.core.callback;

public interface MemberCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
