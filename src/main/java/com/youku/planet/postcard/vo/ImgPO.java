package com.youku.planet.postcard.vo;

import java.io.Serializable;

/** A picture of a comment (a video cover): its url and size in px. */
public class ImgPO implements Serializable {
    public String mPicUrl;
    public int mWidth;
    public int mHeight;
}
