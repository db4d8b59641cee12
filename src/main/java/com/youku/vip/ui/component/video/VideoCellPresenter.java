/*
 * Fills a video cell after the base init. Title, image, summary, corner mark and cell action go to
 * the view in that order. The subtitle slot then shows either a tappable tag or the plain
 * subtitle.
 */
package com.youku.vip.ui.component.video;

import android.view.View;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.view.IService;
import com.youku.uikit.arch.BasePresenter;

public class VideoCellPresenter extends BasePresenter<Contract$Model, Contract$View, ComponentItem> implements Contract$Presenter<Contract$Model, ComponentItem> {

    public VideoCellPresenter(String currentPageName, String sourceModule, View componentView, IService iService, String token) {
        super(currentPageName, sourceModule, componentView, iService, token);
    }

    @Override
    public void init(ComponentItem node) {
        super.init(node);

        mView.setTitle(mModel.getTitleText());
        mView.setImage(mModel.getImageUrl());
        mView.setSummary(mModel.getSummaryType(), mModel.getSummary());
        mView.setMarkText(mModel.getMarkText(), mModel.getMarkStyle());
        mView.bindAction(mModel.getAction());

        String tagTitle = mModel.getTagTitle();
        JSONObject tagAction = mModel.getTagAction();
        // A tag needs both a title and an action. For example, a "tag.title" with no "tag.action"
        // falls back to setSubtitle, which also clears any earlier tag styling and click handler.
        if(tagTitle != null && tagAction != null) {
            mView.setTag(tagTitle);
            mView.bindTagAction(tagAction);
        } else {
            mView.setSubtitle(mModel.getSubtitle());
        }
    }

}
