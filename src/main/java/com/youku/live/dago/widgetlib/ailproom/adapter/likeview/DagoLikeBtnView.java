package com.youku.live.dago.widgetlib.ailproom.adapter.likeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * The like button of button mode: an icon (its picture switches to the "clicked" one on a tap)
 * with the like count under it. Only taps on the icon count as likes.
 */
public class DagoLikeBtnView extends FrameLayout {
    public TUrlImageView iconView;
    public TextView countView;
    public String iconUrl;
    public String clickUrl;
    public final Map<String, String> statParams = new HashMap<>();

    public DagoLikeBtnView(Context context) {
        this(context, null);
    }

    public DagoLikeBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        iconView = new TUrlImageView(context);
        addView(iconView, new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        countView = new TextView(context);
        countView.setTextColor(0xFFFFFFFF);
        countView.setTextSize(10);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        countParams.topMargin = size;
        addView(countView, countParams);
    }

    public boolean isIconViewClicked(View v) {
        return v == iconView;
    }

    public void setClickListener(View.OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    public void updateIcon(String url) {
        iconUrl = url;
        if (!TextUtils.isEmpty(url)) {
            iconView.setImageUrl(url);
        }
    }

    /** Loads the clicked-state picture ahead, so the first tap shows it at once. */
    public void preloadClickUrl(String url) {
        clickUrl = url;
        if (!TextUtils.isEmpty(url)) {
            new TUrlImageView(getContext()).setImageUrl(url);
        }
    }

    /** Shows the clicked-state picture. */
    public void updateClickUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            clickUrl = url;
            iconView.setImageUrl(url);
        }
    }

    public void updateCountViewVisible(boolean visible) {
        countView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updateCount(String count) {
        countView.setText(count);
    }

    /** The tracking params that go with the button's exposure and clicks. */
    public void bindAutoStat(Map params) {
        statParams.clear();
        if (params != null) {
            for (Object key : params.keySet()) {
                Object value = params.get(key);
                statParams.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
            }
        }
    }

    /** A short bounce of the icon after a like. */
    public void startAnimation() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        iconView.startAnimation(animation);
    }
}
