// Stand-in for the Honor ID SDK (com.hihonor.cloudservice): a permission asked for at sign-in.
package com.hihonor.cloudservice.support.api.entity.auth;

public class PermissionInfo {
    public final String permission;

    public PermissionInfo(String permission) {
        this.permission = permission;
    }
}
