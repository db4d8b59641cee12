/*
 * Decides on init whether the publish-video guide card stays on the page. It reads a token from
 * the item's property data and asks VideoNewsHelper for the matching upload records. A null result
 * schedules removal of the component on the DOM thread. Otherwise it makes the card visible and
 * passes counts of uploading and failed records to the view. The four constructors only pass their
 * arguments on to AbsPresenter.
 */
package com.alibaba.vase.v2.petals.publishvideoguide.presenter;

import android.view.View;

import app.vase.publishguide.action.RemoveComponentTask;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.youku.upload.core.news.VideoNewsHelper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.publishvideoguide.contract.PublishVideoGuideContract$Model;
import com.alibaba.vase.v2.petals.publishvideoguide.contract.PublishVideoGuideContract$View;
import com.youku.android.uploader.news.VideoNewsInfo;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.List;
import java.util.Map;

public class PusblishVideoGuidePresenter extends AbsPresenter<PublishVideoGuideContract$Model, PublishVideoGuideContract$View, ComponentItem> {
    public PusblishVideoGuidePresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public PusblishVideoGuidePresenter(String modelClassName, String viewClassName, View view, IService iService, Map params) {
        super(modelClassName, viewClassName, view, iService, params);
    }

    public PusblishVideoGuidePresenter(String modelClassName, String viewClassName, View view, IService iService, JSONObject config) {
        super(modelClassName, viewClassName, view, iService, config);
    }

    public PusblishVideoGuidePresenter(PublishVideoGuideContract$Model publishVideoGuideContract$Model, PublishVideoGuideContract$View publishVideoGuideContract$View, IService iService, String config) {
        super(publishVideoGuideContract$Model, publishVideoGuideContract$View, iService, config);
    }

    @Override
    public void init(ComponentItem iItem) {
        super.init(iItem);
        // A missing "token" key casts to null without error; a value of any other type than String
        // would throw ClassCastException here.
        String token = (String) this.mData.getProperty().data.get("token");
        List<VideoNewsInfo> videoNewsInfos = VideoNewsHelper.getVideoNewsInfos(this.mData.getPageContext().getApp(), token);
        // Only null removes the card; an empty list passes this check, so the card shows with
        // counts (0, 0) and the view then hides both text lines.
        if (videoNewsInfos == null) {
            ModuleComponent component = this.mData.getComponent();
            IModule iModule = this.mData.getModule();
            // If either the component or the module is missing, nothing is removed and the card
            // keeps whatever visibility it had.
            if (component != null && iModule != null) {
                // Removal is posted to the DOM thread, and the method returns so the view is never
                // updated for a card being removed.
                iModule.getPageContext().runOnDomThread(new RemoveComponentTask(this, iModule, component));
                return;
            }
            return;
        }
        PublishVideoGuideContract$View publishVideoGuideContract$View = this.mView;
        // 0 is View.VISIBLE, so the card is shown whenever records were found.
        publishVideoGuideContract$View.setContainerVisibility(0);
        int failedCount = 0;
        int uploadingCount = 0;
        // Every record counts once: failed ones go to failedCount, all others to uploadingCount. For example, three
        // records with one failure give 2 uploading and 1 failed. They are then passed as
        // (uploading, failed).
        for (VideoNewsInfo videoNewsInfo : videoNewsInfos) {
            if (videoNewsInfo.isUploadFail()) {
                failedCount++;
            } else {
                uploadingCount++;
            }
        }
        this.mView.updateUploadCounts(uploadingCount, failedCount);
    }
}
