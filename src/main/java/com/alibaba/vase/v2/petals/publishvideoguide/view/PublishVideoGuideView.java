/*
 * Shows the upload guide card. The uploading and failed counts each get their own text line, shown
 * only when the count is positive. A click on the info area hands a fixed in-app URI for the
 * upload list to Nav.
 */
package com.alibaba.vase.v2.petals.publishvideoguide.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.publishvideoguide.contract.PublishVideoGuideContract$View;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.view.AbsView;

public class PublishVideoGuideView extends AbsView implements PublishVideoGuideContract$View, View.OnClickListener {
    public TextView uploadErrorView;
    public View uploadInfoView;
    public TextView uploadNumView;

    public PublishVideoGuideView(View view) {
        super(view);
        this.uploadNumView = (TextView) view.findViewById(R.id.feed_upload_num_inio);
        this.uploadErrorView = (TextView) view.findViewById(R.id.feed_upload_error_inio);
        this.uploadInfoView = view.findViewById(R.id.feed_upload_info);
        // Only the info area is clickable, not the whole card.
        this.uploadInfoView.setOnClickListener(this);
    }

    @Override
    public void setContainerVisibility(int visibility) {
        this.renderView.setVisibility(visibility);
    }

    @Override
    public void updateUploadCounts(int uploadingCount, int failedCount) {
        // For example, (2, 1) shows both lines; (0, 3) hides the uploading line and shows only the
        // failure line. (0, 0) hides both while the container itself stays visible.
        if (uploadingCount > 0) {
            this.uploadNumView.setVisibility(View.VISIBLE);
            MiscUtils.setTextWithSuffix(uploadingCount, "个视频上传中...", this.uploadNumView);
        } else {
            this.uploadNumView.setVisibility(View.GONE);
        }
        if (failedCount > 0) {
            this.uploadErrorView.setVisibility(View.VISIBLE);
            MiscUtils.setTextWithSuffix(failedCount, "个视频上传失败", this.uploadErrorView);
            // The return skips the hide below, which runs only when failedCount is zero or
            // negative.
            return;
        }
        this.uploadErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        Nav nav = new Nav(context);
        nav.k("youku://usercenter/openMyUpload");
    }
}
