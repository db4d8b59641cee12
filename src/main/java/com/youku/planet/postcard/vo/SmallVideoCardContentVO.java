package com.youku.planet.postcard.vo;

import java.io.Serializable;

/** The video of a comment card: its id and code, length text, cover and where it opens. */
public class SmallVideoCardContentVO implements Serializable {
    public String mVideoId;
    public String mVideoCode;
    public String mDuration;
    public String mVideoCover;
    public int mVideoWidth;
    public int mVideoHeight;
    public String mJumpUrl;
    public TextCardContentVO mTextCardContentVO;
}
