/*
 * Binds one live-room card: a cover image, a title, an uploader row with avatar, name and badges,
 * up to two corner marks over the cover, and a reserve button whose text and selected state follow
 * a reserve flag. The presenter pushes data in through the setter methods, and clicks on the cover
 * and on the reserve button are handed back to it. The two marks depend on each other: setLiveInfo
 * decides which of them show and then rounds only their outer corners to match. A small static
 * icon cache and two static dimensions are shared by every instance.
 */
package com.alibaba.vase.v2.petals.livesquarecommon.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.log3.ColorParser;
import app.config.SwitchUtil;
import app.core.resource.util.DimenUtils;
import lib.shared.util.common.ImageLoader;

import com.alibaba.vase.v2.petals.livesquarecommon.contract.ZalbeZoCommonContract$View;
import com.alibaba.vase.v2.petals.livesquarecommon.contract.ZalbeZoCommonContract$Presenter;
import com.alibaba.vase.v2.petals.livesquarecommon.vo.LiveState;
import com.alibaba.vase.v2.petals.livesquarecommon.vo.LtMark;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.ReserveDTO;
import com.youku.arch.v2.pom.feed.property.LiveHeat;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;

import zalbezo.icon.ZalbeZoIconReset;
import zalbezo.icon.ZalbeZoIconTarget;

public class ZalbeZoCommonView extends AbsView<ZalbeZoCommonContract$Presenter> implements ZalbeZoCommonContract$View<ZalbeZoCommonContract$Presenter> {
    /**
     * Shared by all card instances and keyed by heat-icon URL; since sizeOf is not overridden, it
     * holds at most five drawables no matter how large they are.
     */
    public static LruCache<String, Drawable> iconCache = new LruCache<>(5);
    /**
     * Static and filled in by the first constructor that finds it still at zero, so later cards
     * reuse that pixel value instead of resolving the resource again.
     */
    public static int defaultPadding = 0;
    /**
     * Corner radius used for the mark backgrounds, resolved once from resources in the same way as
     * defaultPadding.
     */
    public static float roundRadius = 0.0f;

    public TextView recMark;

    public TextView normalMark;

    public YKImageView itemImg;

    public TextView liveTitle;

    public YKCircleImageView uploaderAvatar;

    public TUrlImageView uploaderAvatarBg;

    public TUrlImageView vipMarkImg;

    public TextView uploaderName;

    public TUrlImageView liveIcon;
    public TextView followView;
    public TextView reserveView;
    public TextView reviewButton;
    /**
     * Gradient for the recommendation mark, either a mutated copy of its current background or a
     * fresh drawable; rebuilt on each setLiveInfo call that shows the mark.
     */
    public GradientDrawable markBackground;
    /**
     * Background for the heat or reserve-description mark; setLiveInfo casts it to
     * GradientDrawable before setting its corner radii.
     */
    public Drawable normalMarkBackground;

    public ZalbeZoCommonView(View view) {
        super(view);
        this.itemImg = (YKImageView) view.findViewById(R.id.yk_item_img);
        this.recMark = (TextView) view.findViewById(R.id.rec_mark);
        this.normalMark = (TextView) view.findViewById(R.id.normal_mark);
        this.liveTitle = (TextView) view.findViewById(R.id.live_title);
        this.uploaderAvatar = (YKCircleImageView) view.findViewById(R.id.uploader_avator);
        this.uploaderAvatarBg = (TUrlImageView) view.findViewById(R.id.uploader_avator_bg);
        this.vipMarkImg = (TUrlImageView) view.findViewById(R.id.vip_mark_img);
        this.uploaderName = (TextView) view.findViewById(R.id.uploader_name);
        this.liveIcon = (TUrlImageView) view.findViewById(R.id.yk_item_live_icon);
        this.followView = (TextView) view.findViewById(R.id.follow);
        this.reserveView = (TextView) view.findViewById(R.id.reserve);
        this.reviewButton = (TextView) view.findViewById(R.id.review_btn);
        // A tap on the cover does nothing until a presenter is attached, because of the null check
        // inside.
        this.itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                ZalbeZoCommonContract$Presenter presenter = ZalbeZoCommonView.this.mPresenter;
                if (presenter != null) {
                    presenter.doAction();
                }
            }
        });
        // Unlike the cover listener, this one calls the presenter without a null check.
        this.reserveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                ZalbeZoCommonView.this.mPresenter.toggleReserve();
            }
        });
        if (defaultPadding == 0) {
            defaultPadding = view.getResources().getDimensionPixelOffset(R.dimen.resource_size_12);
        }
        if (roundRadius == 0.0f) {
            roundRadius = view.getResources().getDimension(R.dimen.yk_img_round_radius);
        }
        // Loaded fresh for each instance, so its later mutate and corner changes affect only this
        // card.
        this.normalMarkBackground = view.getResources().getDrawable(R.drawable.live_square_normal_mark_bg);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(getRenderView(), "CardFooter");
    }

    @Override
    public View getImg() {
        return this.itemImg;
    }

    @Override
    public View getTrackerView() {
        // The reserve button is the view handed out for tracking, not the cover or the root.
        return this.reserveView;
    }

    @Override
    public void reuse() {
        // Used when the card is recycled: all marks, the live icon, the uploader row and the
        // reserve button are passed to DebugModule.hideViews so data left from the previous item
        // does not stay on screen.
        DebugModule.hideViews(this.recMark, this.normalMark, this.liveIcon, this.uploaderAvatar, this.uploaderAvatarBg, this.vipMarkImg, this.followView, this.uploaderName, this.reserveView);
    }

    @Override
    public void setLbIcon(String str) {
        // The icon is skipped both when no URL is given and when SwitchUtil.isEnabled returns
        // true.
        if (TextUtils.isEmpty(str) || SwitchUtil.isEnabled()) {
            DebugModule.hideView(this.liveIcon);
            return;
        }
        DebugModule.showView(this.liveIcon);
        ImageLoader.loadImage(this.liveIcon, str, false);
    }

    @Override
    public void setLiveInfo(int liveState, LtMark ltMark, LiveHeat liveHeat, ReserveDTO reserveDTO) {
        boolean hasRecMark;
        // Does nothing unless both mark views exist in the inflated layout.
        if (!(this.recMark == null || this.normalMark == null)) {
            boolean hasNormalMark = false;
            if (ltMark != null && !TextUtils.isEmpty(ltMark.text)) {
                DebugModule.showView(this.recMark);
                this.recMark.setText(ltMark.text);
                // mutate gives this view its own drawable state, so changing colors does not alter
                // other views that share the same background resource.
                if (this.recMark.getBackground() instanceof GradientDrawable) {
                    this.markBackground = (GradientDrawable) this.recMark.getBackground().mutate();
                } else {
                    this.markBackground = new GradientDrawable();
                }
                if (TextUtils.isEmpty(ltMark.startColor) || TextUtils.isEmpty(ltMark.endColor)) {
                    this.recMark.setBackgroundResource(R.drawable.live_square_rec_mark_bg);
                } else {
                    int startColor = ColorParser.parseColor(ltMark.startColor);
                    int endColor = ColorParser.parseColor(ltMark.endColor);
                    // A parsed value of 0 counts as a failed parse, so the card falls back to the
                    // stock mark background instead of drawing a transparent gradient.
                    if (startColor == 0 || endColor == 0) {
                        this.recMark.setBackgroundResource(R.drawable.live_square_rec_mark_bg);
                    } else {
                        this.markBackground.setColors(new int[]{startColor, endColor});
                        this.markBackground.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                        this.recMark.setBackground(this.markBackground);
                    }
                }
                hasRecMark = true;
            } else {
                DebugModule.hideView(this.recMark);
                hasRecMark = false;
            }
            // The heat count is shown only for a room that is not in the NOT_BEGIN state and has a
            // non-zero count; otherwise the mark can only carry the reserve description, and only
            // before the show begins.
            if (LiveState.NOT_BEGIN.ordinal() == liveState || liveHeat == null || liveHeat.count == 0) {
                if (LiveState.NOT_BEGIN.ordinal() != liveState || reserveDTO == null || TextUtils.isEmpty(reserveDTO.desc)) {
                    DebugModule.hideView(this.normalMark);
                } else {
                    DebugModule.showView(this.normalMark);
                    // Clears any heat icon left from an earlier bind, since this view is reused.
                    this.normalMark.setCompoundDrawables(null, null, null, null);
                    this.normalMark.setText(reserveDTO.desc);
                    hasNormalMark = true;
                }
            } else {
                DebugModule.showView(this.normalMark);
                this.normalMark.setText(String.valueOf(liveHeat.count));
                if (TextUtils.isEmpty(liveHeat.icon)) {
                    this.normalMark.setCompoundDrawables(null, null, null, null);
                } else if (iconCache.get(liveHeat.icon) == null) {
                    // On a cache miss no icon is set here; the URL is passed to
                    // DebugModule.loadLormedorImage along with a ZalbeZoIconTarget and a
                    // ZalbeZoIconReset, both built from this view and the heat data.
                    DebugModule.loadLormedorImage(liveHeat.icon, new ZalbeZoIconTarget(this, liveHeat), new ZalbeZoIconReset(this, liveHeat));
                } else {
                    this.normalMark.setCompoundDrawables(iconCache.get(liveHeat.icon), null, null, null);
                }
                hasNormalMark = true;
            }
            // Round only the outer corners of the marks, depending on which of them are shown
            if (hasRecMark && !hasNormalMark) {
                // The fallback resource background may not be a GradientDrawable; in that case its
                // corners are left as they are.
                if (this.recMark.getVisibility() == View.VISIBLE && (this.recMark.getBackground() instanceof GradientDrawable)) {
                    GradientDrawable gradientDrawable = (GradientDrawable) this.recMark.getBackground().mutate();
                    float radius = roundRadius;
                    gradientDrawable.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, radius, radius, 0.0f, 0.0f});
                    this.recMark.setBackground(gradientDrawable);
                }
            } else if (hasRecMark && hasNormalMark) {
                if (this.recMark.getVisibility() == View.VISIBLE && (this.recMark.getBackground() instanceof GradientDrawable)) {
                    GradientDrawable gradientDrawable2 = (GradientDrawable) this.recMark.getBackground().mutate();
                    float radius = roundRadius;
                    gradientDrawable2.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f});
                    this.recMark.setBackground(gradientDrawable2);
                }
                if (this.normalMark.getVisibility() == View.VISIBLE) {
                    GradientDrawable gradientDrawable3 = (GradientDrawable) this.normalMarkBackground.mutate();
                    float radius = roundRadius;
                    gradientDrawable3.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, radius, radius, 0.0f, 0.0f});
                    this.normalMark.setBackground(gradientDrawable3);
                }
            } else if (hasNormalMark) {
                // A single heat or description mark uses its shared background as is, without
                // setting corners here.
                this.normalMark.setBackground(this.normalMarkBackground);
            }
        }
    }

    @Override
    public void setImageUrl(String str) {
        YKImageView yKImageView = this.itemImg;
        if (yKImageView != null) {
            ImageLoader.loadCover(yKImageView, str);
        }
    }

    @Override
    public void setReserve(ReserveDTO reserveDTO) {
        if (this.reserveView != null) {
            if (reserveDTO != null) {
                DebugModule.showView(this.reserveView);
                updateReserveState(reserveDTO.isReserve, reserveDTO);
                return;
            }
            DebugModule.hideView(this.reserveView);
        }
    }

    @Override
    public void setReserveVisible(boolean visible) {
        if (this.reviewButton != null) {
            // Takes View.VISIBLE (0) or View.GONE (8), so a hidden review button gives up its
            // layout space.
            this.reviewButton.setVisibility(visible ? 0 : 8);
            // The outlined background is built only once, the first time the button is shown
            // without one; after that it is reused.
            if (visible && this.reviewButton.getBackground() == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                // Stroke one size-1 dimension wide in a fixed ARGB color, with corners rounded by
                // the size-9 dimension.
                gradientDrawable.setStroke(DimenUtils.getDimensionPixelSize(this.reviewButton.getContext(), R.dimen.resource_size_1), -14375425);
                gradientDrawable.setCornerRadius((float) DimenUtils.getDimensionPixelSize(this.reviewButton.getContext(), R.dimen.resource_size_9));
                this.reviewButton.setBackground(gradientDrawable);
            }
        }
    }

    @Override
    public void setTitle(String str) {
        if (this.liveTitle != null) {
            if (!TextUtils.isEmpty(str)) {
                DebugModule.showView(this.liveTitle);
                this.liveTitle.setText(str);
                return;
            }
            DebugModule.hideView(this.liveTitle);
        }
    }

    @Override
    public void setUploader(UploaderDTO uploaderDTO, String avatarBgUrl, String vipMarkUrl) {
        // Does nothing unless all five uploader-row views exist.
        if (this.uploaderAvatar != null && this.uploaderName != null && this.followView != null && this.uploaderAvatarBg != null && this.vipMarkImg != null) {
            DebugModule.showView(this.uploaderAvatar);
            this.uploaderAvatar.setPlaceHoldImageResId(R.drawable.live_square_head_placeholder);
            this.uploaderAvatar.setErrorImageResId(R.drawable.live_square_head_placeholder);
            if (uploaderDTO != null) {
                if (!TextUtils.isEmpty(uploaderDTO.getName())) {
                    DebugModule.showView(this.uploaderName);
                    this.uploaderName.setText(uploaderDTO.getName());
                    // Posted so the widths of the sibling views are read after layout instead of
                    // during binding, when they can still be zero.
                    this.uploaderName.post(new Runnable() {
                        @Override
                        public void run() {
                            int anchorWidth;
                            int spacing = DimenUtils.getDimensionPixelSize(ZalbeZoCommonView.this.getRenderView().getContext(), R.dimen.resource_size_6);
                            // Leave room for the first visible view on the right of the name
                            if (ZalbeZoCommonView.this.liveIcon.getVisibility() == View.VISIBLE) {
                                anchorWidth = ZalbeZoCommonView.this.liveIcon.getWidth();
                            } else if (ZalbeZoCommonView.this.reserveView.getVisibility() == View.VISIBLE) {
                                anchorWidth = ZalbeZoCommonView.this.reserveView.getWidth();
                            } else {
                                TextView textView = ZalbeZoCommonView.this.reviewButton;
                                anchorWidth = (textView == null || textView.getVisibility() != View.VISIBLE) ? 0 : ZalbeZoCommonView.this.reviewButton.getWidth();
                            }
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ZalbeZoCommonView.this.uploaderName.getLayoutParams();
                            marginLayoutParams.rightMargin = spacing + (anchorWidth > 0 ? anchorWidth + spacing : 0);
                            ZalbeZoCommonView.this.uploaderName.setLayoutParams(marginLayoutParams);
                        }
                    });
                } else {
                    DebugModule.hideView(this.uploaderName);
                }
                ImageLoader.loadImage(this.uploaderAvatar, uploaderDTO.getIcon(), false);
                if (!TextUtils.isEmpty(uploaderDTO.desc)) {
                    DebugModule.showView(this.followView);
                    this.followView.setText(uploaderDTO.desc);
                } else {
                    DebugModule.hideView(this.followView);
                }
            } else {
                DebugModule.hideView(this.uploaderName);
                DebugModule.hideView(this.followView);
                // Passing a null URL leaves the placeholder or error image set above instead of
                // the previous uploader's avatar.
                this.uploaderAvatar.setImageUrl(null);
            }
            // The VIP badge also needs an uploader, so a URL alone is not enough to show it.
            if (TextUtils.isEmpty(vipMarkUrl) || uploaderDTO == null) {
                DebugModule.hideView(this.vipMarkImg);
            } else {
                DebugModule.showView(this.vipMarkImg);
                ImageLoader.loadImage(this.vipMarkImg, vipMarkUrl, false);
            }
            if (!TextUtils.isEmpty(avatarBgUrl)) {
                ImageLoader.loadImage(this.uploaderAvatarBg, avatarBgUrl, false);
                DebugModule.showView(this.uploaderAvatarBg);
                return;
            }
            DebugModule.hideView(this.uploaderAvatarBg);
        }
    }

    @Override
    public void updateReserveState(boolean reserved, ReserveDTO reserveDTO) {
        // The reserved flag chooses the label, and an unreserved state prefers reserveDTO.text
        // over the fixed default; setSelected then lets selected-state drawables follow the same
        // flag.
        if (this.reserveView != null) {
            if (reserveDTO == null) {
                DebugModule.hideView(this.reserveView);
            }
            if (reserved) {
                this.reserveView.setText("\u5df2\u9884\u7ea6");
            } else {
                this.reserveView.setText(reserveDTO == null || TextUtils.isEmpty(reserveDTO.text) ? "\u9884\u7ea6" : reserveDTO.text);
            }
            this.reserveView.setSelected(reserved);
        }
    }
}
