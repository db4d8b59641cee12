/*
 * Draws the home tab's top background in one of two modes chosen by switchToView. In BRICKS mode
 * it holds two HomeTabBackgroundItemView layers. setColor cross-fades between them when the blur
 * image URL changes and reuses the showing layer when it does not. In IMMERSION mode it uses a
 * layered horizontal and vertical gradient background plus a default image view; setColors
 * recolours it, setTopScrollOffset shrinks it while the list scrolls, and updateImageAlpha fades
 * the image. The one-argument constructor starts in BRICKS mode.
 */
package com.youku.v2.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.feed.widget.GradientBackground;
import app.fold.util.DisplayUtils;
import app.style.DimenUtils;
import app.log3.ColorParser;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.customviews.BottomCropImageView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.LinkedList;

public class HomeTabBackgroundView extends FrameLayout {
    public GradientBackground horizontalGradient;
    public GradientBackground verticalGradient;
    public TUrlImageView bgImageView;
    /**
     * Null until the first switchToView, so that first call always builds a mode.
     */
    public LunboType lunboType;
    /**
     * Built only by the BRICKS branch; setColor does nothing while it is null.
     */
    public LinkedList<HomeTabBackgroundItemView> itemViews;
    /**
     * Indices into itemViews. selectedIndex gets the next new URL, unselectedIndex is the layer to
     * hide, and currentIndex is the one showing. They start as 1, 0 and 1, and selected and
     * unselected swap on every URL change.
     */
    public int selectedIndex = 1;
    public int unselectedIndex = 0;
    public int currentIndex = 1;
    /**
     * Full height of the current mode, which resetStyle, setStyle and setTopScrollOffset restore.
     */
    public int height;

    public HomeTabBackgroundView(Context context) {
        this(context, null);
        switchToView(LunboType.BRICKS);
    }

    public HomeTabBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
    }

    public void setColor(int color, Bitmap bitmap, String blurImageUrl) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeTabBackgroundView", "setColor," +
                    "color: " + Integer.toHexString(color) +
                    " ,bitmap:" + bitmap +
                    ",blurImageUrl:" + blurImageUrl);
        }
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeTabBackgroundView", "setColor," +
                    "selectIndex: " + selectedIndex +
                    " ,unselectedIndex:" + unselectedIndex);
        }
        if (itemViews != null) {
            // TextUtils.equals matches two nulls as well as equal strings; then the showing layer
            // just takes the new colour and bitmap.
            if (TextUtils.equals(blurImageUrl, itemViews.get(currentIndex).blurImageUrl)) { // 色带复用，直接设置
                itemViews.get(currentIndex).setColors(color, bitmap, blurImageUrl);
            } else { // 色带不一样，那就切换色带
                // 把旧的色带隐藏
                HomeTabBackgroundItemView oldItemView = itemViews.get(unselectedIndex);
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("HomeTabBackgroundItemView", "startHideAnimator,blurImageUrl:" + oldItemView.blurImageUrl + " ,this:" + oldItemView);
                }
                // A fade-in still running on the old layer is cancelled so the two animators do
                // not run on it at once.
                if (oldItemView.showAnimator != null && oldItemView.showAnimator.isRunning()) {
                    oldItemView.showAnimator.cancel();
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("HomeTabBackgroundItemView", "startHideAnimator,cancelShowAnimator:" + oldItemView.blurImageUrl + " ,this:" + oldItemView);
                    }
                }
                // The old layer is hidden only if it does not already hold the new URL.
                if (!TextUtils.equals(blurImageUrl, oldItemView.blurImageUrl)) {
                    oldItemView.hideAnimator.start();
                }
                // Trace from the start: URL A fills layer 1 and hides layer 0, then the indices
                // become selected 0, unselected 1, current 1. URL B then hides layer 1 and fills
                // layer 0. After every switch, unselectedIndex equals currentIndex.
                itemViews.get(selectedIndex).setColors(color, bitmap, blurImageUrl);
                currentIndex = selectedIndex;
                int temp = selectedIndex;
                selectedIndex = unselectedIndex;
                unselectedIndex = temp;
            }
        }
    }

    public void setColors(int[] colors, float[] locations) {
        if (DebugConfig.isDebug()) {
           Logger2.logVerbose("HomeTabBackgroundView", "setColors");
        }
        // Only the horizontal gradient is recoloured, and it exists only once IMMERSION has been
        // built; before that the call does nothing.
        if (horizontalGradient != null) {
            horizontalGradient.setColors(colors, locations);
        }
    }

    public void resetStyle(float homeTabBackgroundViewAlpha) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeTabBackgroundView", "resetStyle,mHeight:" + height + " ,homeTabBackgroundViewAlpha:" + homeTabBackgroundViewAlpha);
        }
        // Restores the mode's full height, undoing any shrink from setTopScrollOffset.
        setAlpha(homeTabBackgroundViewAlpha);
        setSelfHeight(height);
    }

    public void setStyle() {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeTabBackgroundView", "setStyle,mHeight:" + height);
        }
        // Hides the view fully while restoring the full height.
        setAlpha(0);
        setSelfHeight(height);
    }

    private void setSelfHeight(int height) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeTabBackgroundView", "setSelfHeight,height:" + height);
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        // With no layout params yet, the height change is skipped and not kept for later.
        if (lp == null) return;
        lp.height = height;
        setLayoutParams(lp);
    }

    public void switchToView(LunboType lunboType) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeTabBackgroundView", "switchToView,lunboType: " + lunboType);
        }
        // Switching to the current mode returns at once, so views and gradients are not rebuilt.
        if (lunboType == this.lunboType) {
            return;
        }
        this.lunboType = lunboType;
        int width = DisplayUtils.getScreenWidth(getContext());
        switch (lunboType) {
            case BRICKS: {
                removeAllViews();
                setBackground(null);

                ViewGroup.LayoutParams lp = getLayoutParams();
                // Same formula as HomeTabBackgroundItemView's expandedHeight, so each layer fills
                // this view.
                height = DeviceUtils.getStatusBarHeight()
                        + DimenUtils.dpToPx(getContext(), 90)
                        + (width - 2 * DimenUtils.toPixels(getContext(), 15)) / 2;
                // Existing layout params are reused with their height unchanged; only newly
                // created ones get the computed height.
                if (lp == null) lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                setLayoutParams(lp);

                // The two layers are added in index order, so layer 1 draws above layer 0.
                itemViews = new LinkedList<>();
                HomeTabBackgroundItemView itemView = new HomeTabBackgroundItemView(getContext());
                itemViews.add(itemView);
                addView(itemView);
                itemView = new HomeTabBackgroundItemView(getContext());
                itemViews.add(itemView);
                addView(itemView);


                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("HomeTabBackgroundView", "switchToView,lunboTyp real: BRICKS");
                }
                break;
            }
            case IMMERSION: {
                removeAllViews();

                // Status bar plus 15 dp, plus half the screen width, plus 75 dp.
                height = DeviceUtils.getStatusBarHeight()
                        + DimenUtils.dpToPx(getContext(), 15)
                        + width / 2
                        + DimenUtils.dpToPx(getContext(), 75);
                setSelfHeight(height);

                int colorBottom = ThemeManager2.getColor("ykn_primaryBackground");
                int colorCenter = ColorParser.applyAlpha(colorBottom, 25); // 阴影颜色
                int centerLocationAbs = DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(getContext(), 25); // 阴影起始位置
                int bottomLocationAbs = DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(getContext(), 90); // 阴影结束位置

                horizontalGradient = new GradientBackground();
                horizontalGradient.orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                horizontalGradient.invalidateSelf();
                // Fully transparent until setColors supplies colours.
                horizontalGradient.setColors(new int[]{0, 0},
                        (new float[]{0f, 1f}));
                verticalGradient = new GradientBackground();
                verticalGradient.orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                verticalGradient.invalidateSelf();
                // Stops are the shadow positions divided by height; for example, height 700 with
                // positions 100 and 300 gives 0.143 and 0.429. The gradient is transparent down to
                // the first stop, darkens to the tinted colour at the second, and reaches the
                // theme background at the bottom.
                verticalGradient.setColors(new int[]{0, 0, colorCenter, colorBottom},
                        (new float[]{0f, centerLocationAbs * 1f / height, bottomLocationAbs * 1f / height, 1f}));
                Drawable[] layers = {horizontalGradient, verticalGradient};
                LayerDrawable layerDrawable = new LayerDrawable(layers);
                // The horizontal layer sits under the vertical one.
                setBackground(layerDrawable);

                // Recreated on each switch into this mode; updateImageAlpha returns early until it
                // exists.
                bgImageView = new BottomCropImageView(getContext());
                bgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bgImageView.setAlpha(0f);
                addView(bgImageView, new LayoutParams(LayoutParams.MATCH_PARENT,
                        DeviceUtils.getStatusBarHeight() + DimenUtils.dpToPx(DebugConfig.getAppContext(), 90)));
                // 默认色带
                bgImageView.setImageUrl("https://img.cdn.example/imgextra/i1/O1CN01gdqixh1poSKNC9CEJ_!!6000000005407-2-tps-375-134.png");

                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("HomeTabBackgroundView", "switchToView,lunboTyp real: IMMERSION");
                }
            }
            break;
        }
    }


    /**
     * 设置RV滚动偏移量
     */
    public void setTopScrollOffset(int totalItemHeight, int toolbarHeight) {
        // Only IMMERSION mode reacts to scrolling.
        if (lunboType == LunboType.IMMERSION) {
            if (DebugConfig.isDebug()) {
                Logger2.logVerbose("HomeTabBackgroundView", "setTopRVScrollOffset,mHeight:" + height + " ,offset:" + totalItemHeight);
            }
            // While the scrolled amount is above 0 and below toolbarHeight, the view shrinks by
            // that amount: height 600, offset 40 and toolbar 100 give 560. At 0, or at
            // toolbarHeight and beyond, the full height comes back.
            if (totalItemHeight > 0 && totalItemHeight < toolbarHeight) {
                setSelfHeight(height - totalItemHeight);
            } else {
                setSelfHeight(height);
            }
        }
    }

    public void updateImageAlpha(float[] imageAlpha, boolean[] showImages) {
        if (bgImageView == null) return;

        // Both inputs must be two-element arrays; anything else hides the image.
        if (showImages == null || imageAlpha == null || showImages.length != 2 || imageAlpha.length != 2) {
            bgImageView.setAlpha(0f);
            return;
        }

        // Both shown gives full opacity, only one shown uses that one's alpha, and neither hides
        // the image.
        if (showImages[0] && showImages[1]) { // 都有
            bgImageView.setAlpha(1f);
        } else if (showImages[0]) {
            bgImageView.setAlpha(imageAlpha[0]);
        } else if (showImages[1]) {
            bgImageView.setAlpha(imageAlpha[1]);
        } else {
            bgImageView.setAlpha(0f);
        }
    }

    public enum LunboType {
        IMMERSION, // 沉浸轮播
        BRICKS // 砖块轮播
    }
}
