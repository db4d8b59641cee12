/*
 * Shows a power item as a single image. setImage loads an address into the pi_item image view, and
 * bindAction makes a tap on that image run the given JSON action through VipActionHelper.
 */
package com.youku.vip.ui.component.userpower.item;

import android.view.View;

import vip.action.VipActionHelper;
import app.vip.center.ImageLoader;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.v2.view.AbsView;

public class PowerItemView extends AbsView<PowerItemContract$Presenter>
    implements PowerItemContract$View<PowerItemContract$Presenter> {

    public final TUrlImageView imageView;

    public PowerItemView(View view) {
        super(view);
        imageView = (TUrlImageView)view.findViewById(R.id.pi_item);
    }

    @Override
    public void bindAction(JSONObject action) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VipActionHelper.doActionJson(v.getContext(), action);
            }
        });
        // Tracking parameters are built from the presenter's getData, so mPresenter must be
        // attached before bindAction runs; they are bound to the image under the "all_tracker"
        // key.
        AbsPresenter.bindAutoTracker(imageView, DebugModule.buildEntityParams(mPresenter.getData()), "all_tracker");
    }

    @Override
    public void setImage(String uri) {
        ImageLoader.load(imageView, uri);
    }
}
