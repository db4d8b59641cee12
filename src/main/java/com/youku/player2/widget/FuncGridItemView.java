/*
 * Grid cell made of an icon-font icon, a flag icon, a cache icon, a title, a circular background
 * and a new-function label, all bound by id in onFinishInflate. Callers toggle the visibility of
 * the whole cell, switch the icon and title between enabled and disabled colors, and control the
 * background. The background flag may be set before inflation and is applied once the views exist.
 */
package com.youku.player2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log4.ViewUtils;

import com.hihonor.youku.video.R;

public class FuncGridItemView extends LinearLayout {

    public PlayerIconTextView iconView;
    public PlayerIconTextView iconFlagView;
    public TextView cacheIconView;
    public TextView titleView;
    public View bgView;
    public TextView newFunctionPanel;
    
    /**
     * Requested visibility of bgView, kept so that a value set before onFinishInflate still takes
     * effect.
     */
    public boolean bgViewVisible;
    
    public FuncGridItemView(Context context) {
        super(context);
    }

    public FuncGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuncGridItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void disableIconColor() {
        setIconColor(false);
    }

    public void enableIconColor() {
        setIconColor(true);
    }

    private void setIconColor(boolean enable) {

        // A null iconView means onFinishInflate has not bound the children yet, so the call does
        // nothing.
        if (iconView == null) {
            return;
        }
        // Enabled, the icon and title use different colors; disabled, they share
        // player_icon_white_disable.
        int color= enable ? R.color.alpha_90_player_white : R.color.player_icon_white_disable;
        iconView.setTextColor(getContext().getResources().getColor(color));

        color= enable ? R.color.white: R.color.player_icon_white_disable;
        titleView.setTextColor(getContext().getResources().getColor(color));
    }

    public PlayerIconTextView getIconFlagView() {
        return iconFlagView;
    }

    public PlayerIconTextView getIconView() {
        return iconView;
    }
    public TextView getCacheIconView(){
        return cacheIconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getNewFunctionPanel() {
        return newFunctionPanel;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconView = (PlayerIconTextView) findViewById(R.id.item_img);
        iconFlagView = (PlayerIconTextView) findViewById(R.id.item_img_flag);
        cacheIconView = (TextView)findViewById(R.id.cache_icon_view);
        titleView = (TextView) findViewById(R.id.item_title);
        bgView = findViewById(R.id.v_item_circle_bg);
        newFunctionPanel = (TextView) findViewById(R.id.new_function_panel);
        
        // Applies whatever setBgViewVisible stored earlier, defaulting to GONE.
        bgView.setVisibility(bgViewVisible ? View.VISIBLE : View.GONE);
        // These run after every lookup because they take the bound views as arguments.
        ViewUtils.adaptViews(this, bgView, cacheIconView);
        ViewUtils.adaptViews(iconView, iconFlagView, cacheIconView);
        ViewUtils.adaptTextSize(titleView, 1.2f);
    }

	public void setBgViewVisible(boolean visible) {
		this.bgViewVisible = visible;
		
		// Before inflation only the flag is stored, and onFinishInflate applies it later.
		if(bgView != null) {
			bgView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
