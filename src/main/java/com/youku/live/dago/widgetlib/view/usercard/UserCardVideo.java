package com.youku.live.dago.widgetlib.view.usercard;

import java.io.Serializable;

/**
 * One video on a user card's video list.
 */
public class UserCardVideo implements Serializable {

    /** The cover image url. */
    public String img;

    public String title;
}
