// Stand-in for the Alibaba user-open (UCC) SDK's session service.
package com.ali.user.open.service;

public interface SessionService {
    boolean isSessionValid(String site);
}
