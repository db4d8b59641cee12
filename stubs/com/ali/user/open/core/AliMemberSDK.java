// Stand-in for the Alibaba member/account SDK (com.ali.user): nobody is signed in through it.
package com.ali.user.open.core;

public class AliMemberSDK {
    /** No member service is registered here: every lookup finds none. */
    public static <T> T getService(Class<T> type) {
        return null;
    }

}
