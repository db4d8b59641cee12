/*
 * Gives components of type 1095 and 1096 a separate view type for each render template URL, so
 * RecyclerView pools holders per template. It strips that offset again in onCreateViewHolder, so
 * the base adapter builds the holder from the plain type.
 */
package com.renvomex.searchsdk.onegaiax.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.adapter.VDefaultAdapter;

import java.util.List;

public class SearchAlveniaAdapter extends VDefaultAdapter<ComponentItem> {

    public SearchAlveniaAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int i) {
        int type = 0;
        // A position outside mData returns view type 0.
        if (mData != null && mData.size() > i) {
            List<ComponentItem> componentItemList = mData;
            ComponentItem componentItem = componentItemList.get(i);
            type = componentItemList.get(i).getType();
            JSONObject rawJson = null;
            if (type == 1096) {
                // Type 1096 reads the render data from its component's property, and 1095 from the
                // item's own property.
                rawJson = componentItem.getComponent().getProperty().getRawJson();
            } else if (type == 1095) {
                rawJson = componentItem.getProperty().getRawJson();
            }
            if (rawJson != null && rawJson.containsKey("render")) {
                JSONArray jsonArray = rawJson.getJSONArray("render");
                if (jsonArray != null && jsonArray.size() > 0 && jsonArray.getJSONObject(0) != null) {
                    String templateUrl = jsonArray.getJSONObject(0).getString("url");
                    if (!TextUtils.isEmpty(templateUrl)) {
                        // 保持原type的基础上乘以一个系数(10000)
                        type += (Math.abs(templateUrl.hashCode()) % 100000) * 10000;
                    }
                }
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(VBaseHolder alveniaHolder, int i) {
        super.onBindViewHolder(alveniaHolder, i);
    }


    @Override
    public VBaseHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 去掉模板url的hash部分，还原原始type
        int clearType = i % 10000;
        // For example, 31096 % 10000 gives 1096 back. Only 1095 and 1096 are replaced, and every
        // other type reaches the base adapter unchanged.
        switch (clearType) {
            case 1096:
            case 1095:
                i = clearType;
                break;
        }
        return super.onCreateViewHolder(viewGroup, i);
    }
}
