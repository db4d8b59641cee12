package com.youku.test.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.test.page.TestReleaseActivity;

import java.util.List;

import app.testrelease.model.PackGroup;
import app.testrelease.model.PackInfo;

/**
 * The row of group tabs (one per pack group, the selected one in bold). A tap selects that group,
 * and the page then lists its packs. The page keeps a second copy of this row floating at the top
 * while the list is scrolled past it.
 */
public class TabViewHolder extends BaseViewHolder {
    public final LinearLayout tabLayout;

    public TabViewHolder(View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.test_release_tab_layout);
    }

    @Override
    public void bindData(PackInfo info) {
        update(info == null ? null : info.packGroups);
    }

    /** Shows one tab per group. */
    public void update(List<PackGroup> groups) {
        tabLayout.removeAllViews();
        if (groups == null) {
            return;
        }
        Context context = itemView.getContext();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (final PackGroup group : groups) {
            if (group == null) {
                continue;
            }
            TextView tab = new TextView(context);
            tab.setText(group.groupName);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTypeface(group.selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getContext() instanceof TestReleaseActivity) {
                        ((TestReleaseActivity) v.getContext()).showGroup(group);
                    }
                }
            });
            tabLayout.addView(tab);
        }
    }
}
