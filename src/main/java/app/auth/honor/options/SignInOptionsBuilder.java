/*
 * Mutable holder of sign-in settings that build turns into a SignInOptions. Callers fill the
 * public fields, then call build, which passes every field by position plus three fixed false
 * flags and two nulls. Strings default to empty rather than null, the sets start empty, and both
 * require flags start true.
 */
package app.auth.honor.options;

import com.hihonor.cloudservice.support.account.request.SignInOptions;
import com.hihonor.cloudservice.support.api.entity.auth.PermissionInfo;
import com.hihonor.cloudservice.support.api.entity.auth.Scope;

import java.util.HashSet;
import java.util.Set;

public class SignInOptionsBuilder {
    public String deviceType = "";
    public String nonce = "";
    public Set<PermissionInfo> permissions = new HashSet();
    public boolean requireAccessToken = true;
    public boolean requireAuthCode = true;
    public Set<Scope> scopes = new HashSet();
    public String state = "";

    public SignInOptions build() {
        return new SignInOptions(this.scopes, this.permissions, this.state, this.nonce, this.deviceType, false, false, false, this.requireAccessToken, this.requireAuthCode, null, null);
    }
}
