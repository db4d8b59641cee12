// Stand-in for the Alibaba member/account SDK (com.ali.user): its Taobao sign-in service.
package com.ali.user.open.tbauth;

import passport.core.taobao.TaobaoLogoutCallback;

public interface TbAuthService {
    void logout(TaobaoLogoutCallback callback);
}
