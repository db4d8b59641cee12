package com.youku.comment.postcard.data;

import java.io.Serializable;

/**
 * The comment page's own settings from the global config ("pageConfig").
 */
public class PageConfig implements Serializable {
    /** The page title; the page falls back to its built-in title when empty. */
    public String pageTitle;
    /** The title and hint of the post editor; the page falls back to its built-in ones when empty. */
    public String editTitle;
    public String editHint;
}
