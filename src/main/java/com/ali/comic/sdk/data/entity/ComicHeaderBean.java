package com.ali.comic.sdk.data.entity;

import com.ali.comic.baseproject.data.entity.BaseBean;

import java.util.List;

/**
 * The reader's book header item: the book's name, tags and description.
 */
public class ComicHeaderBean extends BaseBean {
    public String name;
    public List<String> tags;
    public String description;

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getDescription() {
        return description;
    }
}
