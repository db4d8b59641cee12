package com.youku.planet.postcard.vo;

import java.io.Serializable;

/** A tag of a comment card, by its id. */
public class PostcardTagItemVO implements Serializable {
    public long mTagId;
}
