/*
 * Renders a card header row with an optional left icon, a title shown either as text plus arrow or
 * as an image, a navigation hint shown either as text plus arrow or as an image, and a change
 * button carrying a tinted refresh drawable. The constructor looks up each child once, tints the
 * change drawable and rescales sizes for large-font mode and large screens; any child may be null
 * when the inflated layout lacks it, so most methods check before use. A presenter drives the view
 * through the contract: the bind and set methods pick which alternative of each pair is visible,
 * and getters such as getBadgeView and getTitleView return whichever alternative is visible now,
 * so they reflect the latest bind call. bindStyle recolours only views visible at that moment, so
 * it needs to run after the bind calls. Title and nav images both route their load result through
 * adjustImageSize.
 */
package com.alibaba.vase.v2.petals.title.view;

import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.feed.widget2.BrandPopupWindow;
import image.loader.event.Event2;
import image.loader.event.EventHandler;
import image.loader.event.ImageSuccessEvent;
import app.util.AccessibilityUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.style.DimenStyleParser;
import app.style.PixelStyleParser;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.config.SwitchUtil;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$Presenter;
import com.alibaba.vase.v2.petals.title.contract.CommonTitleViewContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.style.StyleVisitor;

/**
 * Child references are public and assigned only in the constructor; no method reassigns them.
 */
public class SimpleTitleView extends AbsView<CommonTitleViewContract$Presenter> implements CommonTitleViewContract$View<CommonTitleViewContract$Presenter> {

    public TUrlImageView leftIcon;

    /**
     * Gap beside leftIcon; setText shows and hides it together with the icon so the row keeps no
     * stray spacing.
     */
    public View leftIconSpace;

    public TUrlImageView titleIcon;

    public TUrlImageView navIcon;

    public TextView navArrow;

    public View titleLayout;

    public TextView titleText;

    public TextView titleArrow;

    public TextView navHint;

    public View changeBarrier;

    public TextView changeText;

    public YKIconFontTextView crmSaleText;

    /**
     * Copy of the refresh drawable attached at the end of changeText, tinted here with the
     * tertiary theme colour and re-tinted by bindStyle with the arrow colour; stays null when
     * changeText is absent.
     */
    public Drawable changeDrawable;

    public SimpleTitleView(View view) {
        super(view);
        this.leftIcon = (TUrlImageView) view.findViewById(R.id.title_left_icon);
        this.leftIconSpace = view.findViewById(R.id.left_icon_space);
        this.titleIcon = (TUrlImageView) view.findViewById(R.id.title_icon);
        this.navIcon = (TUrlImageView) view.findViewById(R.id.nav_icon);
        this.navArrow = (TextView) view.findViewById(R.id.nav_arrow);
        this.titleLayout = view.findViewById(R.id.title_layout);
        this.titleText = (TextView) view.findViewById(R.id.title_context_1);
        this.titleArrow = (TextView) view.findViewById(R.id.title_arrow);
        this.navHint = (TextView) view.findViewById(R.id.nav_hint);
        this.changeBarrier = view.findViewById(R.id.change_barrier);
        this.changeText = (TextView) view.findViewById(R.id.change_txt);
        this.crmSaleText = (YKIconFontTextView) view.findViewById(R.id.crm_sale_text);
        // Without a change text the barrier that separates it has nothing to divide, so it is
        // hidden.
        if (this.changeText == null) {
            DebugModule.hideView(this.changeBarrier);
        } else {
            Drawable drawable = getRenderView().getResources().getDrawable(R.drawable.vase_change_refresh);
            this.changeDrawable = drawable;
            if (drawable != null) {
                // Mutating keeps the bounds and tint set below from reaching other users of the
                // same resource drawable.
                Drawable drawable2 = drawable.mutate();
                int iconSize = R.dimen.resource_size_12;
                // setCompoundDrawables draws with the drawable's current bounds rather than its
                // intrinsic size, so bounds must be set first; one dimension for both sides keeps
                // the icon square.
                drawable2.setBounds(0, 0, DimenUtils.getDimen(iconSize), DimenUtils.getDimen(iconSize));
                this.changeText.setCompoundDrawables(null, null, this.changeDrawable, null);
                this.changeDrawable.mutate().setColorFilter(ThemeManager2.getColor("ykn_tertiaryInfo").intValue(), PorterDuff.Mode.SRC_ATOP);
            }
        }
        // Large mode enlarges icon heights only; widths stay as inflated.
        if (ServiceFacade.isLargeMode()) {
            View[] viewArr = {this.navIcon, this.titleIcon, this.leftIcon, this.changeBarrier};
            // The loop bound matches the four entries of viewArr; null entries are skipped.
            for (int index = 0; index < 4; index++) {
                View scaledView = viewArr[index];
                if (scaledView != null) {
                    ViewGroup.LayoutParams layoutParams = scaledView.getLayoutParams();
                    int height = layoutParams.height;
                    // Only positive, fixed heights are scaled, so zero and the negative layout
                    // constants survive unchanged; e.g. 60 px at scale 1.25 becomes 75, and the
                    // float result is truncated by the cast.
                    if (height > 0) {
                        layoutParams.height = (int) (((float) height) * ServiceFacade.getIconScale());
                    }
                    scaledView.setLayoutParams(layoutParams);
                }
            }
        }
        if (DeviceUtils.isLargeScreen()) {
            if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
                // Doubles a fixed root height in place, so this relies on the constructor running once
                // per view.
                view.getLayoutParams().height *= 2;
            }
            // Horizontal padding comes from style values and replaces any padding the layout set;
            // vertical padding is forced to zero.
            view.setPadding((Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_left"), 0, (Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_right"), 0);
            TextView textView = this.titleText;
            if (textView != null) {
                // Text sizes are applied in pixels because the style parser returns pixel values.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimenStyleParser.getInstance().getValue(view.getContext(), "module_headline").intValue());
            }
            TextView textView2 = this.navHint;
            if (textView2 != null) {
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) DimenStyleParser.getInstance().getValue(view.getContext(), "module_headline_linktext").intValue());
            }
            if (this.leftIcon != null) {
                // The left icon becomes a square of this size, and the title icon is capped to the
                // same height.
                int intValue = (Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "yk_icon_size_m");
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.leftIcon.getLayoutParams();
                layoutParams2.width = intValue;
                layoutParams2.height = intValue;
                this.leftIcon.setLayoutParams(layoutParams2);
                if (this.titleIcon != null) {
                this.titleIcon.setMaxHeight(intValue);
                // Minimum width keeps a 75:20 ratio to the height; for a 40 px icon this gives 40
                // * 75 / 20 = 150 px, with integer division truncating.
                this.titleIcon.setMinimumWidth((intValue * 75) / 20);
                ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.titleIcon.getLayoutParams();
                layoutParams3.height = intValue;
                this.titleIcon.setLayoutParams(layoutParams3);
                }
            }
        }
    }

    /**
     * Widens the image view to the loaded drawable's width when its size does not match the drawable's aspect ratio.
     */
    public static void adjustImageSize(SimpleTitleView view, ImageSuccessEvent event, TUrlImageView imageView) {
        // The expected width is the view height times the drawable's width-to-height ratio,
        // computed in integers left to right; e.g. a 100 px high view and a 300x100 drawable
        // expect 300 px, and a view 250 px wide triggers a render refresh and a 300 px minimum
        // width. Matching widths do nothing.
        BitmapDrawable drawable = event.drawable;
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (imageView.getWidth() != imageView.getHeight() * intrinsicWidth / intrinsicHeight) {
                DisplayUtils.refreshView(view.getRenderView());
                imageView.setMinimumWidth(event.drawable.getIntrinsicWidth());
            }
        }
    }

    @Override
    public void bindKeyword(TextItem textItem, int textSize, boolean visible, boolean compact) {
        // Branches in priority order: nothing to show (no hint view, no item, or neither text nor
        // image) hides all three nav views; a device-level navigation hide does the same; an image
        // URL with a nav icon shows the icon alone; otherwise the text hint and arrow are shown.
        if (this.navHint == null || textItem == null || (TextUtils.isEmpty(textItem.text) && TextUtils.isEmpty(textItem.img))) {
            DebugModule.hideViews3(this.navHint, this.navArrow, this.navIcon);
        } else if (DeviceUtils.shouldHideNavigation()) {
            DebugModule.hideViews3(this.navHint, this.navIcon, this.navArrow);
        } else if (!TextUtils.isEmpty(textItem.img) && this.navIcon != null) {
            DebugModule.hideView(this.navHint);
            DebugModule.hideView(this.navArrow);
            DebugModule.showView(this.navIcon);
            // The success listener hands each loaded result to adjustImageSize with navIcon as the
            // view to resize.
            this.navIcon.succListener(loaded -> new EventHandler() {

                @Override
                public boolean onHappen(Event2 event) {
                    SimpleTitleView.adjustImageSize(SimpleTitleView.this, (ImageSuccessEvent) event, SimpleTitleView.this.navIcon);
                    return false;
                }
            }.onHappen(new image.loader.event.ImageSuccessEvent(loaded.b, loaded.c, loaded.g)));
            // The listener is registered before the load starts so the load result goes through
            // it.
            ImageLoader.loadImage(this.navIcon, textItem.img, true);
        } else {
            DebugModule.hideView(this.navIcon);
            TextView textView = this.navHint;
            TextView textView2 = this.navArrow;
            DebugModule.showView(textView);
            DebugModule.showView(textView2);
            this.navHint.setText(textItem.text);
            // Compact mode picks the smaller dimension; either is multiplied by the font scale
            // before truncation, so a dimension of 100 px at font scale 1.2 caps the hint at 120
            // px.
            this.navHint.setMaxWidth((int) (compact ? ((float) DimenUtils.getDimen(R.dimen.resource_size_94)) * ServiceFacade.getFontScale() : ((float) DimenUtils.getDimen(R.dimen.resource_size_120)) * ServiceFacade.getFontScale()));
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // Title text and arrow take their colour from the visitor's style key directly.
        styleVisitor.bindStyle(this.titleText, "sceneCardHeaderTitleColor");
        styleVisitor.bindStyle(this.titleArrow, "sceneCardHeaderTitleColor");
        // The theme's tertiary colour is the fallback, and a result of zero is treated as no
        // colour, leaving current colours untouched.
        int styleColor = styleVisitor.getStyleColor("sceneCardHeaderKeywordColor", ThemeManager2.getColor("ykn_tertiaryInfo").intValue());
        if (styleColor != 0) {
            // Only currently visible views are recoloured, so a view shown later keeps its earlier
            // colour until bindStyle runs again.
            if (DebugModule.isVisible(this.navHint)) {
                this.navHint.setTextColor(styleColor);
            }
            if (DebugModule.isVisible(this.changeText)) {
                this.changeText.setTextColor(styleColor);
            }
            if (DebugModule.isVisible(this.changeBarrier)) {
                this.changeBarrier.setBackgroundColor(styleColor);
            }
        }
        // The arrow colour also re-tints the change drawable, replacing the tint the constructor
        // applied.
        int styleColor2 = styleVisitor.getStyleColor("sceneCardHeaderArrowColor", ThemeManager2.getColor("ykn_tertiaryInfo").intValue());
        if (styleColor2 != 0) {
            if (DebugModule.isVisible(this.navArrow)) {
                this.navArrow.setTextColor(styleColor2);
            }
            Drawable drawable = this.changeDrawable;
            if (drawable != null) {
                drawable.mutate().setColorFilter(styleColor2, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public View getActionView() {
        return this.navArrow;
    }

    @Override
    public View getBadgeView() {
        // Returns the text hint when visible, otherwise the nav icon, which matches the two
        // display branches of bindKeyword.
        return DebugModule.isVisible(this.navHint) ? this.navHint : this.navIcon;
    }

    @Override
    public View getContentView() {
        return this.changeText;
    }

    @Override
    public View getDotView() {
        return this.leftIcon;
    }

    @Override
    public YKIconFontTextView getIconView() {
        return this.crmSaleText;
    }

    @Override
    public View getTitleView() {
        // Returns the title image when visible, otherwise the text title layout, mirroring the
        // branches of setDescription.
        return DebugModule.isVisible(this.titleIcon) ? this.titleIcon : this.titleLayout;
    }

    @Override
    public void setBadge(boolean visible, int textSize, boolean barrierVisible) {
        // The first flag drives the change text, the last drives its barrier, and textSize is in
        // pixels.
        TextView textView = this.changeText;
        if (textView != null) {
            textView.setVisibility(visible ? 0 : 8);
            // Compares against the current pixel size so an unchanged size skips the setter.
            if (((float) textSize) != this.changeText.getTextSize()) {
                this.changeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
            }
        }
        View view = this.changeBarrier;
        if (view != null) {
            view.setVisibility(barrierVisible ? 0 : 8);
        }
    }

    @Override
    public void setDescription(String title, String imageUrl, int textSize, boolean showArrow) {
        // A non-empty image URL wins over the title text; an empty title with no image hides text,
        // arrow and icon together.
        if (!TextUtils.isEmpty(imageUrl) && this.titleIcon != null) {
            TextView textView = this.titleText;
            TextView textView2 = this.titleArrow;
            DebugModule.hideView(textView);
            DebugModule.hideView(textView2);
            DebugModule.showView(this.titleIcon);
            // Same resize hook as bindKeyword, applied to titleIcon.
            this.titleIcon.succListener(loaded -> new EventHandler() {

                @Override
                public boolean onHappen(Event2 event) {
                    SimpleTitleView.adjustImageSize(SimpleTitleView.this, (ImageSuccessEvent) event, SimpleTitleView.this.titleIcon);
                    return false;
                }
            }.onHappen(new image.loader.event.ImageSuccessEvent(loaded.b, loaded.c, loaded.g)));
            this.titleIcon.setImageUrl(imageUrl);
        } else if (this.titleText == null || TextUtils.isEmpty(title)) {
            DebugModule.hideViews3(this.titleText, this.titleArrow, this.titleIcon);
        } else {
            DebugModule.hideView(this.titleIcon);
            DebugModule.showView(this.titleText);
            // textSize is in pixels and is applied only when it differs from the current size.
            if (((float) textSize) != this.titleText.getTextSize()) {
                this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
            }
            this.titleText.setText(title);
            TextView textView3 = this.titleArrow;
            if (textView3 != null) {
                // The arrow is toggled only in the text branch; the image branch always hides it.
                textView3.setVisibility(showArrow ? 0 : 8);
            }
        }
    }

    @Override
    public void setIcon(final String str) {
        // An empty string or a missing title view shows nothing; otherwise a popup built from the
        // string is shown beside the title after 500 ms.
        if (!TextUtils.isEmpty(str)) {
            TextView textView = this.titleText;
            if (textView != null) {
                // Shows a popup next to the title and dismisses it after three seconds.
                textView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // A null window token means the title has been detached during the delay,
                        // and a popup cannot be anchored to it.
                        if (SimpleTitleView.this.titleText.getWindowToken() != null) {
                            final BrandPopupWindow brandPopupWindow = new BrandPopupWindow(SimpleTitleView.this.getRenderView().getContext(), str);
                            brandPopupWindow.setOutsideTouchable(true);
                            brandPopupWindow.setFocusable(false);
                            brandPopupWindow.setAnimationStyle(R.style.track_badge_popup_anim_style);
                            int[] location = new int[2];
                            SimpleTitleView.this.titleText.getLocationOnScreen(location);
                            TextView textView = SimpleTitleView.this.titleText;
                            // The popup sits just past the title's right edge plus a small gap and
                            // is vertically centred on a box of the size_29 height; e.g. a title
                            // at (40, 200), 300 wide and 50 high, with a 5 px gap and 29 px box,
                            // lands at x = 345, y = 200 + 21 / 2 = 210.
                            brandPopupWindow.showAtLocation(textView, 8388659, location[0] + textView.getMeasuredWidth() + DimenUtils.getDimen(R.dimen.dim_5), location[1] + ((SimpleTitleView.this.titleText.getMeasuredHeight() - DimenUtils.getDimen(R.dimen.resource_size_29)) / 2));
                            SimpleTitleView.this.titleText.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        PopupWindow window = brandPopupWindow;
                                        // Dismisses only if the popup is still attached and
                                        // showing after three seconds, and any throwable is caught
                                        // and printed rather than propagated from the posted
                                        // runnable.
                                        if (window != null && window.getContentView() != null && brandPopupWindow.getContentView().getWindowToken() != null && brandPopupWindow.isShowing()) {
                                            brandPopupWindow.dismiss();
                                        }
                                    } catch (Throwable th) {
                                        th.printStackTrace();
                                    }
                                }
                            }, (long) 3000);
                        }
                    }
                }, (long) 500);
            }
        }
    }

    @Override
    public void setOnBadgeClickListener(View.OnClickListener onClickListener) {
        View view = this.titleLayout;
        if (view != null) {
            view.setOnClickListener(onClickListener);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this.titleLayout.setAccessibilityHeading(true);
            } else {
                AccessibilityUtils.setAccessibilityLabel(this.titleLayout, "\u6807\u9898");
            }
        }
        ImageView imageView = this.titleIcon;
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setOnDotClickListener(View.OnClickListener onClickListener) {
        ImageView imageView = this.leftIcon;
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setOnActionClickListener(View.OnClickListener onClickListener) {
        TextView textView = this.navHint;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        }
        TextView textView2 = this.navArrow;
        if (textView2 != null) {
            textView2.setOnClickListener(onClickListener);
        }
        ImageView imageView = this.navIcon;
        if (imageView != null) {
            imageView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setOnTitleClickListener(View.OnClickListener onClickListener) {
        TextView textView = this.changeText;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void setText(String str) {
        if (this.leftIcon != null) {
            if (TextUtils.isEmpty(str) || SwitchUtil.isSwitchOn()) {
                TUrlImageView imageView = this.leftIcon;
                View view = this.leftIconSpace;
                DebugModule.hideView(imageView);
                DebugModule.hideView(view);
                return;
            }
            TUrlImageView imageView2 = this.leftIcon;
            View view2 = this.leftIconSpace;
            DebugModule.showView(imageView2);
            DebugModule.showView(view2);
            ImageLoader.loadImage(this.leftIcon, str, true);
        }
    }
}
