/*
 * Base item holder for the recommend list: subclasses fill their views from one item's JSON in
 * bindData, and may use the CSS binder and presenter fields set from outside.
 */
package com.youku.vip.ui.component.recommend.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.youku.css.binder.CssBinder;
import com.youku.vip.ui.component.recommend.RecommendContract$Presenter;

public abstract class AbsRmdViewHolder extends RecyclerView.ViewHolder {
    public CssBinder cssBinder;
    public RecommendContract$Presenter presenter;

    public AbsRmdViewHolder(View view) {
        super(view);
    }

    public abstract void bindData(JSONObject itemJson);

    public void setPresenter(RecommendContract$Presenter recommendContract$Presenter) {
        this.presenter = recommendContract$Presenter;
    }
}
