package com.youku.planet.postcard.vo;

/** The pictures part of a comment card; the rest of the card content comes from BaseCardContentVO. */
public class ImageCardContentVO extends BaseCardContentVO {
    public java.util.List<com.youku.planet.postcard.vo.subvo.PicResVO> mImageList;
}
