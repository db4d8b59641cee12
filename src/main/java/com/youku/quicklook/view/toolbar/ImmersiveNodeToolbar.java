/*
 * Builds a transparent toolbar row that holds only a back glyph; tapping the glyph finishes the
 * hosting Activity. createContentView creates backIcon and records the theme icon color. bindData
 * dereferences backIcon, so it must run after createContentView. It switches the glyph to white
 * only when the inherited flags report a dark navigation background.
 */
package com.youku.quicklook.view.toolbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import app.core.display.util.CornerUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.node.view.toolbar.NodeToolbar;

public class ImmersiveNodeToolbar extends NodeToolbar implements View.OnClickListener {
    public int iconColor;
    public TextView backIcon;

    public ImmersiveNodeToolbar(Context context) {
        super(context);
    }

    @Override
    public View createContentView(FrameLayout frameLayout) {
        // The theme color is read once here, and bindData falls back to it whenever white is not
        // chosen.
        iconColor = ThemeManager2.getColor("ykn_primaryInfo");
        RelativeLayout contentView = new RelativeLayout(getContext());
        int navBarHeight = DimenUtils.toPx(getContext(), R.dimen.node_tablayout_height);
        // This invisible full-width spacer is as tall as the tab layout and gives the relative
        // layout content of that height.
        View topSpace = new Space(getContext());
        contentView.addView(topSpace, new RelativeLayout.LayoutParams(-1, navBarHeight));

        int iconSize = CornerUtils.dpToPx(24.0F);
        backIcon = new TextView(getContext());
        backIcon.setId(R.id.node_back_icon);
        backIcon.setTextColor(iconColor);
        // The text size in pixels equals the 24dp square box, so the glyph fills its view.
        backIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        backIcon.setTypeface(FontUtils.getTypeface());
        backIcon.setText("\ue604");
        backIcon.setOnClickListener(this);
        backIcon.setContentDescription("返回，按钮");
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = DimenUtils.toPx(getContext(), R.dimen.youku_margin_left);
        contentView.addView(backIcon, iconParams);

        // The row starts fully transparent, at alpha 0.
        setBackgroundAlphaColor(0x00);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (v == backIcon) {
            Context context = getContext();
            // The Activity is finished only when the view's context is an Activity; with any other
            // context, a tap does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public void bindData() {
        // For example, lightBackground false with hasNavBackground true gives white, and every
        // other combination gives iconColor.
        boolean iconIsWhite = !lightBackground && hasNavBackground;
        backIcon.setTextColor(iconIsWhite ? Color.WHITE : iconColor);
    }

    @Override
    public void onContentCreated(View contentLayout) {

    }
}
