package com.youku.community.postcard.module.h_avator;

import java.io.Serializable;

/**
 * A user's identity as the community service sends it: its title and the identity types with
 * their badge icons. type 1, 2 and 3 mark certified kinds of users; type3 1001 marks an official
 * account.
 */
public class IdentityVO implements Serializable {
    public String title;
    public TypeBean type;
    public TypeBean type3;
    /** The star label shown next to the name (starTag of the server data). */
    public String starTag;

    /** One identity type and its badge. */
    public static class TypeBean implements Serializable {
        public int type;
        public String icon;
    }
}
