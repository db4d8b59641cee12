/*
 * Binds one room member into an avatar tile with a gradient-colored border, a mic badge, and two
 * ring views that pulse while the member speaks. The constructor builds one AnimatorSet that grows
 * and shrinks both rings without end, sized for phone or large screen, plus the listeners that
 * stop it. bindMember sizes the tile for compact or full mode and phone or large screen, and
 * colors the border, badge and rings from the adapter's gradient values. It then maps the item's
 * mic flags to micState. State 2 starts the pulse; other states call markPendingEnd, which lets
 * the pulse run until the outer ring drops below 50 dp, where the update listener ends it and the
 * end listener hides both rings.
 */
package com.youku.ykheyui.ui.member.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.seltenex.util.SelteNexUtils;
import app.chat.input.plugin.ChatRoomHost;
import app.room.member.RoomMemberAdapter;
import app.log3.ColorParser;
import app.core.device.api.util.DeviceUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.utils.ToastUtil;
import com.youku.ykheyui.ui.view.CornerRadiusImageView;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

/**
 * 明星房间麦位 ViewHolder
 * 展示麦上成员，支持脉冲动画与 Lottie 发言动画。
 */
public class StarRoomStarViewHolder extends BaseRoomMemberHolder {

    // 头像
    public CornerRadiusImageView avatarView;        // 用户头像图片

    // 动画展示
    public CornerRadiusImageView borderView;        // 边框View-全麦 or 默认
    public CornerRadiusImageView innerBorderView;    // 内圈View
    public CornerRadiusImageView outerBorderView;    // 外圈View

    // 动画
    public LottieAnimationView speakingAnimView;    // 说话动画
    /**
     * Built once per holder and reused across binds. It only stops through end(), because both
     * child animators repeat forever.
     */
    public AnimatorSet pulseAnimator;                // 脉冲动画集合

    // 麦克风信息
    public ImageView micIconView;                    // 麦克风图标
    public ImageView micBgView;                    // 麦克风背景

    public int micState;                            // 麦克风状态位 0不可用 1开麦 2说话 3闭麦
    /**
     * Set by markPendingEnd to ask for a soft stop. It is read by the outer ring's update
     * listener, and cleared when the set ends or when speaking resumes.
     */
    public boolean pendingEnd = false;

    // Default dp values — overridden in bindMember by layout mode and screen size
    public int avatarWidth = 50, avatarHeight = 50, avatarCornerRadius = 19;
    /**
     * Border stroke in dp. It is 2.5 only for full-size tiles on a large screen and 1.5 otherwise.
     */
    public float borderStrokeWidth = 1.5f;
    public int itemWidth = 58, itemHeight = 58;
    public int micBgSize = 18, micIconSize = 12, micBgCornerRadius = 9;

    /**
     * The ring views found below are used without null checks, so the layout must provide them.
     */
    public StarRoomStarViewHolder(View itemView, ChatRoomHost chatRoom, MemberActionListener actionListener) {
        super(itemView, chatRoom, actionListener);

        // 图片
        avatarView = itemView.findViewById(R.id.image_view);
        borderView = itemView.findViewById(R.id.border_view);

        // 麦克风
        micIconView = itemView.findViewById(R.id.member_mic_view);
        micBgView = itemView.findViewById(R.id.member_mic_bg);

        // 动画
        speakingAnimView = itemView.findViewById(R.id.mic_speaking_animal);
        innerBorderView = itemView.findViewById(R.id.border_anim_inner_view);
        outerBorderView = itemView.findViewById(R.id.border_anim_outter_view);

        // Default values for phone/tablet
        int innerMin = (int) dpToPx(this.context, 45.0f);
        // Ring ranges in dp: on a phone the inner ring runs 45 to 54 and the outer 40 to 58; on a
        // large screen the inner runs 54 to 65 and the outer 48 to 70. The outer ring starts
        // smaller but ends larger, so with equal timing the two sizes cross partway through each
        // leg.
        int innerMax = (int) dpToPx(this.context, 54.0f);
        int innerCorner = (int) dpToPx(this.context, 21.0f);
        int outerMin = (int) dpToPx(this.context, 40.0f);
        int outerMax = (int) dpToPx(this.context, 58.0f);
        int outerCorner = (int) dpToPx(this.context, 23.0f);

        if (DeviceUtils.isLargeScreen()) {
            innerMin = (int) dpToPx(this.context, 54.0f);
            innerMax = (int) dpToPx(this.context, 65.0f);
            innerCorner = (int) dpToPx(this.context, 25.0f);
            outerMin = (int) dpToPx(this.context, 48.0f);
            outerMax = (int) dpToPx(this.context, 70.0f);
            outerCorner = (int) dpToPx(this.context, 27.0f);
        }

        // Initialize border rings with adaptive corner sizes
        this.innerBorderView.setCornerSize(innerCorner, innerCorner);
        // Both setCornerSize and the drawable radius are set, so the image clip and the background
        // shape agree.
        applyCornerRadius(this.innerBorderView, innerCorner);
        this.outerBorderView.setCornerSize(outerCorner, outerCorner);
        applyCornerRadius(this.outerBorderView, outerCorner);

        // 脉冲动画-内层
        PropertyValuesHolder innerWidthHolder = PropertyValuesHolder.ofInt("width", innerMin, innerMax);
        // ObjectAnimator finds the properties named width and height by reflection, so the ring
        // view class must expose int setters for them.
        PropertyValuesHolder innerHeightHolder = PropertyValuesHolder.ofInt("height", innerMin, innerMax);
        ObjectAnimator pulseInner = ObjectAnimator.ofPropertyValuesHolder(this.innerBorderView, innerWidthHolder, innerHeightHolder);
        pulseInner.setRepeatCount(ValueAnimator.INFINITE);
        // INFINITE with REVERSE makes the ring grow to innerMax, shrink back to innerMin, and
        // repeat until the set is ended.
        pulseInner.setRepeatMode(ValueAnimator.REVERSE);

        // 脉冲动画-外层
        PropertyValuesHolder outerWidthHolder = PropertyValuesHolder.ofInt("width", outerMin, outerMax);
        PropertyValuesHolder outerHeightHolder = PropertyValuesHolder.ofInt("height", outerMin, outerMax);
        ObjectAnimator pulseOuter = ObjectAnimator.ofPropertyValuesHolder(this.outerBorderView, outerWidthHolder, outerHeightHolder);
        pulseOuter.setRepeatCount(ValueAnimator.INFINITE);
        pulseOuter.setRepeatMode(ValueAnimator.REVERSE);

        // 动画
        this.pulseAnimator = new AnimatorSet();
        // AnimatorSet.setDuration applies to each child, so every grow or shrink leg lasts 400 ms
        // and both rings move in step.
        this.pulseAnimator.setDuration(400L).playTogether(pulseInner, pulseOuter);

        // This is the only place the rings are hidden after a pulse. Whether the set ends softly
        // through pendingEnd or directly from a compact bind, this callback clears the flag and
        // hides both rings.
        this.pulseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                pendingEnd = false;
                if (StarRoomStarViewHolder.this.outerBorderView.getVisibility() == View.VISIBLE) {
                    StarRoomStarViewHolder.this.outerBorderView.setVisibility(View.GONE);
                }
                if (StarRoomStarViewHolder.this.innerBorderView.getVisibility() == View.VISIBLE) {
                    StarRoomStarViewHolder.this.innerBorderView.setVisibility(View.GONE);
                }
            }
        });

        // Soft stop: once pendingEnd is set, the set is ended on the first frame where the outer
        // ring's width, the first value holder, is under 50 dp. On a phone (40 to 58 dp), a stop
        // requested at 56 dp while shrinking takes effect once the ring passes below 50. On a
        // large screen only 48 to 50 dp qualifies.
        pulseOuter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (StarRoomStarViewHolder.this.pulseAnimator.isRunning() && StarRoomStarViewHolder.this.pendingEnd && StarRoomStarViewHolder.this.context != null && ((Integer) animation.getAnimatedValue()).intValue() < ((int) dpToPx(StarRoomStarViewHolder.this.context, 50.0f))) {
                    StarRoomStarViewHolder.this.pulseAnimator.end();
                }
            }
        });
    }

    /**
     * chatRoom must be a ChatRoomFragment and actionListener a RoomMemberAdapter, since both are
     * cast unchecked. With a null accountInfo or avatarView, only the mic pass runs.
     */
    @Override
    public void bindMember(final RoomMemberAdapter.MemberItem item, final int position, final boolean compact) {
        final AccountInfo accountInfo = item.accountInfo;
        if (accountInfo != null && avatarView != null) {
            // Size sets in dp: compact large screen puts a 42 avatar in a 42 tile, compact phone
            // 35 in 35, full large screen 60 in 70, and full phone 50 in 58. The mic badge grows
            // from 18 to 21 on large screens.
            if (compact) {
                if (DeviceUtils.isLargeScreen()) {
                    this.avatarWidth = 42;
                    this.avatarHeight = 42;
                    this.avatarCornerRadius = 16;
                    this.itemWidth = 42;
                    this.itemHeight = 42;
                    this.micBgSize = 21;
                    this.micIconSize = 14;
                    this.micBgCornerRadius = 11;
                    this.borderStrokeWidth = 1.5f;
                } else {
                    this.avatarWidth = 35;
                    this.avatarHeight = 35;
                    this.avatarCornerRadius = 13;
                    this.itemWidth = 35;
                    this.itemHeight = 35;
                    this.micBgSize = 18;
                    this.micIconSize = 12;
                    this.micBgCornerRadius = 9;
                    this.borderStrokeWidth = 1.5f;
                }
            } else {
                if (DeviceUtils.isLargeScreen()) {
                    this.avatarWidth = 60;
                    this.avatarHeight = 60;
                    this.avatarCornerRadius = 23;
                    this.itemWidth = 70;
                    this.itemHeight = 70;
                    this.micBgSize = 21;
                    this.micIconSize = 14;
                    this.micBgCornerRadius = 11;
                    this.borderStrokeWidth = 2.5f;
                } else {
                    this.avatarWidth = 50;
                    this.avatarHeight = 50;
                    this.avatarCornerRadius = 19;
                    this.itemWidth = 58;
                    this.itemHeight = 58;
                    this.micBgSize = 18;
                    this.micIconSize = 12;
                    this.micBgCornerRadius = 9;
                    this.borderStrokeWidth = 1.5f;
                }
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) avatarView.getLayoutParams();
            ViewGroup.MarginLayoutParams itemLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.width = (int) dpToPx(this.context, (float) this.avatarWidth);
            layoutParams.height = (int) dpToPx(this.context, (float) this.avatarHeight);
            itemLayoutParams.width = (int) dpToPx(this.context, (float) this.itemWidth);
            itemLayoutParams.height = (int) dpToPx(this.context, (float) this.itemHeight);
            this.avatarView.setCornerSize((int) dpToPx(this.context, (float) this.avatarCornerRadius), (int) dpToPx(this.context, (float) this.avatarCornerRadius));
            // Compact tiles get a 0 dp left margin for the first item and 9 dp for the others, and
            // hide the rings and the speaking animation. Full tiles reset the margin to 0, since
            // the holder may be recycled from a compact bind.
            if (compact) {
                if (position == 0) {
                    itemLayoutParams.leftMargin = (int) dpToPx(this.context, 0.0f);
                } else {
                    itemLayoutParams.leftMargin = (int) dpToPx(this.context, 9.0f);
                }
                this.speakingAnimView.setVisibility(View.GONE);
                this.innerBorderView.setVisibility(View.GONE);
                this.outerBorderView.setVisibility(View.GONE);
            } else {
                itemLayoutParams.leftMargin = (int) dpToPx(this.context, 0.0f);
                this.speakingAnimView.setVisibility(View.VISIBLE);
            }
            avatarView.setLayoutParams(layoutParams);
            this.itemView.setLayoutParams(itemLayoutParams);
            // The border overlay is sized and rounded exactly like the avatar, so its stroke
            // traces the avatar's edge.
            ViewGroup.MarginLayoutParams borderViewLayoutParams = (ViewGroup.MarginLayoutParams) this.borderView.getLayoutParams();
            borderViewLayoutParams.width = (int) dpToPx(this.context, (float) this.avatarWidth);
            borderViewLayoutParams.height = (int) dpToPx(this.context, (float) this.avatarHeight);
            this.borderView.setLayoutParams(borderViewLayoutParams);
            this.borderView.setCornerSize((int) dpToPx(this.context, (float) this.avatarCornerRadius), (int) dpToPx(this.context, (float) this.avatarCornerRadius));
            if (compact) {
                // A fresh drawable is loaded on each bind, so the radius and stroke below must be
                // reapplied after it. Reordering these steps would leave the drawable's own radius
                // and stroke in place.
                this.borderView.setBackground(this.context.getResources().getDrawable(R.drawable.member_full_star_corner));
            } else {
                this.borderView.setBackground(this.context.getResources().getDrawable(R.drawable.member_star_corner));
            }
            applyCornerRadius(this.borderView, (int) dpToPx(this.context, (float) this.avatarCornerRadius));
            // Both colors come from the adapter's gradient values through ColorParser with the
            // same fallback. The start color paints the border stroke and the mic badge; the end
            // color, with alpha 76, fills both rings.
            int gStart = ColorParser.withDefault(((RoomMemberAdapter) this.actionListener).gradientStart, -1324131);
            int gEnd = ColorParser.withDefault(((RoomMemberAdapter) this.actionListener).gradientEnd, -1324131);
            View border = this.borderView;
            int strokeWidth = (int) dpToPx(this.context, this.borderStrokeWidth);
            if (border != null && border.getBackground() instanceof GradientDrawable) {
                GradientDrawable borderBg = (GradientDrawable) border.getBackground().mutate();
                borderBg.setStroke(strokeWidth, gStart);
                border.setBackground(borderBg);
            }
            applyBackgroundColor(this.micBgView, gStart);
            applyBackgroundColor(this.innerBorderView, ColorParser.withAlpha(gEnd, 76));
            applyBackgroundColor(this.outerBorderView, ColorParser.withAlpha(gEnd, 76));
            this.avatarView.setImageUrl(accountInfo.profilePicture);
            ((RoomMemberAdapter) this.actionListener).reportMemberOnce(position);
            // Built on each bind because it captures this bind's item, position and compact flag.
            // Compact tiles ignore taps, type -1 items show a toast, and others open the member
            // and report the click.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (compact) {
                        return;
                    }
                    if (item.type == -1) {
                        ToastUtil.showToast(StarRoomStarViewHolder.this.context, "点我现在没啥反馈哟~");
                    } else {
                        ((ChatRoomFragment) StarRoomStarViewHolder.this.chatRoom).onMemberClick(accountInfo);
                        ((RoomMemberAdapter) StarRoomStarViewHolder.this.actionListener).reportMemberExposure(position);
                    }
                }
            };
            this.avatarView.setOnClickListener(clickListener);
        }
        // Precedence: mic off or unmuted gives 3, otherwise a positive item.position gives 2,
        // otherwise 1. State 0 from the next check overrides all of these.
        if (!item.micOn) {
            this.micState = 3;
        } else if (item.unmuted) {
            this.micState = 3;
        } else if (item.position > 0) {
            this.micState = 2;
        } else {
            this.micState = 1;
        }
        if (!SelteNexUtils.isInteractEnabled() || !((ChatRoomFragment) this.chatRoom).isMicEnabled()) {
            this.micState = 0;
        }
        switch (this.micState) {
            // Leaving state 2 cancels the Lottie animation at once but only requests a soft stop
            // for the pulse.
            case 0:
            case 3:
                this.micIconView.setVisibility(View.VISIBLE);
                this.micBgView.setVisibility(View.VISIBLE);
                this.micIconView.setImageResource(R.drawable.member_bimai);
                if (this.speakingAnimView != null) {
                    this.speakingAnimView.setVisibility(View.GONE);
                    if (this.speakingAnimView.isAnimating()) {
                        this.speakingAnimView.cancelAnimation();
                    }
                }
                markPendingEnd();
                break;
            case 1:
                this.micIconView.setVisibility(View.VISIBLE);
                this.micBgView.setVisibility(View.VISIBLE);
                this.micIconView.setImageResource(R.drawable.member_kaimai);
                if (this.speakingAnimView != null) {
                    this.speakingAnimView.setVisibility(View.GONE);
                    if (this.speakingAnimView.isAnimating()) {
                        this.speakingAnimView.cancelAnimation();
                    }
                }
                markPendingEnd();
                break;
            // Starts the Lottie animation only if it is not already playing, so repeated binds do
            // not restart it.
            case 2:
                if (this.speakingAnimView != null && !this.speakingAnimView.isAnimating()) {
                    this.micIconView.setVisibility(View.GONE);
                    this.micBgView.setVisibility(View.VISIBLE);
                    this.speakingAnimView.setVisibility(View.VISIBLE);
                    this.speakingAnimView.playAnimation();
                }
                // Outside compact mode the rings are shown and any pending stop is cancelled. A
                // member who speaks again before the outer ring shrinks keeps pulsing without a
                // restart. In compact mode the pulse ends immediately, which fires the end
                // listener.
                if (this.context == null || !compact) {
                    if (this.outerBorderView.getVisibility() == View.GONE) {
                        this.outerBorderView.setVisibility(View.VISIBLE);
                    }
                    if (this.innerBorderView.getVisibility() == View.GONE) {
                        this.innerBorderView.setVisibility(View.VISIBLE);
                    }
                    this.pendingEnd = false;
                    if (!this.pulseAnimator.isRunning()) {
                        this.pulseAnimator.start();
                        break;
                    }
                } else {
                    this.innerBorderView.setVisibility(View.GONE);
                    this.outerBorderView.setVisibility(View.GONE);
                    this.pulseAnimator.end();
                    break;
                }
                break;
        }
        // Runs after the switch, so a mic that is off hides the badge even when state 0 or 3 just
        // showed it, and it asks again for a soft stop.
        if (!item.micOn) {
            this.micIconView.setVisibility(View.GONE);
            this.micBgView.setVisibility(View.GONE);
            markPendingEnd();
        }
        if (this.micBgView != null) {
            this.micBgView.getLayoutParams().width = (int) dpToPx(this.context, (float) this.micBgSize);
            this.micBgView.getLayoutParams().height = (int) dpToPx(this.context, (float) this.micBgSize);
            if (this.micBgView.getBackground() instanceof GradientDrawable) {
                GradientDrawable micBgDraw = (GradientDrawable) this.micBgView.getBackground().mutate();
                // Radii pairs are ordered top-left, top-right, bottom-right, bottom-left, so the
                // badge is rounded at top-left and bottom-right only.
                micBgDraw.setCornerRadii(new float[]{dpToPx(this.context, (float) this.micBgCornerRadius), dpToPx(this.context, (float) this.micBgCornerRadius), 0.0f, 0.0f, dpToPx(this.context, (float) this.micBgCornerRadius), dpToPx(this.context, (float) this.micBgCornerRadius), 0.0f, 0.0f});
                this.micBgView.setBackground(micBgDraw);
            }
        }
        if (this.micIconView != null) {
            this.micIconView.getLayoutParams().width = (int) dpToPx(this.context, (float) this.micIconSize);
            this.micIconView.getLayoutParams().height = (int) dpToPx(this.context, (float) this.micIconSize);
        }
        if (this.speakingAnimView != null) {
            this.speakingAnimView.getLayoutParams().width = (int) dpToPx(this.context, (float) this.micIconSize);
            this.speakingAnimView.getLayoutParams().height = (int) dpToPx(this.context, (float) this.micIconSize);
        }
        // Final override for type -1 items: the mic views and the border are hidden whatever the
        // mic state, while the rings are left to the pulse logic.
        if (item.type == -1) {
            this.micBgView.setVisibility(View.GONE);
            this.speakingAnimView.setVisibility(View.GONE);
            this.micIconView.setVisibility(View.GONE);
            this.borderView.setVisibility(View.GONE);
        }
    }

    /** Set the corner radius of a GradientDrawable background. */
    public final void applyCornerRadius(View view, int radiusPx) {
        // mutate() gives the view its own drawable copy, so the radius does not change other views
        // built from the same resource. Null views and non-gradient backgrounds are left
        // untouched.
        if (view != null && view.getBackground() instanceof GradientDrawable) {
            GradientDrawable d = (GradientDrawable) view.getBackground().mutate();
            d.setCornerRadius(radiusPx);
            view.setBackground(d);
        }
    }

    /** Apply a solid background color to a drawable background. */
    public final void applyBackgroundColor(View view, int color) {
        // Uses the same mutate-then-set pattern as applyCornerRadius; only GradientDrawable
        // backgrounds are recolored.
        if (view != null && view.getBackground() instanceof GradientDrawable) {
            GradientDrawable d = (GradientDrawable) view.getBackground().mutate();
            d.setColor(color);
            view.setBackground(d);
        }
    }

    /** 标记结束 */
    public final void markPendingEnd() {
        // Has an effect only while the pulse runs. When the pulse is idle, no update frames arrive
        // that could end it, so the flag stays false.
        if (this.pulseAnimator.isRunning() && !this.pendingEnd) {
            this.pendingEnd = true;
        }
    }
}
