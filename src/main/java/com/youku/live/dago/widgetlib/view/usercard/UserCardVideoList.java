package com.youku.live.dago.widgetlib.view.usercard;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a user card's video list (the recDataVO of a card tab answer).
 */
public class UserCardVideoList implements Serializable {

    public List<UserCardVideo> itemList;

    /** Whether a next page can be requested. */
    public boolean hasNext;

    /** The offset to request the next page from. */
    public int offset;
}
