/*
 * Shows one carousel item whose image is either an inset card with rounded corners or a full-bleed
 * picture, and can morph between the two. setMode picks the layout when progress is exactly 0 or
 * 1, while setProgress resizes the whole item and, in mode 0 with targetProgress 1, interpolates
 * image size, radius and both shadows; both resize the image through setImageSize. Optional parts
 * (mute panel, corner mark, watermark, reserve button) come from ViewStubs, are inflated on first
 * use and then reused. onClick routes taps on the item, reserve button and mute button to three
 * presenter calls. FadeBottomTransform paints a color fade over the top of a bitmap.
 */
package com.alibaba.vase.v2.petals.lunboitem.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.widget.GradientBackground;
import lunbo.layout.LunboSizeConfig;
import app.feed.util.RepeatingTimer;
import common.image.loader.bitmap.ImageProcessor;
import common.image.loader.bitmap.MaterialResult;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;
import app.log3.ColorParser;
import app.log3.ViewUtils;

import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$Presenter;
import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$View;
import com.alibaba.vase.v2.petals.lunboitem.widget.LunboImmersionImageView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.DanmuInfo;
import com.youku.arch.v2.pom.property.Img;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.TitleIcon;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKButton;
import com.youku.resource.widget.YKImageView;

import java.util.List;
import java.util.Map;

public class LunboItemImmersionView<P extends LunboItemContract$Presenter> extends AbsView<P> implements LunboItemContract$View<P>, RepeatingTimer.TimerListener, View.OnClickListener {
    public final int imageId = R.id.home_video_land_item_img;
    public TextView muteButton;
    public LunboSizeConfig sizes;
    public LunboImmersionImageView imageView;
    public ViewStub muteStub;
    public View markView;
    public ViewStub markStub;
    public View mutePanel;
    public GradientDrawable buttonBackground;
    public final ViewStub reserveStub;
    public View contentView;
    public TUrlImageView markImage;
    public TextView titleView;
    public View bottomShadow;
    public final ViewStub waterMarkStub;
    public YKImageView waterMarkView;
    public YKButton actionButton;
    /**
     * Layout mode: 0 selects the full-bleed layout and any other value the inset card layout;
     * starts at 1, the card.
     */
    public int mode = 1;
    /**
     * Expansion from 0 (collapsed height, card image) to 1 (full height); setMode only relayouts
     * the image when this is exactly 0 or 1.
     */
    public float progress = 1.0f;
    /**
     * setProgress interpolates the image only when this equals 1.0 and mode is 0; with the
     * starting value 0.0 it keeps the card layout.
     */
    public float targetProgress = 0.0f;
    // 声明屏幕触碰范围
    public int verticalInset;
    /**
     * Extra pixels added to the left and right of the reserve button's touch area; verticalInset
     * does the same above and below.
     */
    public int horizontalInset;

    public LunboItemImmersionView(View view) {
        super(view);
        this.contentView = view;
        // The layout must supply a LunboImmersionImageView under this id, otherwise the cast
        // throws.
        this.imageView = (LunboImmersionImageView) view.findViewById(this.imageId);
        this.titleView = (TextView) this.contentView.findViewById(R.id.home_video_land_item_title_first);
        this.markView = this.contentView.findViewById(R.id.home_video_land_item_mark);
        // viewStub
        this.markStub = (ViewStub) this.contentView.findViewById(R.id.home_gallery_item_mark_vb);
        // Taps anywhere on the item are delivered to onClick.
        this.contentView.setOnClickListener(this);
        // waterMark
        this.waterMarkStub = (ViewStub) this.contentView.findViewById(R.id.home_video_land_item_water_mark_vb);
        // action button
        this.reserveStub = (ViewStub) this.contentView.findViewById(R.id.home_video_land_item_reserve_vb);
        // touch delegate
        this.horizontalInset = DimenUtils.getDimenPx(R.dimen.resource_size_8);
        this.verticalInset = DimenUtils.getDimenPx(R.dimen.resource_size_7);

        // Must exist before setMode runs at the end of the constructor, since setMode reads its
        // dimensions.
        this.sizes = new LunboSizeConfig(view.getContext());
        this.bottomShadow = this.contentView.findViewById(R.id.home_video_land_item_bottom_shadow);
        GradientBackground background = new GradientBackground();
        background.orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        background.invalidateSelf();
        final int startColor = ThemeManager2.getColor("ykn_primaryBackground");
        // Gradient from transparent at the top to the theme's primary background color at the
        // bottom, reaching alpha 140 at 59% and 229 at 86% of the height.
        background.setColors(new int[]{0, ColorParser.withAlpha(startColor, 140), ColorParser.withAlpha(startColor, 229), startColor}, new float[]{0.0f, 0.59f, 0.86f, 1.0f});
        this.bottomShadow.setBackground(background);
        this.muteStub = (ViewStub) this.contentView.findViewById(R.id.home_video_land_item_mute_vb);
        // May be null until the mute stub is inflated; setLoading looks it up again inside the
        // inflated panel.
        this.muteButton = (TextView) this.contentView.findViewById(R.id.mute_btn);
        // With progress still 1.0 and mode 1 this applies the card layout: card size, rounded
        // corners, the image's own shadow at full alpha and the outer bottom shadow hidden.
        setMode(mode);
        // set view height and width
        LunboSizeConfig lunboSizeConfig = this.sizes;
        int width = lunboSizeConfig.screenWidth;
        int height = lunboSizeConfig.rightBound;

        ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
        // The item starts at screen width and rightBound height, the same height setProgress gives
        // at progress 1.
        layoutParams.width = width;
        layoutParams.height = height;
        this.contentView.setLayoutParams(layoutParams);
    }

    @Override
    public void bindExtra(Map<String, Object> map) {
        // Exposes the image view and whatever drawable it currently holds, which is null if no
        // image has been set yet.
        map.put("key_cell_img", this.imageView);
        map.put("key_cell_drawable", this.imageView.getDrawable());
    }

    @Override
    public void setLoading(boolean loading) {
        // The stub is inflated only once; afterwards mutePanel is non-null and reused.
        if (this.muteStub != null && this.mutePanel == null) {
            this.mutePanel = this.muteStub.inflate();
        }
        if (this.mutePanel != null) {
            if (this.muteButton == null) {
                this.muteButton = (TextView) this.mutePanel.findViewById(R.id.mute_btn);
            }
            TextView textView = this.muteButton;
            if (textView != null) {
                // Two icon-font glyphs, chosen by the loading flag.
                textView.setText(loading ? "\ue672" : "\ue68d");
                // The listener is attached here because the button may not exist until the panel
                // is inflated.
                this.muteButton.setOnClickListener(this);
            }
        }
    }

    @Override
    public TextView getSubTitleView() {
        // This item has no subtitle view, so callers get null.
        return null;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setTag(String title, boolean hidden) {
        // A hidden flag or empty text removes the title from layout with GONE rather than leaving
        // blank space.
        if (hidden || TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(title);
        }
    }

    @Override
    public void setTitleVisible(boolean visible) {
    }

    @Override
    public void bindItem(BasicItemValue itemValue, int position) {
    }

    @Override
    public void showEmpty() {
        DebugModule.hideView(this.markView);
    }

    @Override
    public void setDuration(String text, int textColor, int backgroundColor) {
        View view = this.markView;
        // Only acts when the mark view is a TextView; any other view type is left untouched.
        if (view instanceof TextView) {
            if (TextUtils.isEmpty(text)) {
                DebugModule.hideView(this.markView);
                return;
            }
            DebugModule.showView(this.markView);
            // The image mark is hidden whenever a text duration is shown, so the two marks never
            // appear together from this path.
            DebugModule.hideView(this.markImage);
            this.markView.setBackgroundColor(backgroundColor);
            ((TextView) this.markView).setText(text);
            ((TextView) this.markView).setTextColor(textColor);
        }
    }

    @Override
    public void setSubTitle(String subTitle) {
    }

    @Override
    public void setImages(List<Img> images) {
    }

    @Override
    public void setMarkVisible(boolean visible) {
    }

    @Override
    public TUrlImageView getImg() {
        return imageView;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public FrameLayout getVideoContainer() {
        return null;
    }

    @Override
    public void showDanmuList(List<DanmuInfo> danmuList) {
    }

    @Override
    public void updateDanmu(List<DanmuInfo> danmuList) {
    }

    @Override
    public void hideDanmu() {
    }

    @Override
    public void setFavorite(boolean favorite) {
        TextView textView = this.muteButton;
        // Clears the text only when favorite is false; true leaves the current glyph in place.
        if (textView != null && !favorite) {
            textView.setText("");
        }
    }

    @Override
    public void setMark(Mark mark) {
        if (this.markStub != null) {
            // markImage, not markStub, guards inflation: the stub field stays set after inflating,
            // and a ViewStub cannot be inflated a second time.
            if (this.markImage == null) {
                this.markImage = (TUrlImageView) this.markStub.inflate();
            }
            View view = this.markView;
            if (view != null) {
                // The text mark is hidden first so only the image mark can show.
                view.setVisibility(View.GONE);
            }
            TUrlImageView tUrlImageView = this.markImage;
            // mark must be non-null here; the image is shown only when mark data with a non-empty
            // img2 URL exists, otherwise it keeps its previous visibility.
            if (tUrlImageView != null && mark.data != null && !TextUtils.isEmpty(mark.data.img2)) {
                tUrlImageView.setVisibility(View.VISIBLE);
                ImageLoader.load(this.markImage, mark.data.img2, true);
            }
        }
    }

    @Override
    public void resetView() {
        DebugModule.hideView(this.markImage);
    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    public void setMode(int mode) {
        // At progress 1 the mode decides between full-bleed (viewWidth by rightOffset, no radius,
        // outer shadow shown) and card; at progress 0 the card layout always applies; in between
        // only the scale type changes, leaving size to setProgress.
        this.mode = mode;
        if (this.progress == 1.0f) {
            if (mode == 0) {
                setImageSize(this.sizes.viewWidth, this.sizes.rightOffset, this.sizes.smallPadding);
                ViewUtils.setRadius(this.imageView, 0);
                this.imageView.setBottomShadowAlpha(0);
                this.bottomShadow.setAlpha(1.0f);
            } else {
                setImageSize(this.sizes.contentWidth, this.sizes.halfWidth, this.sizes.padding);
                ViewUtils.setRadius(this.imageView, this.sizes.radius);
                this.imageView.setBottomShadowAlpha(255);
                this.bottomShadow.setAlpha(0.0f);
            }
        } else if (this.progress == 0.0f) {
            setImageSize(this.sizes.contentWidth, this.sizes.halfWidth, this.sizes.padding);
            ViewUtils.setRadius(this.imageView, this.sizes.radius);
            this.imageView.setBottomShadowAlpha(255);
            this.bottomShadow.setAlpha(0.0f);
        }
        // Mode 0 leaves scaling to the image matrix, while the card layout crops to fill.
        this.imageView.setScaleType(mode == 0 ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.CENTER_CROP);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        int maxHeight = this.sizes.rightBound;
        int minHeight = this.sizes.leftOffset;
        int width = this.sizes.maxWidth;
        ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
        layoutParams.width = width;
        // Height moves linearly from leftOffset at 0 to rightBound at 1; for example leftOffset
        // 400, rightBound 1000 and progress 0.5 give 400 + 600 * 0.5 = 700, truncated to int.
        layoutParams.height = (int) ((((float) (maxHeight - minHeight)) * progress) + ((float) minHeight));
        this.contentView.setLayoutParams(layoutParams);
        // Unless mode is 0 and targetProgress is exactly 1.0, only the container height follows
        // progress and the image is snapped to the card layout.
        if (this.mode != 0 || this.targetProgress != 1.0f) {
            setImageSize(this.sizes.contentWidth, this.sizes.halfWidth, this.sizes.padding);
            ViewUtils.setRadius(this.imageView, this.sizes.radius);
            this.imageView.setBottomShadowAlpha(255);
            this.bottomShadow.setAlpha(0.0f);
            return;
        }
        // interpolate the image between its card size and its full size
        int fullWidth = this.sizes.viewWidth;
        int cardWidth = this.sizes.contentWidth;
        float current = this.progress;
        int fullHeight = this.sizes.rightOffset;
        int cardHeight = this.sizes.halfWidth;
        int cardMargin = this.sizes.padding;
        int fullMargin = this.sizes.smallPadding;
        // For example card width 900 and full width 1080 at progress 0.5 give 900 + 180 * 0.5 =
        // 990; the margin moves from padding to smallPadding the same way. At progress 1 this
        // matches setMode's full-bleed layout, at 0 the card layout.
        setImageSize((int) (((float) (fullWidth - cardWidth)) * current + cardWidth), (int) (((float) (fullHeight - cardHeight)) * current + cardHeight), (int) ((1.0f - current) * (cardMargin - fullMargin) + fullMargin));
        LunboImmersionImageView lunboImmersionImageView = this.imageView;
        // Radius and both shadows fade together: at progress 0.25 the radius is 75% of
        // sizes.radius, the image shadow alpha is (int)(0.75 * 255) = 191 and the outer shadow
        // alpha 0.25.
        ViewUtils.setRadius(lunboImmersionImageView, (int) (((float) this.sizes.radius) * (1.0f - this.progress)));
        this.imageView.setBottomShadowAlpha((int) ((1.0f - this.progress) * 255.0f));
        this.bottomShadow.setAlpha(this.progress);
    }

    public final void setImageSize(int width, int height, int margin) {
        // The image's parent must give it MarginLayoutParams, or this cast throws.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.imageView.getLayoutParams();
        marginLayoutParams.width = width;
        marginLayoutParams.height = height;
        marginLayoutParams.bottomMargin = margin;
        this.imageView.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void setWaterMark(WaterMark waterMark) {
        // A null watermark or one without an image URL hides the watermark view instead.
        if (waterMark != null && !TextUtils.isEmpty(waterMark.img)) {
            YKImageView inflated = this.waterMarkView;
            // Inflated once from the stub and kept; if the stub is missing the field stays null
            // and nothing is shown.
            if (inflated == null) {
                ViewStub viewStub = this.waterMarkStub;
                if (viewStub != null) {
                    inflated = (YKImageView) viewStub.inflate();
                }
                this.waterMarkView = inflated;
            }
            YKImageView waterMarkImage = this.waterMarkView;
            if (waterMarkImage != null) {
                waterMarkImage.setBgColor(0);
                DebugModule.showView(this.waterMarkView);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.waterMarkView.getLayoutParams();
                int width;
                int height;
                // w and h are fractions of the card image size and apply only when both are
                // positive; for example contentWidth 1000 and w 0.2 give a width of 200. Otherwise
                // fixed resource sizes are used.
                if (waterMark.w > 0.0f && waterMark.h > 0.0f) {
                    width = (int) (((float) this.sizes.contentWidth) * waterMark.w);
                    height = (int) (((float) this.sizes.halfWidth) * waterMark.h);
                } else {
                    width = DimenUtils.getDimenPx(R.dimen.resource_size_83);
                    height = DimenUtils.getDimenPx(R.dimen.resource_size_62);
                }
                if (!(marginLayoutParams.width == width && marginLayoutParams.height == height)) {
                    marginLayoutParams.width = width;
                    marginLayoutParams.height = height;
                }
                // Margin plus watermark height always equals padding + halfWidth, the card image's
                // bottom margin plus height; with padding 30, halfWidth 500 and height 120 the
                // margin is 410.
                marginLayoutParams.bottomMargin = (this.sizes.padding + this.sizes.halfWidth) - height;
                this.waterMarkView.setLayoutParams(marginLayoutParams);
                ImageLoader.load(this.waterMarkView, waterMark.img, true);
            }
        } else {
            DebugModule.hideView(this.waterMarkView);
        }
    }

    @Override
    public void setPlayState(boolean show, boolean reserved) {
        if (show) {
            if (this.actionButton == null) {
                // Inflated on first show only; later calls reuse actionButton.
                this.actionButton = (YKButton) this.reserveStub.inflate();
            }
            DebugModule.showView(this.actionButton);
            this.actionButton.setText(reserved ? "已预约" : "预约");
            // One background drawable is created and kept, so later calls only change its fill and
            // stroke.
            if (this.buttonBackground == null) {
                this.buttonBackground = new GradientDrawable();
                this.buttonBackground.setCornerRadius((float) DimenUtils.getDimenPx(R.dimen.resource_size_100));
            }
            // Fill, stroke color and text color all switch on reserved; the unreserved stroke
            // color 0 draws a fully transparent stroke.
            this.buttonBackground.setColor(reserved ? ColorParser.withAlpha(-16777216, 25) : -1);
            int strokeWidth = DimenUtils.getDimenPx(R.dimen.button_stroke_width);
            GradientDrawable background = this.buttonBackground;
            int strokeColor = -1;
            if (!reserved) {
                strokeColor = 0;
            }
            background.setStroke(strokeWidth, strokeColor);
            this.actionButton.setBackground(this.buttonBackground);
            this.actionButton.setTextColor(reserved ? -1 : ThemeManager2.getColor("ykn_brandInfo").intValue());
            this.actionButton.setOnClickListener(this);
            // The press-scale effect is applied only above API level N_MR1, that is Android 8.0
            // and later.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                ViewUtils.applyPressScale(this.actionButton, DimenUtils.getDimenPx(R.dimen.resource_size_100), DimenUtils.getDimenPx(R.dimen.resource_size_10), 0.4f);
            }
            // 设置触碰范围
            this.actionButton.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after the pending layout pass, so getHitRect returns real bounds; if
                    // the button was hidden in the meantime no delegate is installed.
                    if (actionButton.getVisibility() != View.VISIBLE) {
                        return;
                    }
                    Rect bounds = new Rect();
                    actionButton.getHitRect(bounds);
                    // Negative insets grow the rectangle by horizontalInset on the left and right
                    // and verticalInset on top and bottom, enlarging the tap area without resizing
                    // the button.
                    bounds.inset(-horizontalInset, -verticalInset);
                    getRenderView().setTouchDelegate(new TouchDelegate(bounds, actionButton));
                }
            });
            return;
        }
        DebugModule.hideView(this.actionButton);
        // Hiding the button also drops the enlarged touch area so its former space no longer
        // forwards taps.
        getRenderView().setTouchDelegate(null);
    }

    @Override
    public void hideReserve() {
    }

    @Override
    public void update() {
    }

    @Override
    public void hideCover() {
    }

    @Override
    public void onClick(View view) {
        // Each clickable view maps to one presenter call: the render view to doAction, the reserve
        // button to refresh and the mute button to onItemClick; other views are ignored.
        if (view == this.renderView) {
            ((LunboItemContract$Presenter) this.mPresenter).doAction();
        } else if (view == this.actionButton) {
            ((LunboItemContract$Presenter) this.mPresenter).refresh();
        } else if (view == this.muteButton) {
            ((LunboItemContract$Presenter) this.mPresenter).onItemClick();
        }
    }

    @Override
    public void clearImage() {
    }

    @Override
    public void setTitleIcon(TitleIcon titleIcon) {
    }

    @Override
    public void setImageInfo(String url, String schema, int reportId) {
    }

    @Override
    public void setProgress(int position) {
    }

    @Override
    public void setBackgroundImage(Drawable drawable, String url) {
    }

    @Override
    public RepeatingTimer getBadgeView() {
        // This item has no badge timer, so callers get null.
        return null;
    }

    /**
     * Image processor that paints a vertical gradient of its color over the top fadeHeight pixels
     * of a bitmap, returning a new bitmap.
     */
    public static class FadeBottomTransform implements ImageProcessor {
        public final int color;
        public final int fadeHeight;
        public final String id;
        public final boolean enabled;

        public FadeBottomTransform(String id, int color, boolean enabled) {
            this.id = id;
            this.color = color;
            this.enabled = enabled;
            this.fadeHeight = DimenUtils.getDimenPx(R.dimen.resource_size_75);
        }

        @Override
        public Bitmap transform(String key, ImageProcessor.ProcessorContext context, Bitmap bitmap) {
            // A color of 0 or a disabled transform returns the input bitmap unchanged, with no
            // copy made.
            if (this.color == 0 || !enabled) {
                return bitmap;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Bitmap.Config config = bitmap.getConfig();
            // The processor context must be a MaterialResult, which supplies the output bitmap at
            // the source's size and config.
            Bitmap copy = ((MaterialResult) context).createBitmap(w, h, config);
            Canvas canvas = new Canvas(copy);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            // overlay the color at the top, fading out over fadeHeight pixels
            paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, fadeHeight, new int[]{color, 0}, new float[]{0, 1}, Shader.TileMode.CLAMP));
            // The rectangle covers the full width; if the bitmap is shorter than fadeHeight the
            // canvas clips it at the bottom edge, so the fade is cut off rather than compressed.
            canvas.drawRect(0.0f, 0.0f, bitmap.getWidth(), this.fadeHeight, paint);
            return copy;
        }

        @Override
        public String getId() {
            return this.id;
        }
    }
}
