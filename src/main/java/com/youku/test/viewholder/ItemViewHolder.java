package com.youku.test.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.test.dialog.TestReleaseDialog;

import java.util.ArrayList;

import app.testrelease.model.PackGroup;
import app.testrelease.model.PackInfo;

/**
 * One test pack: its version, when and by whom it was submitted, and what it holds. A tap opens the
 * update dialog for this pack.
 */
public class ItemViewHolder extends BaseViewHolder {
    public final TextView versionView;
    public final TextView infoView;
    public final TextView descView;
    public PackInfo info;

    public ItemViewHolder(View itemView) {
        super(itemView);
        versionView = itemView.findViewById(R.id.test_release_item_version);
        infoView = itemView.findViewById(R.id.test_release_item_info);
        descView = itemView.findViewById(R.id.test_release_item_desc);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) {
                    return;
                }
                PackGroup group = new PackGroup();
                group.packs = new ArrayList<>();
                group.packs.add(info);
                ArrayList<PackGroup> groups = new ArrayList<>();
                groups.add(group);
                new TestReleaseDialog(v.getContext()).showPackages(groups, true);
            }
        });
    }

    @Override
    public void bindData(PackInfo info) {
        this.info = info;
        if (info == null) {
            return;
        }
        versionView.setText(info.versionName);
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(info.submitTime)) {
            text.append(info.submitTime);
        }
        if (!TextUtils.isEmpty(info.submitor)) {
            text.append("  ").append(info.submitor);
        }
        infoView.setText(text);
        descView.setText(info.submitInfo);
    }
}
