/*
 * Binds one timeline item. On init it loads the item image at a fixed size with an added
 * simpleKey=1 query parameter, tags the render view with the style's palette color when one is
 * set, and binds an auto tracker. Play-start, stop-and-release and voice-status messages go to the
 * owning component, and all other messages go to the base presenter.
 */
package com.alibaba.vasecommon.petals.timelinecitem.presenter;

import android.text.TextUtils;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vasecommon.petals.timelinecitem.model.PhoneTimelineCModel;
import com.alibaba.vasecommon.petals.timelinecitem.view.PhoneTimelineCView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.phone.phenix.PhenixUtil;

import java.util.Map;

public class PhoneTimelineCPresenter extends AbsPresenter<PhoneTimelineCModel, PhoneTimelineCView, ComponentItem> {
    public PhoneTimelineCPresenter(String modelClassName, String viewClassName, View view, IService mService, String config) {
        super(modelClassName, viewClassName, view, mService, config);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        PhoneTimelineCView view = mView;
        String img = mModel.getImg();
        if (view.imageView != null) {
            int width = DimenUtils.getDimen(R.dimen.resource_size_70);
            int height = DimenUtils.getDimen(R.dimen.resource_size_92);
            String resuzeFinalUrl = PhenixUtil.getInstance.getFinalImageUrl(img, width, height);
            if (!TextUtils.isEmpty(resuzeFinalUrl)) {
                // The marker is appended as an extra query parameter, using & when the URL already
                // has a query and ? otherwise. An empty result is stored and loaded unchanged.
                if (resuzeFinalUrl.contains("?")) {
                    resuzeFinalUrl = MiscUtils.concat(resuzeFinalUrl, "&simpleKey=1");
                } else {
                    resuzeFinalUrl = MiscUtils.concat(resuzeFinalUrl, "?simpleKey=1");
                }
            }
            view.imageUrl = resuzeFinalUrl;
            ImageLoader.loadImage(view.imageView, resuzeFinalUrl, false);
        }

        // A palette color of 0 counts as unset, and then no tag is written.
        if (hasPaletteColor())
            mView.getRenderView().setTag(R.id.tag_css_color,
                    mModel.timelineStyleValue.paletteColor);
        bindAutoTracker(mView.getRenderView(), DebugModule.buildEntityParams(item), null);
    }

    @Override
    public boolean onMessage(String type, Map map) {
        // 将消息发给时光轴组件去处理
        boolean isPlayPauseStop;
        if ("kubus://playstate/notify_play_start".equals(type)
                || "kubus://playstate/notify_stop_and_release".equals(type)
                || "kubus://playstate/notify_voice_status_changed".equals(type)) {
            isPlayPauseStop = true;
        } else {
            isPlayPauseStop = false;
        }
        // For these three messages the component's result is returned as is, and the base
        // presenter never sees them.
        if (isPlayPauseStop){
            return mData.getComponent().onMessage(type, map);
        }
        return super.onMessage(type, map);
    }

    public boolean hasPaletteColor() {
        return mModel.timelineStyleValue != null && mModel.timelineStyleValue.paletteColor != 0;
    }
}
