// Stand-in for the Alibaba user-open (UCC) SDK's account service: trust login, session and logout
// of a site ("laifeng"). AliMemberSDK here registers no implementation.
package com.ali.user.open.ucc;

import android.content.Context;

import java.util.Map;

import com.ali.user.open.session.Session;

public interface UccService {
    Session getSession(String site);

    void trustLogin(String site, Map<String, String> params, UccCallback callback);

    void logout(Context context, String site);
}
