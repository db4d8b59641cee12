package com.youku.live.dago.widgetlib.view.usercard;

import java.io.Serializable;

/**
 * A user card tab answer: the user and a page of their videos.
 */
public class UserCardTabInfo implements Serializable {

    public UserCardInfo userCardVO;

    public UserCardVideoList recDataVO;
}
