// Stand-in for the Honor ID SDK (com.hihonor.cloudservice): the options of an account sign-in;
// t is the default (the basic profile scope, no client id, token and auth code wanted).
package com.hihonor.cloudservice.support.account.request;

import com.hihonor.cloudservice.support.api.entity.auth.PermissionInfo;
import com.hihonor.cloudservice.support.api.entity.auth.Scope;
import com.hihonor.cloudservice.support.feature.request.AbstractSignInOptions;

import java.util.Collections;
import java.util.Set;

public class SignInOptions extends AbstractSignInOptions {
    public static final SignInOptions t = new SignInOptions(
            Collections.singleton(new Scope("https://www.hihonor.com/auth/account/base.profile")),
            Collections.<PermissionInfo>emptySet(), null, null, null, false, false, false, true, true, null, null);

    public final String nonce;
    public final boolean idTokenRequested;
    public final boolean emailRequested;
    public final boolean profileRequested;
    public final String accountName;
    public final String extra;

    public SignInOptions(Set<Scope> scopes, Set<PermissionInfo> permissions, String clientId, String nonce,
            String loginChannel, boolean idTokenRequested, boolean emailRequested, boolean profileRequested,
            boolean requireAccessToken, boolean requireAuthCode, String accountName, String extra) {
        super(scopes, permissions, clientId, loginChannel, requireAccessToken, requireAuthCode);
        this.nonce = nonce;
        this.idTokenRequested = idTokenRequested;
        this.emailRequested = emailRequested;
        this.profileRequested = profileRequested;
        this.accountName = accountName;
        this.extra = extra;
    }
}
