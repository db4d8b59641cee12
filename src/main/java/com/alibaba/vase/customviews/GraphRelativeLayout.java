/*
 * A constraint layout with a title and three round icons, all found by id when inflation finishes.
 * setTitle shows or hides the title and always hides all three icons. Each setIcon method reveals
 * its icon and loads the image only for a non-empty URL. Because setTitle would hide icons again,
 * it goes before the setIcon calls. An empty URL leaves its icon hidden, so the number of visible
 * icons matches the number of non-empty URLs given.
 */
package com.alibaba.vase.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.vip.center.ImageLoader;

import com.hihonor.youku.video.R;
import com.youku.widget.CircleImageView;

public class GraphRelativeLayout extends androidx.constraintlayout.widget.ConstraintLayout {

    public CircleImageView icon1View;
    public CircleImageView icon2View;
    public CircleImageView icon3View;

    public TextView titleView;

    public GraphRelativeLayout(Context context) {
        this(context, null);
    }

    public GraphRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GraphRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.graph_relative_title);
        icon1View = findViewById(R.id.graph_relative_icon_1);
        icon2View = findViewById(R.id.graph_relative_icon_2);
        icon3View = findViewById(R.id.graph_relative_icon_3);
    }

    /**
     * For a null or empty URL this does nothing, so the icon keeps whatever visibility it had.
     */
    public void setIcon1(String url) {
        if (!TextUtils.isEmpty(url)) {
            icon1View.setVisibility(VISIBLE);
            ImageLoader.loadImage(icon1View, url, false);
        }
    }

    public void setIcon2(String url) {
        if (!TextUtils.isEmpty(url)) {
            icon2View.setVisibility(VISIBLE);
            ImageLoader.loadImage(icon2View, url, false);
        }
    }

    public void setIcon3(String url) {
        if (!TextUtils.isEmpty(url)) {
            icon3View.setVisibility(VISIBLE);
            ImageLoader.loadImage(icon3View, url, false);
        }
    }

    /**
     * Every call resets all three icons to GONE, for empty and non-empty titles alike.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }
        icon1View.setVisibility(GONE);
        icon2View.setVisibility(GONE);
        icon3View.setVisibility(GONE);
    }

}
