/*
 * Binds one item's image, title, subtitle, duration or mark image, label list, water mark, reserve
 * button and mute button into a view. Each optional part is inflated from its ViewStub on first
 * use and kept for later binds. The presenter drives the view through the contract methods, and
 * onClick sends clicks on the root, the reserve button and the mute button back to it. A container
 * box computed in the constructor scales the water mark's fractional position and size. A timer
 * created lazily by getBadgeView is stopped by hideReserve, resetData, hideDanmu and attach or
 * detach, and release drops it.
 */
package com.alibaba.vase.v2.petals.lunboitem.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.util.RepeatingTimer;
import app.feedback.AspectRatioHelper;
import app.fold.util.DisplayUtils;
import app.responsive.layout.ResponsiveLayout;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.pip.state.ResponsiveIntelligence;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.resource.utils.ThemeManager2;
import app.style.PixelStyleParser;
import app.log3.Logger2;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.customviews.CornerFrameLayout;
import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$Presenter;
import com.alibaba.vase.v2.petals.lunboitem.contract.LunboItemContract$View;
import com.alibaba.vase.v2.petals.lunboitem.model.LunboItemModel;
import com.alibaba.vasecommon.petals.lunbomulti.item.widget.ImageLabelListView;
import com.baseproject.basecard.widget.WithMaskImageView;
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
import java.util.concurrent.atomic.AtomicInteger;

public class LunboItemView<P extends LunboItemContract$Presenter> extends AbsView<P> implements LunboItemContract$View<P>, RepeatingTimer.TimerListener, View.OnClickListener {
    private static final String TAG = "LunboItemView";
    /**
     * Reserve button labels: setPlayState shows TEXT_RESERVED when isPlaying is true and
     * TEXT_RESERVE otherwise.
     */
    private static final String TEXT_RESERVED = "已预约";
    private static final String TEXT_RESERVE = "预约";
    public TUrlImageView image;
    public YKButton reserveButton;
    /**
     * Read once from resources; set as the background color of the water mark view on each
     * setWaterMark.
     */
    public final int transparentColor;
    public YKImageView waterMarkView;
    /**
     * Id of the main image, also the child whose ratio setProgress changes.
     */
    public final int imageId = R.id.home_video_land_item_img;
    /**
     * Null until setMark inflates markStub.
     */
    public TUrlImageView markImage;
    public View rootView;
    public TextView subTitleView;
    public TextView titleView;
    public View muteView;
    public TextView muteButton;
    public View markView;
    public ImageLabelListView labelList;
    public ViewStub labelStub;
    public ViewStub markStub;
    public final View shadowView;
    public final FrameLayout videoContainer;
    public ViewStub muteStub;
    public final ViewStub reserveStub;
    public final ViewStub waterMarkStub;
    public List<DanmuInfo> danmuList;
    public BasicItemValue itemValue;
    /**
     * Created by getBadgeView, stopped but kept by hideReserve and hideDanmu, set to null by
     * release.
     */
    public RepeatingTimer animator;
    /**
     * Set by bindItem; read only in debug logs.
     */
    public int position;
    /**
     * Box that setWaterMark uses to turn the water mark's fractions into pixels; a subclass may
     * overwrite it before calling the parent's setWaterMark.
     */
    public int containerWidth;
    public int containerHeight;
    /**
     * Static, so every instance shares the values loaded by the first constructor that finds
     * marginOffset still zero.
     */
    public static int touchInsetX;
    public static int touchInsetY;
    public GradientDrawable reserveBackground;
    /**
     * Also serves as the load flag for the static sizes: it is nonzero once the constructor has
     * loaded them.
     */
    public static int marginOffset;


    public LunboItemView(View view) {
        super(view);
        new AtomicInteger(0);
        rootView = view;
        image = (TUrlImageView) rootView.findViewById(imageId);
        titleView = (TextView) rootView.findViewById(R.id.home_video_land_item_title_first);
        subTitleView = (TextView) rootView.findViewById(R.id.home_video_land_item_title_second);
        markView = rootView.findViewById(R.id.home_video_land_item_mark);
        markStub = (ViewStub) rootView.findViewById(R.id.home_gallery_item_mark_vb);
        labelStub = (ViewStub) rootView.findViewById(R.id.home_gallery_item_labels_vb);
        videoContainer = (FrameLayout) rootView.findViewById(R.id.home_gallery_item_video_container);
        // Root clicks go to onClick, which calls mPresenter.doAction.
        view.setOnClickListener(this);
        shadowView = rootView.findViewById(R.id.home_video_land_item_shadow);
        // Corners are rounded only when the layout supplies a CornerFrameLayout for the video
        // container.
        if (videoContainer instanceof CornerFrameLayout) {
            int rounded_corner = DimenUtils.getDimenPixels(view.getContext(), R.dimen.yk_img_round_radius);
            ((CornerFrameLayout) videoContainer).setRadius(rounded_corner);
        }
        waterMarkStub = (ViewStub) rootView.findViewById(R.id.home_video_land_item_water_mark_vb);
        reserveStub = (ViewStub) rootView.findViewById(R.id.home_video_land_item_reserve_vb);
        // Every path in both callbacks calls hideReserve, so attaching or detaching the item
        // always stops the timer and resets the item's lastDanmuPos.
        renderView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, MiscUtils.createBuilder("onViewAttachedToWindow,SJJJ:pos:").append(position).append(",this:").append(this).append(",currentPosition:").append(0).append(",left:").append(v.getLeft()).toString());
                }
                if (ResponsiveIntelligence.isResponsiveSupported()) {
                    if (mPresenter != null) {
                        if (position == mPresenter.getSelectedIndex()) {
                            hideReserve();
                        } else {
                            hideReserve();
                        }
                        return;
                    }
                }
                if (v.getLeft() == 0) {
                    hideReserve();
                } else {
                    hideReserve();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose(TAG, MiscUtils.createBuilder("onViewDetachedFromWindow,SJJJ:pos:").append(position).append(",this:").append(this).append(",currentPosition:").append(0).toString());
                }
                hideReserve();
            }
        });
        // With responsive layout, the width comes from ResolveDimension with 11, the style's
        // column spacing and its left margin; otherwise it is the screen width less both side
        // margins. Both branches use height = width*176/351, e.g. 1000 px wide gives 501 px.
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            int marginLeft = (Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_margin_left");
            int columnSpacing = (Integer) PixelStyleParser.getInstance().getValue(view.getContext(), "youku_column_spacing");
            containerWidth = ResponsiveLayout.resolveDimension(view.getContext(), 11, columnSpacing, marginLeft);
            containerHeight = containerWidth * 176 / 351;

        } else {
            containerWidth = DisplayUtils.getScreenWidth(view.getContext()) - 2 * view.getContext().getResources().getDimensionPixelSize(R.dimen.youku_margin_left);
            containerHeight = containerWidth * 176 / 351;
        }
        // Only a constructor that finds marginOffset at zero loads these statics, so the touch
        // insets come from that instance's resources.
        if(marginOffset==0){
            marginOffset = -view.getResources().getDimensionPixelSize(R.dimen.resource_size_8);
            view.getResources().getDimensionPixelSize(R.dimen.resource_size_34);
            view.getResources().getDimensionPixelSize(R.dimen.resource_size_49);
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,view.getResources().getDisplayMetrics());
            touchInsetX = DimenUtils.getDimenPixels(R.dimen.resource_size_8);
            touchInsetY = DimenUtils.getDimenPixels(R.dimen.resource_size_7);

        }
        transparentColor = this.rootView.getResources().getColor(R.color.transparent);
        muteStub = (ViewStub) rootView.findViewById(R.id.home_video_land_item_mute_vb);
        muteButton = rootView.findViewById(R.id.mute_btn);
    }

    @Override
    public void bindExtra(Map<String, Object> map) {
        // The drawable is whatever the image holds now, which may be null if nothing has loaded
        // yet.
        map.put("key_cell_img", image);
        map.put("key_cell_drawable", image.getDrawable());
    }

    @Override
    public void bindItem(BasicItemValue value, int position) {
        // Keeps the item so hideReserve can reset its lastDanmuPos.
        itemValue = value;
        this.position = position;
    }


    @Override
    public void setTag(String tag, boolean isSVip) {
        // For SVip the tag goes through setTitle, which hides the title when the tag is empty.
        // Otherwise the tag is written as is and the title's visibility is left unchanged.
        if (isSVip) {
            setTitle(tag);
        } else {
            titleView.setText(tag);
        }
    }

    @Override
    public void setImageInfo(String img, String mark, int contentScale) {
        // A non-empty URL clears the listener and tag from the previous bind and hides the shade;
        // an empty one shows the shade. The load call runs in both cases, so an empty URL is also
        // passed to ImageLoader.
        if (!TextUtils.isEmpty(img)) {
            clearImages(image);
            DebugModule.hideView(shadowView);
        } else {
            DebugModule.showView(shadowView);
        }
        if (image != null) {
            ImageLoader.loadImage(image, img, false);
        }

    }

    @Override
    public void setBackgroundImage(Drawable maskDrawable, String backgroundImg) {
        // Both image classes are checked independently; the mask is applied only when
        // backgroundImg is non-empty and is cleared otherwise.
        if (image instanceof WithMaskImageView) {
            if (!TextUtils.isEmpty(backgroundImg)) {
                ((WithMaskImageView) image).setStripeMiddleMask(maskDrawable);
            } else {
                ((WithMaskImageView) image).setStripeMiddleMask(null);
            }
        }
        if (image instanceof YKImageView) {
            if (!TextUtils.isEmpty(backgroundImg)) {
                ((YKImageView) image).setStripeMiddleMask(maskDrawable);
            } else {
                ((YKImageView) image).setStripeMiddleMask(null);
            }
        }
    }

    @Override
    public void setLoading(boolean isLoading) {

        // The mute view is inflated on the first call. muteButton may already come from the root
        // layout and is looked up in the inflated view only when it is still null.
        if (muteStub != null && muteView == null) {
            muteView = muteStub.inflate();
        }
        if (muteView != null) {
            if (muteButton == null) {
                muteButton = muteView.findViewById(R.id.mute_btn);
            }
            if (muteButton != null) {
                // isLoading picks one of two fixed strings; the button's clicks go to onClick,
                // which calls mPresenter.onItemClick.
                muteButton.setText(isLoading ? "\ue672" : "\ue68d");
                muteButton.setOnClickListener(this);
            }
            // On a fold device inside a fragment whose simple class name is
            // HomeTabFragmentNewArch, the button text is cleared. Any exception along this lookup
            // chain is swallowed and the text stays as set above.
            try {
                if (DeviceUtils.isFoldDevice() && mPresenter.getModel() instanceof LunboItemModel && "HomeTabFragmentNewArch".equals(((LunboItemModel) mPresenter.getModel()).pageHolder.getPageContext().getFragment().getClass().getSimpleName())) {
                    Log.e(TAG, "精选折叠屏视频预览强制隐藏静音按钮");
                    muteButton.setText("");
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public RepeatingTimer getBadgeView() {
        // Created once with 1090L and this view as its TimerListener; the same instance is
        // returned until release clears the field.
        if (animator == null) {
            animator = new RepeatingTimer("animator", 1090L, this);
        }
        return animator;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (titleView != null) {
            titleView.setPadding(left, top, right, bottom);
        }
        // The subtitle's padding changes only while it is visible, so a hidden subtitle keeps its
        // old padding.
        if (subTitleView != null && subTitleView.getVisibility() == View.VISIBLE) {
            subTitleView.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setTitleVisible(boolean isMergeTwoTextView) {
        // The title's current maxLines acts as the state. Merged mode is two title lines with the
        // subtitle gone; split mode is one line with the subtitle visible. A call that matches the
        // current maxLines changes nothing, subtitle visibility included.
        if (isMergeTwoTextView) {
            if (titleView.getMaxLines() != 2) {
                if (subTitleView != null) {
                    subTitleView.setVisibility(View.GONE);
                }
                titleView.setMaxLines(2);
            }
        } else {
            if (titleView.getMaxLines() != 1) {
                titleView.setMaxLines(1);
                if (subTitleView != null) {
                    subTitleView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void setDuration(String duration, int durationColor, int durationBgColor) {
        // Only a TextView markView can show a duration; an empty duration hides markView alone,
        // and a shown duration hides markImage.
        if (!(markView instanceof TextView)) {
            return;
        }
        if (TextUtils.isEmpty(duration)) {
            DebugModule.hideView(markView);
            return;
        }
        DebugModule.showView(markView);
        DebugModule.hideView(markImage);

        markView.setBackgroundColor(durationBgColor);
        ((TextView) markView).setText(duration);
        ((TextView) markView).setTextColor(durationColor);
    }

    public void resetData() {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, MiscUtils.createBuilder("resetData,SJJJ:pos:").append(position).append(",this:").append(this).append(",currentPosition:").append(0).toString());
        }
        // Same effect as hideReserve: the timer stops and the bound item's lastDanmuPos goes to 0.
        hideReserve();
    }

    @Override
    public void showDanmuList(List<DanmuInfo> danmuList) {
        // Only stores the list; hideDanmu clears it.
        this.danmuList = danmuList;
    }

    @Override
    public void hideReserve() {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose(TAG, "stopDamuCarousel,currentPosition:0");
        }
        // Before bindItem there is no item, and only the timer is touched.
        if (itemValue != null) {
            itemValue.lastDanmuPos = 0;
        }
        if (animator != null) {
            // stop keeps the timer object, so getBadgeView later returns the same instance.
            animator.stop();
        }
    }

    @Override
    public void setMarkVisible(boolean isFavorite) {

    }

    @Override
    public void showEmpty() {
        // Hides only the text mark view; resetView is what hides markImage.
        DebugModule.hideView(markView);
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        // A false isFavorite clears the mute button text; true leaves it unchanged.
        if (muteButton != null && !isFavorite) {
            muteButton.setText("");
        }
    }

    public void setTitle(String title) {
        // An empty title hides the view rather than showing blank text.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMark(Mark mark) {
        // markImage is inflated from markStub on first call and kept, and markView is hidden on
        // every call. With no data or an empty img2 the method returns and leaves markImage as it
        // was, so resetView is what hides a stale mark.
        if (markStub != null) {
            if (markImage == null) {
                View v = markStub.inflate();
                markImage = (TUrlImageView) v;
            }
            if (markView != null) {
                markView.setVisibility(View.GONE);
            }
            if (markImage != null) {
                if (mark.data == null || TextUtils.isEmpty(mark.data.img2)) {
                    return;
                } else {
                    markImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(markImage, mark.data.img2, true);
                }
            }
        }
    }


    @Override
    public void resetView() {
        DebugModule.hideView(markImage);
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public TUrlImageView getImg() {
        return image;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public TextView getSubTitleView() {
        return subTitleView;
    }

    @Override
    public FrameLayout getVideoContainer() {
        return videoContainer;
    }


    /**
     * Null entries are skipped; each view loses its success listener and tag, so nothing from the
     * previous bind stays attached.
     */
    public void clearImages(final TUrlImageView... views) {
        for (TUrlImageView view : views) {
            if (view == null) {
                continue;
            }
            view.succListener(null);
            view.setTag(null);
        }
    }

    @Override
    public void clearImage() {

    }

    /**
     * Timer ticks do nothing in this class.
     */
    public void onTimerUp() {
    }

    @Override
    public void onClick(View v) {
        // Dispatch by identity: the root calls doAction, the reserve button calls refresh and the
        // mute button calls onItemClick; any other view is ignored.
        if (v == renderView) {
            mPresenter.doAction();
        } else if (v == reserveButton) {
            mPresenter.refresh();
        } else if (v == muteButton) {
            mPresenter.onItemClick();
        }

    }

    @Override
    public void setProgress(int progress) {
        // Applies progress to the ratio of the imageId child, and only when the root is a
        // ConstraintLayout.
        if (renderView instanceof ConstraintLayout) {
            AspectRatioHelper.applyRatio((ConstraintLayout) renderView, imageId, progress);
        }
    }

    @Override
    public void update() {
        this.getRenderView().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    @Override
    public void setImages(List<Img> images) {
        // The label list is inflated on first call and kept. setImageList receives the list even
        // when it is null, and the view is shown only for a non-empty list.
        if (labelStub != null) {
            if (labelList == null) {
                View v = labelStub.inflate();
                labelList = (ImageLabelListView) v;
            }
            if (labelList != null) {
                labelList.setImageList(images);
                labelList.setVisibility(images != null && images.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void setTitleIcon(TitleIcon titleIcon) {

    }

    @Override
    public void setPlayState(boolean usePlayStatus, boolean isPlaying) {
        // The reserve button is inflated on first use. A true isPlaying gives the outlined look: a
        // transparent fill, a white stroke, white text and TEXT_RESERVED. A false isPlaying gives
        // the filled look: a white fill, no stroke, the brand text color and TEXT_RESERVE.
        if (usePlayStatus) {
            if (reserveButton == null) {
                View button = reserveStub.inflate();
                reserveButton = (YKButton) button;
            }
            DebugModule.showView(reserveButton);
            reserveButton.setText(isPlaying ? TEXT_RESERVED : TEXT_RESERVE);
            // One drawable is kept and recolored on each call.
            if (reserveBackground == null) {
                reserveBackground = new GradientDrawable();
                // The radius is half the large button height, giving round ends when the button
                // has that height.
                reserveBackground.setCornerRadius(DimenUtils.getDimenPixels(R.dimen.button_large_h) / 2f);
            }
            reserveBackground.setColor(isPlaying ? Color.TRANSPARENT : Color.WHITE);
            reserveBackground.setStroke(DimenUtils.getDimenPixels(R.dimen.button_stroke_width), isPlaying ? Color.WHITE : Color.TRANSPARENT);
            reserveButton.setBackground(reserveBackground);
            reserveButton.setTextColor(isPlaying ? Color.WHITE : ThemeManager2.getThemeColor("ykn_brandInfo").intValue());
            reserveButton.setOnClickListener(this);
            //这边重新计算一下按钮的点击响应区域
            reserveButton.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so that getHitRect reads the button's position after layout. The rect
                    // grows by touchInsetX and touchInsetY on every side, and the root passes
                    // touches inside it to the button.
                    Rect rect = new Rect();
                    reserveButton.getHitRect(rect);
                    rect.inset(-touchInsetX, -touchInsetY);
                    getRenderView().setTouchDelegate(new TouchDelegate(rect, reserveButton));
                }
            });
        } else {
            DebugModule.hideView(reserveButton);
        }


    }

    @Override
    public void setWaterMark(WaterMark waterMark) {
        // A null mark or an empty image hides the view; the stub is inflated only when there is an
        // image to show.
        if (waterMark == null || TextUtils.isEmpty(waterMark.img)) {
            DebugModule.hideView(waterMarkView);
            return;
        }
        if (waterMarkView == null) {
            if (waterMarkStub != null) {
                View view = waterMarkStub.inflate();
                waterMarkView = (YKImageView) view;

            }
        }
        if (waterMarkView != null) {
            waterMarkView.setBgColor(transparentColor);
            DebugModule.showView(waterMarkView);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) waterMarkView.getLayoutParams();
            // Without margin params the view is shown, but nothing is sized or loaded.
            if (layoutParams == null) {
                return;
            }
            // Fractions of the container box, e.g. w 0.2 and x 0.1 on a 1000 px wide box give a
            // width of 200 and a left margin of 100.
            int width = (int) (containerWidth * waterMark.w);
            int height = (int) (containerHeight * waterMark.h);
            int top = (int) (containerHeight * waterMark.y);
            int left = (int) (containerWidth * waterMark.x);
            // Params are reassigned only when a value changes, which avoids a layout request when
            // the same mark is bound again.
            if (layoutParams.topMargin != top || layoutParams.leftMargin != left || layoutParams.width != width || layoutParams.height != height) {
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;
                waterMarkView.setLayoutParams(layoutParams);
            }
            // A mark at the origin gets the first setCorner flag set; every other position gets
            // none.
            if (top == 0 && left == 0) {
                waterMarkView.setCorner(true, false, false, false);
            } else {
                waterMarkView.setCorner(false, false, false, false);
            }
            ImageLoader.loadImage(waterMarkView, waterMark.img, true);
        }
    }


    @Override
    public void updateDanmu(List<DanmuInfo> danmuList) {

    }

    @Override
    public void setSubTitle(String subTitle) {
        // An empty subtitle hides its line.
        if (subTitleView == null) {
            return;
        }
        if (TextUtils.isEmpty(subTitle)) {
            subTitleView.setVisibility(View.GONE);
        } else {
            subTitleView.setText(subTitle);
            subTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideCover() {
        // The cover is the shade that setImageInfo shows over the image.
        DebugModule.hideView(shadowView);
    }

    @Override
    public void release() {
        // The danmu timer's thread is quit; a later bind makes a new timer.
        if (animator != null) {
            animator.execute();
            animator = null;
        }
    }

    @Override
    public void hideDanmu() {
        // Drops the stored list and stops the timer but keeps it, unlike release.
        danmuList = null;
        if (animator != null) {
            animator.stop();
        }
    }
}
