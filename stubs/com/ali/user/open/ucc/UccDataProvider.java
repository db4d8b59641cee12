// Stand-in for the Alibaba member/account SDK (com.ali.user): the app hands the SDK's account
// linking a user token through this.
package com.ali.user.open.ucc;

import com.ali.user.open.core.callback.MemberCallback;

public interface UccDataProvider {
    void getUserToken(String openBizCode, MemberCallback<String> callback);
}
