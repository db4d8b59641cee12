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

    /** Binds the signed-in account to one on site, from activity. */
    void bind(android.app.Activity activity, String site, Map<String, String> params, UccCallback callback);

    /** Signs in on site with the account's trust (e.g. a refresh token in params), from activity. */
    void trustLogin(android.app.Activity activity, String site, Map<String, String> params, UccCallback callback);

    /** Gives the SDK the source of the account's user tokens. */
    void setUccDataProvider(UccDataProvider provider);
}
