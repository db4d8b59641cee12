package com.app.feed.data.follow;

import java.io.Serializable;

/**
 * An uploader offered for following in a detail page's follow card: the account's id and the
 * name shown for it.
 */
public class FollowData implements Serializable {
    public String uid;
    public String title;

    public String getTitle() {
        return title;
    }
}
