package com.ali.comic.sdk.data.entity;

import android.text.TextUtils;

import com.ali.comic.baseproject.data.entity.BaseBean;

/**
 * One page image of a comic chapter in the reader: its chapter, place (seq), size, and the image
 * urls (the reader's compressed one and the original).
 */
public class ComicChapterPage extends BaseBean {
    public String chid;
    public int seq;
    public int width;
    public int height;
    public String imageUrl;
    public String originalUrl;

    public String getChid() {
        return chid;
    }

    public int getSeq() {
        return seq;
    }

    /** The original image when asked for and there is one, else the reader's image. */
    public String getLoadUrl(boolean original) {
        return original && !TextUtils.isEmpty(originalUrl) ? originalUrl : imageUrl;
    }
}
