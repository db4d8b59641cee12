/*
 * Holds plain login request data: the requested scopes, a token and a name.
 */
package account.model;

import com.hihonor.cloudservice.support.api.entity.auth.Scope;

import java.util.ArrayList;

public class AuthRequest {
    /**
     * 权限范围列表
     */
    public ArrayList<Scope> scopes;

    public String token;

    public String name;
}
