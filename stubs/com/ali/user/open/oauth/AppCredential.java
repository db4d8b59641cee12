// Stand-in for the Alibaba member SDK's OAuth (com.ali.user.open.oauth): the app's registration
// with a partner platform (app key, requested scope, redirect url).
package com.ali.user.open.oauth;

public class AppCredential {
    public String appKey;
    public String scope;
    public String redirectUrl;
}
