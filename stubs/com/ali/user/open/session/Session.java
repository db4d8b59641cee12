// Stand-in for the Alibaba user-open (UCC) SDK: a signed-in session of a site.
package com.ali.user.open.session;

public class Session {
    /** The session id (sid). */
    public String sid;
    public String userId;
    public String nick;
    /** Sign-in time and expiry, in seconds since the epoch; 0 when unknown. */
    public long loginTime;
    public long expireIn;
}
