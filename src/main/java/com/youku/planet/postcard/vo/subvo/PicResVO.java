package com.youku.planet.postcard.vo.subvo;

public class PicResVO {
    public boolean mIsPlaceHolder;
    public int mLength;
    public String mPicUrl;
    public int mWidth;
    public int realIndex;
    private String imageUrl;
    public String getImageUrl() {
        return imageUrl;
    }
    private boolean gif;
    public boolean isGif() {
        return gif;
    }
}
