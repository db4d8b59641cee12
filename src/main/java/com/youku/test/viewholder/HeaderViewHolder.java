package com.youku.test.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;

import app.testrelease.model.PackInfo;
import planet.comment.StarChatUtils;

/**
 * The list's first row: which project the packs are for and the version installed now.
 */
public class HeaderViewHolder extends BaseViewHolder {
    public final TextView titleView;
    public final TextView versionView;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.test_release_header_title);
        versionView = itemView.findViewById(R.id.test_release_header_version);
    }

    @Override
    public void bindData(PackInfo info) {
        String project = info == null ? null : info.projectName;
        titleView.setText(TextUtils.isEmpty(project) ? "内测版本" : project);
        versionView.setText("当前版本：" + StarChatUtils.getAppVersionName());
    }
}
