// Stand-in for the Alibaba member auth SDK (com.ali.auth.third): keeps the current member
// session; null means logged out.
package com.ali.auth.third.core.service.impl;

import com.ali.auth.third.core.model.Session;

public class CredentialManager {
    public static final CredentialManager INSTANCE = new CredentialManager();

    private volatile Session session;

    public Session getSession() {
        return session;
    }

    public void logout() {
        session = null;
    }
}
