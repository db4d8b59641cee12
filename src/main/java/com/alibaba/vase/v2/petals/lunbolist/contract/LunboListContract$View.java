/*
 * View contract for the lunbo list: it gives the presenter its RecyclerView and accepts a
 * parameter map and extra JSON.
 */
package com.alibaba.vase.v2.petals.lunbolist.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$View;

import java.util.Map;

public interface LunboListContract$View<P extends LunboListContract$Presenter> extends IContract$View<P> {

    RecyclerView getRecyclerView();

    void setParamMap(Map paramMap);

    void setJsonExtra(JSONObject extra);
}
