package com.youku.android.smallvideo.petals.svfollowup.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.smallvideo.petals.svfollowup.bean.FollowUploadersRecBean;
import com.youku.android.smallvideo.petals.svfollowup.contract.FollowUploadersRecContract;
import com.youku.arch.v2.view.AbsModel;

import java.util.ArrayList;
import java.util.List;

import app.core.arch.item.ComponentItem;

/**
 * The uploaders of the follow-uploaders card: the "uploaders" list of the item's data.
 */
public class FollowUploadersRecModel extends AbsModel<ComponentItem> implements FollowUploadersRecContract.Model<ComponentItem> {

    public List<FollowUploadersRecBean> uploaders = new ArrayList<>();

    @Override
    public void parseModel(ComponentItem item) {
        List<FollowUploadersRecBean> list = new ArrayList<>();
        JSONObject data = item != null && item.getProperty() != null ? item.getProperty().getData() : null;
        JSONArray array = data != null ? data.getJSONArray("uploaders") : null;
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject one = array.getJSONObject(i);
                if (one != null) {
                    list.add(one.toJavaObject(FollowUploadersRecBean.class));
                }
            }
        }
        uploaders = list;
    }

    @Override
    public List<FollowUploadersRecBean> getUploaders() {
        return uploaders;
    }
}
