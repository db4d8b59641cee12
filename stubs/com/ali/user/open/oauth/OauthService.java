// Stand-in for the Alibaba member SDK's OAuth (com.ali.user.open.oauth): authorizes with a partner
// platform (e.g. "taobao") and tells the callback how it ended.
package com.ali.user.open.oauth;

import android.app.Activity;

import java.util.Map;

public interface OauthService {
    void oauth(Activity activity, String platform, Map<String, String> params, OauthCallback callback);
}
