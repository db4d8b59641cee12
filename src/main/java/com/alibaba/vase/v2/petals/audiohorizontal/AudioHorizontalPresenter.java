/*
 * Binds a horizontal audio card. After the base init, it pushes each model value into the matching
 * view setter, attaches tracking data to the rendered view, and sends taps on the whole item to
 * the model's action. The click listener is set once in the constructor and reads the model only
 * when a tap happens.
 */
package com.alibaba.vase.v2.petals.audiohorizontal;

import android.view.View;

import app.action.ActionRouter2;
import app.core.arch.item.ComponentItem;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

public class AudioHorizontalPresenter extends AbsPresenter<AudioHorizontalContract$Model, AudioHorizontalContract$View, ComponentItem> implements AudioHorizontalContract$Presenter<AudioHorizontalContract$Model, ComponentItem>, View.OnClickListener {

    public AudioHorizontalPresenter(String s, String s1, View itemView, IService service, String id) {
        super(s, s1, itemView, service, id);
        if (itemView != null) {
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        AudioHorizontalContract$Model model = mModel;
        AudioHorizontalContract$View view = mView;
        // Runs hideAll on the image before showSummary and setTopRight set this item's labels;
        // reversing the order would wipe them.
        view.hideImageOverlays();
        view.loadImage(model.getImageUrl());
        view.setTitle(model.getTitle());
        view.setSubtitle(model.getSubtitle());
        view.setDesc(model.getDesc());
        view.setMoreDesc(model.getMoreDesc());
        view.showSummary(model.getSummary(), model.isScore());
        Mark mark = model.getMark();
        view.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        AbsPresenter.bindAutoTracker(view.getRenderView(), DebugModule.buildEntityParams(mData), "all_tracker");
    }

    @Override
    public void onClick(View v) {
        // The action is rebuilt from the current data on each tap.
        ActionRouter2.doAction(mService, mModel.getAction());
    }
}
