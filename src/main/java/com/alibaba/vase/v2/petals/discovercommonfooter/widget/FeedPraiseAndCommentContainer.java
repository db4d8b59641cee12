/*
 * A horizontal container for the praise and comment counters that builds its children in one of
 * two ways when constructed. If FeatureFlags is off, it inflates an operator layout; if it is on,
 * it creates two plain TextViews in code. resetViews switches an inflated container over to the
 * code-built counters by removing the inflated praise and comment views.
 */
package com.alibaba.vase.v2.petals.discovercommonfooter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.feed.util.FeatureFlags;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;

public class FeedPraiseAndCommentContainer extends LinearLayout {

    /**
     * True while the children come from the inflated layout; only resetViews clears it.
     */
    public boolean useInflatedLayout = false;
    public FeedPraiseAndCommentContainer(Context context) {
        super(context);
        initViews(context);
    }

    public FeedPraiseAndCommentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FeedPraiseAndCommentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public FeedPraiseAndCommentContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * No-op for containers already using code-built counters, so repeated calls do not add
     * duplicate views.
     */
    public final void resetViews() {
        if(useInflatedLayout)  {
            useInflatedLayout = false;
            View v = findViewById(R.id.ov_card_praise);
            if(v != null) {
                removeView(v);
            }
            v = findViewById(R.id.ov_card_comment);
            if(v != null) {
                removeView(v);
            }
            addCountViews(getContext());
        }
    }

    /**
     * The text size is applied in raw pixels from the dimension resource, and a negative
     * drawablePadding pulls the compound drawable closer to the text.
     */
    public final TextView createCountView(Context context, int colorNoSelected, int id, int drawablePadding) {
        TextView countView = new TextView(context);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimen(context, R.dimen.resource_size_9));
        countView.setId(id);
        countView.setTextColor(colorNoSelected);
        countView.setCompoundDrawablePadding(drawablePadding);
        return countView;
    }

    /**
     * Both counters are inserted at index 0, so the praise view added second ends up before the
     * comment view. Both share one 45-by-42 layout params object.
     */
    public final void addCountViews(Context context) {
        int colorNoSelected = ContextCompat.getColor(getContext(), R.color.ykn_tertiary_info);
        // 先加评论，再加点赞
        TextView commentView = createCountView(context, colorNoSelected, R.id.item_feed_card_comment,
                - DimenUtils.getDimen(context, R.dimen.resource_size_4));
        commentView.setIncludeFontPadding(false);
        LayoutParams lp = new LayoutParams(DimenUtils.getDimen(context, R.dimen.resource_size_45),
                DimenUtils.getDimen(context, R.dimen.resource_size_42));
        commentView.setPadding(0, DimenUtils.getDimen(context, R.dimen.resource_size_10), 0,  DimenUtils.getDimen(context, R.dimen.dim_5));
        addView(commentView, 0, lp);

        TextView praiseView = createCountView(context, colorNoSelected, R.id.item_feed_card_praise,
                - DimenUtils.getDimen(context, R.dimen.resource_size_1));
        praiseView.setIncludeFontPadding(false);
        praiseView.setPadding(0, DimenUtils.getDimen(context, R.dimen.resource_size_10), 0,  DimenUtils.getDimen(context, R.dimen.dim_5));
        addView(praiseView, 0, lp);
    }

    public final void initViews(Context context) {
        useInflatedLayout = !FeatureFlags.isEnabled();
        if (useInflatedLayout) {
            LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.RIGHT;
            LayoutInflater.from(context).inflate(R.layout.vase_common_footer_include_operator_anim_view, this, true);
        } else {
            addCountViews(context);
        }
        // Children may draw outside the container's bounds.
        setClipChildren(false);
    }


}
