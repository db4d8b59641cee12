/*
 * Binds a GatherM into a GatherV. The title, reason and cover image go straight to their views.
 * The star list is then laid onto the fixed child slots of starContainer: the first min(slots,
 * stars) slots are shown and filled, and the rest are hidden, so slots shown by an earlier bind do
 * not stay visible. Each filled slot gets a circular background in the model's color.
 */
package com.alibaba.vase.v2.petals.child.guide.gather;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.child.guide.BaseGuidePresenter;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.view.IService;

import java.util.List;

/**
 * 聚合出口
 */
public class GatherP extends BaseGuidePresenter<GatherM, GatherV> {

    public GatherP(String eventName, String sourcePageName, View view, IService service, String itemDetailType) {
        super(eventName, sourcePageName, view, service, itemDetailType);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        mView.titleView.setText(mModel.title);
        mView.reasonView.setText(mModel.reason);
        mView.image.setImageUrl(mModel.imageUrl);


        List<GatherM.StarInfo> cartoons = mModel.stars;

        ViewGroup starContainer = mView.starContainer;
        final int childCount = starContainer.getChildCount();
        // With no stars, every slot is hidden before the method returns.
        if (cartoons == null || cartoons.size() == 0) {
            for (int j = 0; j < childCount; j++) {
                starContainer.getChildAt(j).setVisibility(View.GONE);
            }
            return;
        }

        // Stars beyond the slot count are dropped. With 3 slots and 2 stars, realCount is 2 and
        // the last loop hides slot 2. With 3 slots and 5 stars, realCount is 3.
        int realCount = Math.min(childCount, cartoons.size());
        int i = 0;
        for (; i < realCount; i++) {
            View itemView = starContainer.getChildAt(i);
            GatherM.StarInfo cartoon = cartoons.get(i);
            // A full row gives each slot weight 1, so the slots share the width evenly. A partial
            // row uses weight 0, so each shown slot keeps its own width. Only LinearLayout params
            // carry a weight.
            boolean isFull = realCount == childCount;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams)layoutParams).weight = isFull? 1 : 0;
            }
            itemView.setVisibility(View.VISIBLE);
            TextView titleView = itemView.findViewById(R.id.tv_star_title);
            TUrlImageView imageView = itemView.findViewById(R.id.iv_star);
            View bgView = itemView.findViewById(R.id.v_bg);
            // An empty name falls back to starName, and an empty avatar falls back to starImage.
            if (titleView != null) {
                titleView.setText(TextUtils.isEmpty(cartoon.name)? cartoon.starName : cartoon.name);
            }
            if (imageView != null) {
                imageView.setImageUrl(TextUtils.isEmpty(cartoon.avatar)? cartoon.starImage : cartoon.avatar);
            }

            // Each slot gets its own drawable. An unparsable bgColor makes Color.parseColor throw
            // IllegalArgumentException, which the catch absorbs.
            GradientDrawable drawable = new GradientDrawable();
            // Falls back to transparent when the color is missing or invalid
            int bgColor = Color.parseColor("#00000000");
            if (!TextUtils.isEmpty(mModel.bgColor)) {
                try {
                    bgColor = Color.parseColor(mModel.bgColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            drawable.setColor(bgColor);
            drawable.setShape(GradientDrawable.OVAL);
            bgView.setBackground(drawable);
        }
        // Continues from where the fill loop stopped and hides every slot that got no star.
        for (; i < childCount; i++) {
            View itemView = starContainer.getChildAt(i);
            itemView.setVisibility(View.GONE);
        }
    }
}
