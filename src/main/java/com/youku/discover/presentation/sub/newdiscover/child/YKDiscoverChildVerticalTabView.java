/*
 * Draws a vertical navigation tab as one image, using the pad variants of the model's icons and
 * sizes from dimension resources. Binding a different model only raises modelChanged, so the old
 * image stays until setSelected loads the new one. setSelected clears the flag once a pad icon is
 * found, and gives the last tab no bottom margin.
 */
package com.youku.discover.presentation.sub.newdiscover.child;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.discover.model.TabIcons;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverTabView;

public class YKDiscoverChildVerticalTabView extends YKDiscoverTabView {

    public TUrlImageView tabImage;

    private boolean modelChanged;

    public YKDiscoverChildVerticalTabView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        setGravity(6);
        setClipChildren(false);
        setClipToPadding(false);
        // Created only once; setSelected later reapplies the same dimension-resource size.
        if (tabImage == null) {
            tabImage = new TUrlImageView(getContext());
            tabImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int layoutHeight = getContext().getResources().getDimensionPixelSize(R.dimen.yk_child_left_navigation_tab_height);
            int layoutWidth = getContext().getResources().getDimensionPixelSize(R.dimen.yk_child_left_navigation_tab_width);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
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
        // The model is compared by reference, so binding the same object again does not force a
        // reload.
        if (tabTypeModel != this.discoverTabTypeModel) {
            modelChanged = true;
        }
        this.discoverTabTypeModel = tabTypeModel;
        refreshTab();
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        // Computed before super.setSelected, because afterwards isSelected returns the new state.
        boolean selectChange = selected != isSelected();
        super.setSelected(selected);
        // reload the icon only when the state or model changed or nothing is shown yet
        if (tabImage != null && (selectChange || modelChanged || TextUtils.isEmpty(tabImage.getImageUrl())) && discoverTabTypeModel != null && discoverTabTypeModel.icons != null) {
            TabIcons.IconInfo iconInfo = selected ? discoverTabTypeModel.icons.selectedPad : discoverTabTypeModel.icons.normalPad;
            if (iconInfo != null) {
                // The flag is cleared only when a pad icon exists. If the icon for this state is
                // missing, modelChanged stays true and the next setSelected tries again.
                modelChanged = false;
                tabImage.setImageUrl(iconInfo.imageUrl);
                if (tabImage.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams layoutParams = (MarginLayoutParams) tabImage.getLayoutParams();
                    layoutParams.width = tabImage.getResources().getDimensionPixelSize(R.dimen.yk_child_left_navigation_tab_width);
                    layoutParams.height = tabImage.getResources().getDimensionPixelSize(R.dimen.yk_child_left_navigation_tab_height);
                    // lastTab is inherited. The last tab gets no bottom margin, and every other
                    // tab gets the yk_child_left_navigation_tab_bottom_margin spacing.
                    if (lastTab) {
                        layoutParams.bottomMargin = 0;
                    } else {
                        layoutParams.bottomMargin = tabImage.getResources().getDimensionPixelSize(R.dimen.yk_child_left_navigation_tab_bottom_margin);
                    }
                    tabImage.setLayoutParams(layoutParams);
                }
            }
        }
    }
}
