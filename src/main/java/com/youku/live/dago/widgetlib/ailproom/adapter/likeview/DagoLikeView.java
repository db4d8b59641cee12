package com.youku.live.dago.widgetlib.ailproom.adapter.likeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The like flow of like mode: the viewer's avatar in the room's like animation, with the flow
 * (like count) on it.
 */
public class DagoLikeView extends FrameLayout {
    public TUrlImageView animationView;
    public TUrlImageView avatarView;
    public TextView flowView;
    public long flow;
    public String animationUrl;
    public int animationWidth;

    public DagoLikeView(Context context) {
        this(context, null);
    }

    public DagoLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationView = new TUrlImageView(context);
        addView(animationView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        avatarView = new TUrlImageView(context);
        addView(avatarView, new LayoutParams(size, size, Gravity.CENTER));
        flowView = new TextView(context);
        flowView.setTextColor(0xFFFFFFFF);
        flowView.setTextSize(10);
        addView(flowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setFlow(long flow) {
        this.flow = flow;
        flowView.setText(String.valueOf(flow));
    }

    public void setAvatar(String url) {
        if (!TextUtils.isEmpty(url)) {
            avatarView.setImageUrl(url);
        }
    }

    /** The like animation picture and the width (px) it is shown at. */
    public void setLikeViewSrc(String url, int width) {
        animationUrl = url;
        animationWidth = width;
        if (!TextUtils.isEmpty(url)) {
            animationView.setImageUrl(url);
        }
        if (width > 0) {
            LayoutParams params = (LayoutParams) animationView.getLayoutParams();
            params.width = width;
            params.height = width;
            animationView.setLayoutParams(params);
        }
    }

    /** Stops the view's animations and drops its pictures; the widget builds a new view later. */
    public void destroy() {
        clearAnimation();
        animationView.clearAnimation();
        animationView.setImageDrawable(null);
        avatarView.setImageDrawable(null);
        animationUrl = null;
    }
}
