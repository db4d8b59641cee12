// Stand-in for the Alibaba member/account SDK (com.ali.user): nobody is signed in through it.
package com.ali.user.mobile.rpc;

public class OauthUserInfo {
    public String avatar;
    public String firstName;
    private boolean child;
    public boolean isChild() {
        return child;
    }
}
