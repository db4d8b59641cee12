package com.youku.android.liveservice.bean;

import java.io.Serializable;

/** Pay state of one scene of a live room, bound by fastjson; userPaid 1 when the user paid. */
public class SceneInfo implements Serializable {
    public String sceneId;
    public int userPaid;
}
