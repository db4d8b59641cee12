// Stand-in for the Alibaba member auth SDK (com.ali.auth.third): told how a login attempt ended.
package com.ali.auth.third.core.callback;

import com.ali.auth.third.core.model.Session;

public interface LoginCallback {
    void onSuccess(Session session);

    void onFailure(int code, String msg);
}
