/*
 * Binds one age video card from its AgeVideoDTO. It sets the image with an optional corner mark
 * and bottom text, an optional title and subtitle, and up to two labels. It also attaches a click
 * listener and an action tracker to the whole card. A text part whose value is empty is hidden, so
 * a bind with a DTO does not leave an earlier item's title, subtitle or labels visible.
 */
package com.alibaba.vase.v2.petals.child.age_video;

import android.text.TextUtils;
import android.view.View;

import vip.action.VipActionHelper;
import vase.child.agevideo.AgeVideoClickListener;
import app.core.arch.item.ComponentItem;
import c.q0.g4.util.AppUtils2;

import com.alibaba.vase.v2.petals.child.age_video.dto.AgeVideoDTO;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

public class AgeVideoPresenter extends CPresenter<AgeVideoModel, AgeVideoView> {

    public AgeVideoPresenter(String optType, String taskCode, View inflate, IService service, String pageName) {
        super(optType, taskCode, inflate, service, pageName);
    }

    @Override
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        AgeVideoView view = this.mView;
        AgeVideoDTO dto = this.mModel.dto;
        // A missing DTO returns early, leaving every view and listener as the last bind left it.
        if (dto == null) {
            return;
        }
        // bind image
        view.image.hideAll();
        // The image is loaded before the optional overlays, and each overlay is set only when its
        // data is present.
        view.image.setImageUrl(dto.img);
        if (dto.mark != null) {
            view.image.setTopRight(DebugModule.getMarkText(dto.mark), DebugModule.getMarkTypeCode(dto.mark));
        }
        // Bottom text needs both the summary and its type; if either is empty, no bottom text is
        // applied.
        if (!TextUtils.isEmpty(dto.summary) && !TextUtils.isEmpty(dto.summaryType)) {
            VipActionHelper.applyBottomText(view.image, dto.summary, dto.summaryType);
        }

        // bind title
        if (TextUtils.isEmpty(dto.title)) {
            view.titleText.setVisibility(View.GONE);
        } else {
            view.titleText.setVisibility(View.VISIBLE);
            view.titleText.setText(dto.title);
        }

        // bind subtitle
        if (TextUtils.isEmpty(dto.subtitle)) {
            view.subtitleText.setVisibility(View.GONE);
        } else {
            view.subtitleText.setVisibility(View.VISIBLE);
            view.subtitleText.setText(dto.subtitle);
        }

        // bind labels
        if (dto.labels != null && dto.labels.size() > 0) {
            view.bindLabel(dto.labels.get(0), view.label0Text);
            if (dto.labels.size() > 1) {
                view.bindLabel(dto.labels.get(1), view.label1Text);
            } else {
                view.label1Text.setVisibility(View.GONE);
            }
        } else {
            view.label0Text.setVisibility(View.GONE);
            view.label1Text.setVisibility(View.GONE);
        }

        // click
        view.renderView.setOnClickListener(new AgeVideoClickListener(view, dto));

        // The tracker goes on the same render view that received the click listener.
        AppUtils2.bindActionTracker(view.renderView, dto.action, null);
    }

}
