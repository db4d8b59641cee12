// Stand-in for the Alibaba member/account SDK (com.ali.user): nobody is signed in through it.
package com.ali.user.open.core;

public class AliMemberSDK {
    /** No member service is registered here: every lookup finds none. */
    public static <T> T getService(Class<T> type) {
        return null;
    }

    /** The member SDK cannot start here: the callback is told it failed, on the calling thread. */
    public static void init(android.content.Context context, Object initParam, com.ali.user.open.core.callback.InitResultCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "member SDK unavailable");
        }
    }

}
