/*
 * Builds a rank page header from a layout resource: a full-width background image, a logo, a
 * bottom strip with rounded top corners and a transparent tab bar with white text. When the screen
 * is immersive, the image height and the logo's top margin each grow by the status bar height, so
 * the header reaches under the status bar. Tab taps that reach onTabTap are passed on to the
 * listener last set with setOnTabTapListener.
 */
package com.youku.node.decorate;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.basic.pom.property.Channel;
import com.youku.node.view.TabLayout;
import com.youku.resource.widget.YKImageView;

public class RankHeaderComponent extends ConstraintLayout implements TabLayout.OnTabTapListener {
    public YKImageView itemImage;
    public TUrlImageView logoImage;
    public View roundBottomView;
    public TabLayout tabLayout;
    /**
     * Receives forwarded tab taps; while null, taps are dropped.
     */
    public TabLayout.OnTabTapListener onTabTapListener;

    public RankHeaderComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankHeaderComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children; an id absent from the layout leaves its field null, which the null checks
        // below tolerate.
        inflate(getContext(), R.layout.decorate_rank_header, this);
        itemImage = findViewById(R.id.yk_item_img);
        logoImage = findViewById(R.id.yk_item_logo);
        roundBottomView = findViewById(R.id.yk_item_round_bottom);
        tabLayout = findViewById(R.id.tab_layout);
        setBottomRoundViewRoundedCorner(DimenUtils.getDimen(R.dimen.radius_large));
        boolean immersive = ViewUtils.isImmersive();
        int statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
        // Height is toolbar height plus resource_size_45, plus the status bar only when immersive;
        // e.g. toolbar 100 px, status bar 60 px and size 90 px give 250 px immersive and 190 px
        // otherwise.
        int totalHeight = DimenUtils.getContextDimen(getContext(), R.dimen.node_toolbar_height) + (immersive ? statusBarHeight : 0)
                + DimenUtils.getDimen(R.dimen.resource_size_45);
        if (itemImage != null) {
            // 此处也需要加上沉浸式的高度
            ViewGroup.LayoutParams layoutParams = itemImage.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = totalHeight;
            itemImage.setLayoutParams(layoutParams);
        }
        if (logoImage != null) {
            // item_logo 需要单独适配沉浸式
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) logoImage.getLayoutParams();
            // The params object is changed in place, adding the same status bar height as the
            // image to a base margin of resource_size_10.
            marginLayoutParams.topMargin = DimenUtils.getDimen(R.dimen.resource_size_10) + (immersive ? statusBarHeight : 0);
        }
        if (tabLayout != null) {
            tabLayout.setBackgroundColor(Color.TRANSPARENT);
            tabLayout.setTransparentBgColor(true);
            tabLayout.mSelectedTextColor = Color.WHITE;
            // Unselected tabs use white at alpha 0x99, about 60 percent opacity; selected tabs use
            // opaque white and the larger resource_size_18 text against resource_size_15.
            tabLayout.mNormalTextColor = 0x99FFFFFF;
            int selectedTextSize = DimenUtils.getDimen(R.dimen.resource_size_18);
            int unselectedTextSize = DimenUtils.getDimen(R.dimen.resource_size_15);
            tabLayout.mSelectedTextSize = selectedTextSize;
            tabLayout.mNormalTextSize = unselectedTextSize;
        }
    }

    /**
     * Size is read inside getOutline, so the shape follows the view's current width and height.
     */
    private void setBottomRoundViewRoundedCorner(int radius) {
        if (roundBottomView != null) {
            roundBottomView.setClipToOutline(true);
            roundBottomView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int width = view.getWidth();
                    // The outline is radius pixels taller than the view, so its bottom corners
                    // fall outside the clipped area and only the top two show rounded; e.g. a
                    // 300x40 view with radius 16 gets a 300x56 rounded rect.
                    int height = view.getHeight() + radius;
                    outline.setRoundRect(0, 0, width, height ,radius);
                }
            });
        }
    }

    /**
     * Relays the tap unchanged; nothing happens when no listener is set.
     */
    @Override
    public void onTabTap(int selectedIndex, Channel selectedChannel) {
        if (onTabTapListener != null) {
            onTabTapListener.onTabTap(selectedIndex, selectedChannel);
        }
    }

    public void setOnTabTapListener(TabLayout.OnTabTapListener onTabTapListener) {
        this.onTabTapListener = onTabTapListener;
    }
}
