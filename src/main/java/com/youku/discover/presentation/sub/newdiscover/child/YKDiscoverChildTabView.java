/*
 * Draws a tab as a single image. init adds the image view once, and every bind or refresh goes
 * through setSelected, which loads the normal or selected icon from the bound model. setSelected
 * also resizes the view from the icon's dp values. The red dot and arrow hooks do nothing.
 */
package com.youku.discover.presentation.sub.newdiscover.child;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.discover.model.TabIcons;
import app.log3.DimenUtils;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverTabView;

public class YKDiscoverChildTabView extends YKDiscoverTabView {

    public TUrlImageView tabImage;

    public YKDiscoverChildTabView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        setGravity(6);
        setClipChildren(false);
        setClipToPadding(false);
        // The null check keeps repeated init calls from adding a second image. The 80x45dp size
        // with 10dp side margins holds only until an icon supplies its own sizes.
        if (tabImage == null) {
            tabImage = new TUrlImageView(getContext());
            tabImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int height = DimenUtils.dpToPx(45);
            int width = DimenUtils.dpToPx(80);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.leftMargin = DimenUtils.dpToPx(10);
            layoutParams.rightMargin = DimenUtils.dpToPx(10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(tabImage, layoutParams);
        }
    }

    @Override
    public void refreshTab() {
        setSelected(isSelected());
    }

    @Override
    public void showRedDot() {
        // nothing
    }

    @Override
    public void showArrow(boolean isArrowDown) {
        // nothing
    }

    @Override
    public YKDiscoverTabView bindTabTypeModel(YKDiscoverTabTypeModel tabTypeModel) {
        // Clearing the URL makes the refresh below reload the icon even when the selection is
        // unchanged, because setSelected treats an empty URL as needing a load.
        this.discoverTabTypeModel = tabTypeModel;
        if (tabImage != null) {
            tabImage.setImageUrl(null);
        }
        refreshTab();
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        // The change must be computed before super.setSelected, since afterwards isSelected
        // already returns the new value.
        boolean selectChange = selected != isSelected();
        super.setSelected(selected);
        // reload the icon only when the state changed or nothing is shown yet
        if (tabImage != null && (selectChange || TextUtils.isEmpty(tabImage.getImageUrl())) && discoverTabTypeModel != null && discoverTabTypeModel.icons != null) {
            TabIcons.IconInfo iconInfo = selected ? discoverTabTypeModel.icons.selected : discoverTabTypeModel.icons.normal;
            // With no icon for this state, the view keeps what it showed, which right after a bind
            // is nothing.
            if (iconInfo != null) {
                tabImage.setImageUrl(iconInfo.imageUrl);
                if (tabImage.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams layoutParams = (MarginLayoutParams) tabImage.getLayoutParams();
                    // Icon sizes are in dp, so an icon 80 wide and 45 high restores the size init
                    // gave.
                    layoutParams.width = DimenUtils.dpToPx(iconInfo.width);
                    layoutParams.height = DimenUtils.dpToPx(iconInfo.height);
                    layoutParams.leftMargin = DimenUtils.dpToPx(iconInfo.leftMargin);
                    layoutParams.rightMargin = DimenUtils.dpToPx(iconInfo.rightMargin);
                    tabImage.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
