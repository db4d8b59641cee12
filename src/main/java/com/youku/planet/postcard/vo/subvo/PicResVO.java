package com.youku.planet.postcard.vo.subvo;

public class PicResVO {
    public boolean mIsPlaceHolder;
    public int mLength;
    public String mPicUrl;
    public int mWidth;
    public int realIndex;
    private String imageUrl;
    /** The picture's url (mPicUrl when no other url was set). */
    public String getImageUrl() {
        return imageUrl != null ? imageUrl : mPicUrl;
    }
    private boolean gif;
    public boolean isGif() {
        return gif;
    }
}
