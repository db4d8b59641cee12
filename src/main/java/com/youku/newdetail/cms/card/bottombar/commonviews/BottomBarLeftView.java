/*
 * Builds the left slot of the detail bottom bar in code: a square frame holding a centered icon,
 * followed by a one-line caption. The constructor lays out the children once. bindData then fills
 * the caption from a BottomBarItem and hands the icon view, its frame and the item's icon config
 * to BottomBarIconLoader. The loader's callback binds again once an icon loads. All sizes are
 * converted from dp when the view is built, so they follow the density of the context.
 */
package com.youku.newdetail.cms.card.bottombar.commonviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.debug.api.config.DebugConfig;
import app.detail.bottombar.praise.BottomBarIconLoader;
import app.main.detail.page.holder.ActivityDataHolder;
import detail.util.DetailUtil;
import app.lib.model.component.bottombar.BottomBarItem;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

@Deprecated
public class BottomBarLeftView extends LinearLayout {

    //底宽
    public int leftSize = (int) DetailUtil.dpToPx(getContext(), 50);
    /**
     * Field initializers run after the View super constructor returns, so getContext() already
     * works here. leftSize above sizes the square icon frame; iconSize sizes the icon and the
     * caption's height.
     */
    public int iconSize = (int) DetailUtil.dpToPx(getContext(), 28);

    public ActivityDataHolder pageData;

    public BottomBarIconLoader iconHelper;

    /** Hears the clicks on the bar's left item (set by the function bar that binds it). */
    public app.detail.bottombar.praise.ActionListener actionListener;

    // 图标容器
    public FrameLayout iconContainer;

    public TUrlImageView iconView;
    public TextView titleView;

    public BottomBarItem itemData;

    public static final int ZERO = 0;

    public BottomBarLeftView(Context context) {
        this(context, null);
    }

    public BottomBarLeftView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BottomBarLeftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        // The icon sits centered inside a frame so the frame can be larger than the icon; FIT_XY
        // stretches any loaded image to fill the iconSize square.
        iconContainer = new FrameLayout(getContext());
        iconView = new TUrlImageView(getContext());
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.CENTER;
        iconContainer.addView(iconView, iconParams);
        //顶宽
        LinearLayout.LayoutParams iconContainerParams = new LayoutParams(leftSize, leftSize);
        // The frame is a leftSize square, centered vertically in this horizontal row.
        iconContainerParams.gravity = Gravity.CENTER_VERTICAL;
        addView(iconContainer, iconContainerParams);
        //文案
        titleView = new TextView(getContext());
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        titleView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        // The caption stays on one line, is capped at 9 ems, ends with an ellipsis when longer,
        // and is hidden from accessibility services.
        titleView.setMaxEms(9);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        // The negative margin cuts the empty space the wider frame leaves beside the icon. At 3x
        // density leftSize is 150 px, so the margin is -150 / 10 = -15 px.
        titleParams.leftMargin = -leftSize / 10;
        this.addView(titleView, titleParams);
        // Clickable so the whole row, icon and caption together, takes the tap.
        this.setClickable(true);
    }

    /**
     * Fills the caption and starts the icon load for one item; holder supplies the video ids used
     * to pick the item's icon config.
     */
    public final void bindData(final ActivityDataHolder holder, final BottomBarItem item) {
        // With DebugConfig enabled, an item with no icon config for the holder's vid hides the
        // caption and skips the icon load entirely.
        if (DebugConfig.isEnabled()) {
            if (item.getIconConfig(holder.getVid()) == null) {
                titleView.setVisibility(View.GONE);
                return;
            }
            titleView.setVisibility(View.VISIBLE);
        }

        // An empty title keeps whatever text the caption already shows.
        if (!TextUtils.isEmpty(item.getTitle(true))) {
            titleView.setText(item.getTitle(true));
        }

        // The load layout uses the full leftSize square, not iconSize.
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(leftSize, leftSize);

        BottomBarIconLoader.LoadCallback iconLoadCallback = new BottomBarIconLoader.LoadCallback(){
            @Override
            public void onCleared(View view) {
            }

            @Override
            public void onResult(boolean loadSuccess, boolean isSmooth) {
                // Only a successful load re-runs bindData for the same holder and item and then
                // reports the loaded config along with isSmooth. A failed load does nothing.
                if (loadSuccess) {
                    bindData(holder, item);
                    BottomBarIconLoader.onIconLoaded(holder,
                            item.getIconConfig(DetailUtil.getVideoId2(holder.getActivityData())), isSmooth);
                }
            }
        };
        // The config here is picked via getVideoId2 on the activity data, not the holder's getVid
        // used in the debug branch; item.selected is passed along to the loader.
        BottomBarIconLoader.loadIcon(iconView, iconContainer, item, null,
                item.getIconConfig(DetailUtil.getVideoId2(holder.getActivityData())), item.selected, iconParams,
                iconLoadCallback);

    }



}
