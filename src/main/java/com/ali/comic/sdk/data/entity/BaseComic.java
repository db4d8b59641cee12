package com.ali.comic.sdk.data.entity;

import com.ali.comic.baseproject.data.entity.ComicAction;

/**
 * A comic book as a list shows it: name, subtitle, cover, and the action that opens it.
 */
public class BaseComic {
    public String name;
    public String subTitle;
    public String logoUrl;
    public ComicAction action;

    public String getName() {
        return name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public ComicAction getAction() {
        return action;
    }
}
