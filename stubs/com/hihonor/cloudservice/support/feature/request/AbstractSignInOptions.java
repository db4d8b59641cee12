// Stand-in for the Honor ID SDK (com.hihonor.cloudservice): what a sign-in asks for, in the
// fields the SDK ships (n scopes, o permissions, p client id, q login channel, r whether an
// access token and s whether an auth code is wanted).
package com.hihonor.cloudservice.support.feature.request;

import com.hihonor.cloudservice.support.api.entity.auth.PermissionInfo;
import com.hihonor.cloudservice.support.api.entity.auth.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class AbstractSignInOptions implements sdk.client.ApiDescriptor.Options {
    public final Set<Scope> n;
    public final Set<PermissionInfo> o;
    public final String p;
    public final String q;
    public final boolean r;
    public final boolean s;

    protected AbstractSignInOptions(Set<Scope> scopes, Set<PermissionInfo> permissions, String clientId,
            String loginChannel, boolean requireAccessToken, boolean requireAuthCode) {
        this.n = scopes == null ? Collections.<Scope>emptySet() : new HashSet<>(scopes);
        this.o = permissions == null ? Collections.<PermissionInfo>emptySet() : new HashSet<>(permissions);
        this.p = clientId;
        this.q = loginChannel;
        this.r = requireAccessToken;
        this.s = requireAuthCode;
    }
}
