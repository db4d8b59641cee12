/*
 * After the base init, fills the head-keyword row from the model's DTO. It shows an optional left
 * icon, sets and styles the title, and shows an optional nav image. It then attaches a click
 * listener and an action tracker to the nav image.
 */
package com.alibaba.vase.v2.petals.child.head_keyword;

import android.text.TextUtils;
import android.view.View;

import app.ui.style.text.color.util.AdStatsReporter;
import app.vase.child.keyword.HeadKeywordClickListener;
import c.q0.g4.util.AppUtils2;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.head_keyword.dto.ChildHeadKeywordDTO;
import com.youku.arch.view.IService;
import com.youku.phone.child.vase.base.CPresenter;

/**
 * a CPresenter
 */
public class ChildHeadKeywordPresenter extends CPresenter<ChildHeadKeywordModel, ChildHeadKeywordView> {

    public ChildHeadKeywordPresenter(String token, String uuid, View view, IService dinamicService, String token1) {
        super(token, uuid, view, dinamicService, token1);
    }

    @Override
    public void init(ComponentItem ut) {
        super.init(ut);
        ChildHeadKeywordDTO data = mModel.keyword;

        // With no DTO nothing here runs, so the views keep whatever state the layout or an earlier
        // bind left them in.
        if (data != null) {
            // An empty or null URL hides the view instead of loading it, and GONE also removes it
            // from the layout.
            if (TextUtils.isEmpty(data.icon)) {
                mView.leftIcon.setVisibility(View.GONE);
            } else {
                mView.leftIcon.setVisibility(View.VISIBLE);
                mView.leftIcon.setImageUrl(data.icon);
            }
            mView.title.setText(data.title);
            // The style is applied after setText, using the style visitor's sceneTitleColor entry.
            AdStatsReporter.applyTextStyle(mView.title, mView.getStyleVisitor(), "sceneTitleColor");

            if (TextUtils.isEmpty(data.img)) {
                mView.navIcon.setVisibility(View.GONE);
            } else {
                mView.navIcon.setVisibility(View.VISIBLE);
                mView.navIcon.setImageUrl(data.img);
            }
            // The listener and tracker are attached even when navIcon was just set GONE, so they
            // only matter once the image is shown.
            mView.navIcon.setOnClickListener(new HeadKeywordClickListener(mView, data));
            AppUtils2.bindActionTracker(mView.navIcon, data.action, null);
        }
    }

}
