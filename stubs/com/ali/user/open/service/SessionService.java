// Stand-in for the Alibaba user-open (UCC) SDK's session service.
package com.ali.user.open.service;

public interface SessionService {
    boolean isSessionValid(String site);

    com.ali.user.open.session.Session getSession(String site);
}
