package com.youku.android.liveservice.bean;

import java.io.Serializable;

/**
 * One stream (scene) of a live room, bound by fastjson: its ids, name and cover, pay state, sort
 * order, the edge server parameters (JSON text) and its place in the mixed picture.
 */
public class Stream implements Serializable {
    public String liveId;
    public String sceneId;
    public String name;
    public String imgMUrl;
    public String edgeParam;
    public int liveStatus;
    public int sort;
    public int sceneType;
    public int defaultScene;
    public int gridView;
    public int arAlgo;
    public boolean paid;
    public boolean userPaid;
    public String paidCornerMark;
    public FVVInfo sixDofInfo;
    public MixInfo mixInfo;

    /** Where a stream sits in the mixed picture. */
    public static class MixInfo implements Serializable {
        public int indexX;
        public int indexY;
        public int width;
        public int height;
    }
}
