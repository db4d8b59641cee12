package com.youku.android.ykadsdk.dto;

import java.io.Serializable;

/**
 * One ad slot asked for by a video page: the ad point and impression id, the screen the card
 * sits on, and how many ads are wanted.
 */
public class VideoPageAdReqDTO implements Serializable {
    public long adPoint;
    public long impId;
    public int screenNum;
    public int reqAdNum;
}
