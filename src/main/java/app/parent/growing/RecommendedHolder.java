/*
 * Featured ("jingxuan") step row: it builds on the activity title link, always shows the subtitle
 * in orange, prefixes tracking indexes with "zj", and on a tap uses the activity link first,
 * before the default video or image handling.
 */
package app.parent.growing;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.taobao.android.nav.Nav;
import com.youku.phone.child.parent.dto.GrowStepDTO;

/**
 * 精选条目。
 */
public class RecommendedHolder extends ActivityGrowStepHolder {


    public RecommendedHolder() {
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public String getStepIndex() {
        // Example: at position 5 the base index "2" becomes "zj2".
        return "zj" + super.getStepIndex();
    }

    @Override
    public void bindSubtitle(String subtitle, boolean notegro) {
        // Overrides the date rule: the subtitle shows even when the date is visible, and it is
        // shown even when empty.
        subDateText.setVisibility(View.VISIBLE);
        subDateText.setTextColor(Color.parseColor("#FF5206"));
        subDateText.setText(subtitle);
    }

    @Override
    public void onItemClick(GrowStepDTO dto) {
        // Without an activity link, the tap falls back to the base handling: the video player or
        // the image preview.
        if (TextUtils.isEmpty(dto.activityJumpUrl)) {
            super.onItemClick(dto);
        } else {
            Context context = this.context;
            Nav n = new Nav(context);
            n.k(dto.activityJumpUrl);
        }
    }

    @Override
    public String getPageName() {
        return "jingxuan";
    }
}
