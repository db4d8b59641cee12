// Stand-in for the Alibaba member auth SDK (com.ali.auth.third): member login.
package com.ali.auth.third.login;

import com.ali.auth.third.core.callback.LoginCallback;

public interface LoginService {
    boolean checkSessionValid();

    void auth(LoginCallback callback);
}
