package com.youku.socialcircle.data;

import com.youku.uikit.base.BaseBean;

/**
 * The fast publish card: its title and background, the publish page its action opens, and the
 * egg shown once a post has been published.
 */
public class FastPublishBean extends BaseBean {
    public String backgroundImg;
    public BaseBean eggInfo;

    /** The egg is shown only when the card carries one. */
    public boolean showEgg() {
        return eggInfo != null;
    }
}
