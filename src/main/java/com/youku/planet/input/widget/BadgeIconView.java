package com.youku.planet.input.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A panel's entry icon in the comment input's utility row: an icon-font glyph (one for the normal
 * and one for the selected state, with their content descriptions) or, when set, a remote icon
 * image (a promotion badge) in its place.
 */
public class BadgeIconView extends FrameLayout {
    public BadgeBean badgeBean;
    public final TextView iconView;
    public final TUrlImageView remoteIconView;
    public boolean iconSelected;

    /** What the icon shows. */
    public static class BadgeBean {
        /** String resource of the glyph in the selected state (0: none). */
        public int enableIconFont;
        /** String resource of the glyph in the normal state (0: none). */
        public int normalIconFont;
        public String contentDescription;
        public String selectedContentDescription;
        /** Remote icon shown instead of the glyph while set. */
        public String mRemoteIconUrl;
    }

    public BadgeIconView(Context context) {
        this(context, null);
    }

    public BadgeIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new TextView(context);
        iconView.setGravity(Gravity.CENTER);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        remoteIconView = new TUrlImageView(context);
        remoteIconView.setVisibility(GONE);
        addView(remoteIconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBadgeBean(BadgeBean bean) {
        this.badgeBean = bean;
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        iconSelected = selected;
        refresh();
    }

    /** Shows the bean: the remote icon when it has one, else the glyph of the current state. */
    public void refresh() {
        if (badgeBean == null) {
            return;
        }
        int font = iconSelected && badgeBean.enableIconFont != 0 ? badgeBean.enableIconFont : badgeBean.normalIconFont;
        if (font != 0) {
            iconView.setText(font);
        }
        String description = iconSelected ? badgeBean.selectedContentDescription : badgeBean.contentDescription;
        setContentDescription(description);
        if (!TextUtils.isEmpty(badgeBean.mRemoteIconUrl)) {
            remoteIconView.setVisibility(VISIBLE);
            iconView.setVisibility(INVISIBLE);
            remoteIconView.setImageUrl(badgeBean.mRemoteIconUrl);
        } else {
            remoteIconView.setVisibility(GONE);
            iconView.setVisibility(VISIBLE);
        }
    }
}
