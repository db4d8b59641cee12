/*
 * Frame layout for the wallpaper detail screen that holds its context, a pager and the owning
 * AiSearchFragment given through setFragment.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.wallpaper.detail;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.youku.player2.plugin.multiscreenbusiness.aisearch.AiSearchFragment;

public class WallPaperDetailView extends FrameLayout {
    public Context context;
    public View rootView;
    public ViewPager viewPager;
    public AiSearchFragment fragment;


    public WallPaperDetailView(Context context) {
        super(context);
        this.context = context;
    }

    public void setFragment(AiSearchFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the rootView field instead of walking up the parent chain as View.getRootView does.
     */
    @Override
    public View getRootView() {
        return rootView;
    }
}
