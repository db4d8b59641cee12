/*
 * Renders one function-zone entry from an AgeProfileModel, either as an icon-font glyph or as a
 * loaded image, with an optional age badge underneath and a one-off child-mode Lottie animation on
 * top. setFunctionViewModel creates each child view the first time it is needed, sizes and anchors
 * it from the model only then, and on later calls rebinds content, tint and visibility.
 * currentView points at the active glyph container or image and anchors the badge. Making the view
 * VISIBLE rebinds the stored model.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.discover.content.helper.ItemAnimationEndListener;
import app.log3.ViewUtils;
import app.lottie.cache.LottieCache;
import app.media.util.FileHelper;
import app.ui.compat.IdGenerator;
import app.core.device.api.util.DeviceUtils;
import discover.function.model.AgeProfileModel;
import youku.feed.page.PlayCounters;
import youku.feed.prefetch.ViewPrefetchCache;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public class FunctionItemView extends RelativeLayout {

    public AgeProfileModel viewModel;
    public TintedImageView imageView;
    public YKIconFontTextView iconText;
    public View currentView;
    public boolean darkPage= false;
    public LottieAnimationView lottieView;

    public YKDiscoverAgeView ageView;
    public RelativeLayout textContainer;

    public FunctionItemView(Context context) {
        super(context);
    }

    public AgeProfileModel getFunctionViewModel() {
        return viewModel;
    }

    public void setDarkPage(boolean darkPage) {
        this.darkPage = darkPage;
    }

    public void setFunctionViewModel(AgeProfileModel viewModel) {
        this.viewModel = viewModel;
        // A null or hidden model is still stored, so a later setVisibility(VISIBLE) sees it, but
        // nothing is built or changed.
        if (viewModel == null || viewModel.hidden) {
            return;
        }
        boolean useLottie = false;
        // A non-empty label is used as the image URL; otherwise the resource id becomes a resource
        // URL, which only matters on the image path.
        String imageUrl = TextUtils.isEmpty(viewModel.label) ? FileHelper.toResourceUrl(this.viewModel.getResId()) : this.viewModel.label;
        // The glyph path is taken only when there is no label, the resource id is non-zero and
        // names a string resource, whose text is drawn with an icon font; any other resource type
        // goes to the image path.
        if (TextUtils.isEmpty(viewModel.label) && viewModel.getResId() != 0 && "string".equalsIgnoreCase(getResources().getResourceTypeName(viewModel.getResId()))) {
            // The container and its text view are built and laid out once; later binds on this
            // path only update the text and its color.
            if (textContainer == null) {
                textContainer = new RelativeLayout(getContext());
                AtomicInteger nextId = IdGenerator.nextGeneratedId;
                textContainer.setId(View.generateViewId());

                // reuse a prefetched text view when one is available
                Objects.requireNonNull(ViewPrefetchCache.getInstance());
                YKIconFontTextView cachedView = (YKIconFontTextView) ViewPrefetchCache.ViewCache.takeView(1325400064);
                // A cached text view is used only when one was taken and its context could be
                // restored; otherwise a new one is created.
                if (cachedView == null || !ViewPrefetchCache.ViewCache.restoreContext(cachedView)) {
                    cachedView = null;
                }
                this.iconText = cachedView;
                if (this.iconText == null) {
                    this.iconText = new YKIconFontTextView(getContext());
                }
                this.iconText.setTextColor(getResources().getColor(R.color.ykn_primary_info));
                RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textParam.addRule(CENTER_IN_PARENT);
                textContainer.addView(this.iconText, textParam);

                // With no size from the model the glyph gets a fixed 24sp text size and the
                // container wraps it, centered in this view.
                if (viewModel.width == 0 || viewModel.height == 0) {
                    iconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.sp2px(getContext(), 24));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(CENTER_IN_PARENT);
                    addView(textContainer, params);

                } else {
                    textContainer.setBackground(viewModel.background);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewModel.width, viewModel.height);
                    // A zero textSize falls back to the width, so a 48px wide entry draws its
                    // glyph at 48px.
                    iconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewModel.textSize == 0 ? viewModel.width : viewModel.textSize);
                    // A non-zero margin pins the container to the side named by the model, left
                    // only for exactly "left" and right for anything else, centered vertically;
                    // with no margin it is centered.
                    if (viewModel.margin != 0) {
                        params.addRule(CENTER_VERTICAL);
                        if ("left".equals(viewModel.side)) {
                            params.addRule(ALIGN_PARENT_LEFT);
                            params.leftMargin = viewModel.margin;
                        } else {
                            params.addRule(ALIGN_PARENT_RIGHT);
                            params.rightMargin = viewModel.margin;
                        }

                    } else {
                        params.addRule(CENTER_IN_PARENT);
                    }
                    addView(textContainer, params);

                }


            }
            // useLottie only marks the glyph path here; it selects the text binding below and does
            // not involve the animation view.
            useLottie = true;
            currentView = textContainer;
        } else {
            if (imageView == null) {
                imageView = new TintedImageView(getContext());
                AtomicInteger nextId = IdGenerator.nextGeneratedId;
                imageView.setId(View.generateViewId());
                imageView.setFadeIn(false);
                imageView.setAutoRelease(false);
                imageView.setBgColor(Color.TRANSPARENT);
                // The image also gets its size, scale type and anchor only on first creation, from
                // the model's anchorRule plus an optional side margin; without a size it wraps
                // content, unscaled.
                if (viewModel.width != 0 && viewModel.height != 0) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LayoutParams params = new LayoutParams(viewModel.width, viewModel.height);
                    if (viewModel.margin != 0) {
                        params.addRule(viewModel.anchorRule);
                        if ("left".equals(viewModel.side)) {
                            params.addRule(ALIGN_PARENT_LEFT);
                            params.leftMargin = viewModel.margin;
                        } else {
                            params.addRule(ALIGN_PARENT_RIGHT);
                            params.rightMargin = viewModel.margin;
                        }

                    } else {
                        params.addRule(viewModel.anchorRule);
                    }
                    addView(imageView, params);

                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.addRule(viewModel.anchorRule);
                    addView(imageView, params);

                }


            }
            currentView = imageView;
        }
        if (useLottie) {
            // The model's text color replaces the default color set when the text view was
            // created.
            iconText.setText(viewModel.getResId());
           iconText.setTextColor(viewModel.textColor);
        } else {
            // tintValue is set before the new image arrives because TintedImageView applies it
            // inside setImageDrawable.
            imageView.tintValue = viewModel.textColor;
            imageView.setImageUrl(null);
            // Placeholder and error images are set only for a positive resource id; otherwise this
            // call leaves them as they were.
            int placeholderRes = viewModel.placeholderRes > 0 ? viewModel.placeholderRes : -1;
            if (placeholderRes > 0) {
                imageView.setPlaceHoldImageResId(placeholderRes);
                imageView.setErrorImageResId(placeholderRes);
            }
            imageView.setImageUrl(imageUrl);
            // A model background switches the image to CENTER_INSIDE, overriding the scale type
            // chosen at creation.
            if (viewModel.background != null) {
                imageView.setBackground(viewModel.background);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }


            if (imageView != null) {
                // The dark-page color is used when darkPage is set; an unparsable color string is
                // ignored and leaves any earlier tintColor in place.
                String color = darkPage ? viewModel.darkColor : viewModel.color;
                if (!TextUtils.isEmpty(color)) {
                    try {
                        imageView.tintColor = Color.parseColor(color);
                    } catch (Exception ignore) {
                    }

                }
            }
        }
        if (viewModel != null && "age".equals(viewModel.extraType)) {
            if (ageView == null) {
                ageView = new YKDiscoverAgeView(getContext(), null);
                // The badge spans the active view's width via ALIGN_LEFT and ALIGN_RIGHT and is
                // pulled up by half its height to overlap the icon's bottom; a 30px badge gets
                // topMargin -15.
                int ageHeight = getResources().getDimensionPixelSize(R.dimen.resource_size_15);
                RelativeLayout.LayoutParams ageParam = new RelativeLayout.LayoutParams(viewModel.width, ageHeight);
                ageParam.addRule(BELOW, currentView.getId());
                ageParam.addRule(ALIGN_LEFT, currentView.getId());
                ageParam.addRule(ALIGN_RIGHT, currentView.getId());
                ageParam.topMargin = -ageHeight / 2;
                addView(ageView, ageParam);

            }
            ageView.setVisibility(VISIBLE);
        } else {
            if (ageView != null) {
                ageView.setVisibility(GONE);
            }

        }
        // The animation logic runs only while PlayCounters.thirdCounter is zero; otherwise the
        // animation view and currentView keep their current visibility.
        if (PlayCounters.thirdCounter == 0) {
            if (viewModel != null && "childMode".equals(viewModel.mode)) {
                // An invisible model hides both the entry and the animation but keeps the entry's
                // space in the layout.
                if (viewModel.invisible) {
                    currentView.setVisibility(INVISIBLE);
                    if (lottieView != null) {
                        lottieView.setVisibility(GONE);
                    }
                } else if (PlayCounters.thirdCounter == 0 && lottieView == null) {
                    // The animation view is created once, fills this view and hides the entry
                    // while it plays; the listener receives this view when it ends. The lottieView
                    // == null guard keeps later binds from replaying it.
                    lottieView = new LottieAnimationView(getContext());
                    RelativeLayout.LayoutParams lottieParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    addView(lottieView, lottieParams);
                    lottieView.setVisibility(VISIBLE);
                    LottieCache.setLottieAnimation(lottieView, "https://images.example/plato/file/zip/child_mode_entry_guide.zip", "");
                    currentView.setVisibility(INVISIBLE);
                    lottieView.setVisibility(VISIBLE);
                    lottieView.addAnimatorListener(new ItemAnimationEndListener(this));
                    lottieView.playAnimation();
                }

            } else {
                if (lottieView != null) {
                    lottieView.setVisibility(GONE);
                }
            }
        }

        // With accessibility enabled the node is reported as a Button so screen readers announce
        // the entry as tappable.
        setContentDescription(viewModel.description);
        if(DeviceUtils.isAccessibilityEnabled()){
            setAccessibilityDelegate(new AccessibilityDelegate(){
                @Override
                public void onInitializeAccessibilityNodeInfo(View host,
                                                              AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    if (info != null){
                        info.setClassName(Button.class.getName());
                    }
                }
            });
        }
    }

    /**
     * Each switch to VISIBLE rebinds the stored model, re-running every check above; other
     * visibility values only pass through.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            setFunctionViewModel(getFunctionViewModel());
        }
    }

    /**
     * Image view that can draw a solid rounded backdrop behind its image and tints each drawable
     * it receives.
     */
    public static class TintedImageView extends YKImageView {
        /**
         * Integer.MAX_VALUE means no tint; any other value is applied to every non-null drawable
         * set afterwards.
         */
        public int tintValue = Integer.MAX_VALUE;
        public Paint tintPaint = null;

        public TintedImageView(Context context) {
            super(context);
        }

        /**
         * Backdrop color; null means no backdrop is drawn.
         */
        public Integer tintColor;

        @Override
        public void drawBackgroud(Canvas canvas) {
            super.drawBackgroud(canvas);
            if (tintColor != null) {
                if (null == tintPaint) {
                    tintPaint = new Paint();
                }
                if (tintPaint.getColor() != tintColor) {
                    tintPaint.setColor(tintColor);
                }
                // Radii of half the width and height make the backdrop an ellipse, a circle for a
                // square view: 40x40 gives radius 20. The paint is created lazily and recolored
                // only when tintColor changes.
                canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), getWidth() / 2f, getHeight() / 2f, tintPaint);
            }
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            if (tintValue != Integer.MAX_VALUE && drawable != null) {
                // mutate gives this drawable its own state, so the tint does not spread to other
                // users of the same drawable resource.
                drawable.mutate();
                drawable.setTint(tintValue);
            }
            super.setImageDrawable(drawable);
        }
    }
}
