/*
 * One tappable icon in a row of scene shortcuts, tinted to match the top bar. filterColor is the
 * shared state: setHighlighted records it through setFilterColor, and setImageDrawable reapplies
 * it whenever an image arrives, so a tint chosen before an asynchronous load still reaches the
 * loaded drawable. Taps run the scene's action, first sending users to login when the scene
 * requires it.
 */
package com.youku.node.view.topNavi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.core.common.api.account.LoginHelper;
import app.core.resource.utils.ThemeManager2;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.basic.pom.property.Scene;
import com.youku.resource.widget.YKImageView;

public class RouterItemView extends YKImageView implements View.OnClickListener {
    /**
     * Zero means no tint: both setFilterColor and setImageDrawable then clear the filter instead
     * of applying one.
     */
    public int filterColor = ThemeManager2.getColor("ykn_primaryInfo");
    public Scene scene;

    public RouterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    private void setFilterColor(int color) {
        filterColor = color;
        if (getDrawable() != null) {
            if (color == 0) {
                // mutate() gives this drawable its own state, so the tint does not spread to other
                // views sharing the same drawable.
                getDrawable().mutate().clearColorFilter();
            } else {

                getDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }

        }
    }

    public void setHighlighted(boolean isHighlighted) {
        // Unhighlighting re-reads the theme color on each call instead of keeping a stored
        // default.
        setFilterColor(isHighlighted ? Color.WHITE : ThemeManager2.getColor("ykn_primaryInfo"));
    }


    @Override
    public void onClick(View v) {
        if (null == scene || null == scene.action) {
            return;
        }
        // A scene flagged loginOnJump is gated: a logged-out user is sent to login and the action
        // is not run, so a new tap is needed afterwards.
        if (scene.loginOnJump && !LoginHelper.isLogin()) {
            LoginHelper.goLogin(v.getContext());
            return;
        }
        DebugModule.reportActionClick(getContext(), scene.action, null);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            if (filterColor == 0) {
                drawable.mutate().clearColorFilter();
            } else {

                drawable.mutate().setColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
            }

        }
    }
}
