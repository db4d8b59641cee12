package com.youku.personchannel.card.header.drawer.list.data;

import java.io.Serializable;

/**
 * One entry of the header's recommendation drawer (HeaderVO.RecommendHeaderItem.recommendHeader).
 */
public class RecommendHeaderBean implements Serializable {
    /** The account's encoded id, its name and avatar. */
    public String uid;
    public String name;
    public String avatar;
}
