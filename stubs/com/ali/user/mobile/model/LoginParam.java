// Stand-in for the Alibaba user (sign-in) SDK's sign-in parameters: the kind of token and the token.
package com.ali.user.mobile.model;

public class LoginParam {
    public String tokenType;
    public String token;
}
