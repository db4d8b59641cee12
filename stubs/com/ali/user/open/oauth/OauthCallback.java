// Stand-in for the Alibaba member SDK's OAuth (com.ali.user.open.oauth): how an authorization ends.
package com.ali.user.open.oauth;

import java.util.Map;

public interface OauthCallback {
    /** The platform authorized; info holds what it sent back (open id, session ...). */
    void onSuccess(String platform, Map info);

    void onFail(String platform, int code, String message);
}
