package com.youku.vip.ui.component.recommend;

import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;
import com.youku.uikit.arch.BasePresenter;

public class RecommendPresenter extends BasePresenter<RecommendContract$Model, RecommendContract$View, ComponentItem> implements RecommendContract$Presenter<RecommendContract$Model, ComponentItem> {
    public RecommendPresenter(String str, String str2, View view, IService iService, String str3) {
        super(str, str2, view, iService, str3);
        if (AppContextHolder.debug) {
            StringBuilder builder = MiscUtils.newStringBuilder("RecommendPresenter() called with: mClassName = [", str, "], vClassName = [", str2, "], renderView = [");
            builder.append(view);
            builder.append("], iService = [");
            builder.append(iService);
            builder.append("], config = [");
            builder.append(str3);
            builder.append("]");
            builder.toString();
        }
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        this.mView.showData(this.mModel.getImageData(), this.mModel.getItemList());
        this.mView.setTitle(this.mModel.getTitle());
        this.mView.setIcon(this.mModel.getIcon());
    }
}
