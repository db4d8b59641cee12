package com.youku.live.laifengcontainer.wkit.ui.end;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.live.laifengcontainer.wkit.ui.end.model.HomeModel;

import java.util.List;

/**
 * The badges of a room card: over the cover, each in its corner (setSubscriptInfo); or the
 * imprints of one row, top (over the name) or lower (over the location) (setImpressInfo).
 */
public class SubscriptLayoutView extends FrameLayout {
    /** The imprints shown are the top ones; false: the lower ones. */
    public boolean impressTop = true;

    public SubscriptLayoutView(Context context) {
        super(context);
    }

    public void setImpressPosition(boolean top) {
        this.impressTop = top;
    }

    public void setSubscriptInfo(List<HomeModel.Badge> badges) {
        removeAllViews();
        if (badges == null) {
            return;
        }
        for (HomeModel.Badge badge : badges) {
            if (badge == null || TextUtils.isEmpty(badge.img)) {
                continue;
            }
            int gravity;
            switch (badge.position) {
                case 1:
                    gravity = Gravity.TOP | Gravity.END;
                    break;
                case 2:
                    gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case 3:
                    gravity = Gravity.BOTTOM | Gravity.END;
                    break;
                default:
                    gravity = Gravity.TOP | Gravity.START;
                    break;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size(badge.width, 36), size(badge.height, 16), gravity);
            addView(image(badge), lp);
        }
    }

    public void setImpressInfo(List<HomeModel.Badge> badges) {
        removeAllViews();
        if (badges == null) {
            return;
        }
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        int wanted = impressTop ? 0 : 1;
        for (HomeModel.Badge badge : badges) {
            if (badge == null || badge.position != wanted || TextUtils.isEmpty(badge.img)) {
                continue;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size(badge.width, 16), size(badge.height, 16));
            lp.leftMargin = size(0, 2);
            row.addView(image(badge), lp);
        }
        addView(row, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private TUrlImageView image(HomeModel.Badge badge) {
        TUrlImageView view = new TUrlImageView(getContext());
        view.setImageUrl(badge.img);
        if (!TextUtils.isEmpty(badge.text)) {
            view.setContentDescription(badge.text);
        }
        return view;
    }

    private int size(int dp, int defaultDp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((dp > 0 ? dp : defaultDp) * density);
    }
}
