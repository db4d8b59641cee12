/*
 * Binds one item of a vertical short-video list, with a cover, a title, a summary, an uploader
 * row, a "more" button, a volume icon and a feedback overlay. The constructor looks up every child
 * by id, paints the two gradient shadows and rounds the item's corners; the presenter then fills
 * the item through the contract setters. The feedback overlay lives in a ViewStub that updateCover
 * inflates on first use and reuses after that. It shows a blurred copy of the cover that is cached
 * by image URL. A single click listener is shared by four views, and the getters return those same
 * views so the presenter can tell which one was clicked.
 */
package com.alibaba.vase.v2.petals.verticalshortlistitem;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.syraren.holder.SmartViewHolder;
import app.feedback.BlurImageDrawableCache;
import common.feed.home.blur.QualityMapper;
import common.image.loader.bitmap.MaterialResult;
import app.log3.ColorParser;
import app.log3.ViewUtils;
import app.core.resource.utils.ThemeManager2;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKImageView;

public class VerticalShortListItemView extends AbsView<VerticalShortListItemContract$Presenter> implements VerticalShortListItemContract$View<VerticalShortListItemContract$Presenter> {
    public View clickView;
    public TextView muteIcon;
    public View shadowView;
    public TextView summaryView;
    public TextView titleView;
    public TextView uploaderName;
    public YKCircleImageView uploaderIcon;
    public View uploaderLayout;
    public YKImageView imageView;

    public View moreView;

    /**
     * Wraps the feedback ViewStub; its view stays null until updateCover(true, ...) inflates the
     * stub, and its imageView, titleView and blurMapper are only set at that moment.
     */
    public SmartViewHolder feedbackHolder;

    public VerticalShortListItemView(View view) {
        super(view);
        this.clickView = view.findViewById(R.id.yk_item_click_view);
        this.uploaderLayout = view.findViewById(R.id.yk_item_uploader_layout);
        this.imageView = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.titleView = (TextView) view.findViewById(R.id.yk_item_title);
        this.uploaderIcon = (YKCircleImageView) view.findViewById(R.id.yk_item_uploader_icon);
        this.uploaderName = (TextView) view.findViewById(R.id.yk_item_uploader_name);
        this.summaryView = (TextView) view.findViewById(R.id.yk_item_summary);
        this.moreView = view.findViewById(R.id.yk_item_more);
        this.moreBottomShadow = view.findViewById(R.id.yk_item_more_bottom_shadow);
        this.moreShadow = view.findViewById(R.id.yk_item_more_shadow);
        GradientDrawable moreShadowGradient = new GradientDrawable();
        // Both shadows use the same two colors, fully transparent (0) to one solid end color: this
        // one fades left to right behind the more button, shadowView fades top to bottom.
        moreShadowGradient.setColors(new int[]{0, -14342869});
        moreShadowGradient.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        this.moreShadow.setBackground(moreShadowGradient);
        this.shadowView = view.findViewById(R.id.yk_item_shadow);
        GradientDrawable shadowGradient = new GradientDrawable();
        shadowGradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        shadowGradient.setColors(new int[]{0, -14342869});
        this.shadowView.setBackground(shadowGradient);
        this.feedbackHolder = new SmartViewHolder((ViewStub) view.findViewById(R.id.yk_item_feedback_stub));
        this.muteIcon = (TextView) view.findViewById(R.id.yk_item_mute_icon);
        // Clipping the root view once here rounds every child, the cover included, so no child
        // needs its own corner handling.
        ViewUtils.clipRoundCorner(view, DimenUtils.getDimen(R.dimen.radius_secondary_medium));
    }

    public View moreBottomShadow;

    public View moreShadow;

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The same listener is attached to the content, uploader, more and volume views, so it has
        // to compare the clicked view with getContentView, getUploaderView, getMoreView or
        // getVolumeView to decide what to do.
        View view = this.clickView;
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
        View uploader = this.uploaderLayout;
        if (uploader != null) {
            uploader.setOnClickListener(onClickListener);
        }
        View more = this.moreView;
        if (more != null) {
            more.setOnClickListener(onClickListener);
        }
        TextView textView = this.muteIcon;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        }
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void updateCover(boolean isChecked, String imageUrl, View.OnClickListener onClickListener) {
        Bitmap bitmap;
        // Unchecking only hides the overlay; if it was never inflated, the stub stays as it is and
        // nothing is created.
        if (!isChecked) {
            SmartViewHolder holder = this.feedbackHolder;
            if (holder.view != null) {
                holder.view.setVisibility(View.GONE);
                return;
            }
            return;
        }
        // The bitmap is read before the overlay is inflated and is only used when the URL has no
        // cached blur; a cover that isn't a BitmapDrawable (for example, still loading) gives null
        // here.
        Drawable drawable = this.imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            bitmap = null;
        }
        SmartViewHolder holder = this.feedbackHolder;
        // Inflate the feedback overlay on first use
        if (holder.view == null && holder.stub != null) {
            holder.view = holder.stub.inflate();
            if (holder.view != null) {
                holder.view.setBackgroundColor(ColorParser.withAlpha(ThemeManager2.getColor("cg_11"), 52));
                holder.imageView = (TUrlImageView) holder.view.findViewById(R.id.yk_item_shadow_blur);
                holder.titleView = (TextView) holder.view.findViewById(R.id.shadow_tip_cancel);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(DimenUtils.getDimen(R.dimen.resource_size_20));
                gradientDrawable.setColor(513382809);
                holder.titleView.setBackground(gradientDrawable);
                Drawable cancelIcon = holder.view.getResources().getDrawable(R.drawable.shadow_cancle);
                if (cancelIcon != null) {
                    // mutate() lets the color filter below tint only this icon instead of the
                    // drawable state shared with other users of the same resource.
                    Drawable mutate = cancelIcon.mutate();
                    int i = R.dimen.resource_size_12;
                    // setCompoundDrawables draws with the drawable's current bounds, so without
                    // this 12-size square the icon would have empty bounds and would not appear.
                    mutate.setBounds(0, 0, DimenUtils.getDimen(i), DimenUtils.getDimen(i));
                    cancelIcon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
                    holder.titleView.setCompoundDrawables(cancelIcon, null, null, null);
                }
                holder.blurMapper = new QualityMapper(holder.view.getContext(), 20, 10);
            }
        }
        SmartViewHolder visibleHolder = this.feedbackHolder;
        if (visibleHolder.view != null) {
            // Prefer a cached blurred cover, otherwise blur the current image
            if (!TextUtils.isEmpty(imageUrl) && BlurImageDrawableCache.getDrawable(imageUrl) != null) {
                visibleHolder.imageView.setBackground(BlurImageDrawableCache.getDrawable(imageUrl));
            } else if (bitmap != null) {
                Bitmap blurred = visibleHolder.blurMapper.apply(null, MaterialResult.blurMode, bitmap);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(visibleHolder.view.getResources(), blurred);
                visibleHolder.imageView.setBackground(bitmapDrawable);
                BlurImageDrawableCache.cacheDrawable(imageUrl, bitmapDrawable);
            } else {
                visibleHolder.imageView.setBackgroundColor(ThemeManager2.getColor("ykn_primaryFillColor"));
            }
            // The listener is re-attached on every call, so the cancel tip always uses the
            // listener passed in last.
            visibleHolder.titleView.setOnClickListener(onClickListener);
            visibleHolder.view.setVisibility(View.VISIBLE);
        }
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void setUploader(UploaderDTO uploaderDTO) {
        // A null uploader hides the icon, name and layout together; a non-null one shows all three
        // again, which also undoes onPlayStart hiding them.
        if (uploaderDTO == null) {
            DebugModule.hideViews3(this.uploaderIcon, this.uploaderName, this.uploaderLayout);
            return;
        }
        DebugModule.showViews3(this.uploaderIcon, this.uploaderName, this.uploaderLayout);
        ImageLoader.loadImage(this.uploaderIcon, uploaderDTO.icon, false);
        this.uploaderName.setText(uploaderDTO.name);
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void setSummary(String summary) {
        TextView view = this.summaryView;
        if (view != null) {
            view.setText(summary);
            // An empty or null summary is set to GONE (8), so it gives up its space; a non-empty
            // one is VISIBLE (0).
            this.summaryView.setVisibility(!TextUtils.isEmpty(summary) ? 0 : 8);
        }
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void setMark(Mark mark) {
        YKImageView yKImageView = this.imageView;
        if (yKImageView != null) {
            // The mark becomes the cover's top-right badge: its text and type code come from
            // DebugModule.
            yKImageView.setTopRight(DebugModule.getMarkText(mark), DebugModule.getMarkTypeCode(mark));
        }
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void setImageUrl(String imageUrl) {
        ImageLoader.loadImage(this.imageView, imageUrl, false);
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public View getContentView() {
        return this.clickView;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public View getMoreView() {
        return this.moreView;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public View getImageView() {
        return this.imageView;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void setPlaying(boolean isPlaying) {
        TextView textView = this.muteIcon;
        if (textView != null) {
            // The volume icon is visible only while playing and GONE otherwise.
            textView.setVisibility(isPlaying ? 0 : 8);
        }
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void setMoreVisible(boolean isVisible) {
        View view = this.moreView;
        if (view != null) {
            // The more button and both of its shadows always share one visibility. The title
            // ellipsizes at the end only while the button is hidden. Nothing changes when moreView
            // is missing.
            view.setVisibility(isVisible ? 0 : 8);
            View shadow = this.moreShadow;
            if (shadow != null) {
                shadow.setVisibility(isVisible ? 0 : 8);
            }
            View bottomShadow = this.moreBottomShadow;
            if (bottomShadow != null) {
                bottomShadow.setVisibility(isVisible ? 0 : 8);
            }
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setEllipsize(isVisible ? null : TextUtils.TruncateAt.END);
            }
        }
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public View getUploaderView() {
        return this.uploaderLayout;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public View getVolumeView() {
        return this.muteIcon;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void resetView() {
        YKImageView yKImageView = this.imageView;
        if (yKImageView != null) {
            // Only the cover image is reset; text, uploader and overlay views keep their state
            // until their setters run again.
            yKImageView.hideAll();
        }
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void setMuted(boolean isMuted) {
        TextView textView = this.muteIcon;
        if (textView != null) {
            // Chooses one of two icon-font glyphs for the muted and unmuted states; the TextView
            // renders them as the icon.
            textView.setText(isMuted ? "\ue672" : "\ue68d");
        }
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void onPlayStart() {
        // The summary and uploader views are hidden once playback starts; only the next
        // setUploader and setSummary calls set their visibility again.
        DebugModule.hideViews(this.uploaderName, this.uploaderLayout, this.uploaderIcon, this.summaryView);
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$View
    public void setTitle(String title) {
        if (this.titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setVisibility(View.VISIBLE);
                this.titleView.setText(title);
                return;
            }
            // An empty title becomes INVISIBLE rather than GONE, so the layout keeps its height;
            // the old text is not cleared, only hidden.
            this.titleView.setVisibility(View.INVISIBLE);
        }
    }
}
