package com.youku.live.dago.widgetlib.view.usercard;

import java.io.Serializable;

/**
 * The mtop answer of a user card tab request; its data is the tab info.
 */
public class UserCardTabInfoResponse implements Serializable {

    public UserCardTabInfo data;
}
