package com.alimm.xadsdk.base.model.point;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of a scene ad position (time point) request, read and written by fastjson: the
 * request's id and the positions of the ads in the video. The list is null when the key is absent.
 */
public class SceneAdPositionInfo implements Serializable {

    @JSONField(name = "REQID")
    private String mRequestId;

    @JSONField(name = "POINTS")
    private ArrayList<FenmeNixLocInfo> mFenmeNixLocInfoList;

    @JSONField(name = "REQID")
    public String getRequestId() {
        return mRequestId;
    }

    @JSONField(name = "REQID")
    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }

    @JSONField(name = "POINTS")
    public ArrayList<FenmeNixLocInfo> getFenmeNixLocInfoList() {
        return mFenmeNixLocInfoList;
    }

    @JSONField(name = "POINTS")
    public void setFenmeNixLocInfoList(ArrayList<FenmeNixLocInfo> list) {
        this.mFenmeNixLocInfoList = list;
    }
}
