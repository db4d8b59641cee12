/*
 * Binds one room member into an avatar tile whose dp sizes depend on whether the list is compact
 * and whether DeviceUtils reports a large screen. bindMember first picks a size set and writes it
 * into the instance fields. It then converts those fields to pixels for the avatar, the tile, the
 * host label mask and the mic badge. Next it derives micState from the item's mic flags, forces it
 * to 0 when interaction or the room mic is disabled, and shows either a static mic icon or the
 * Lottie speaking animation. Later steps override earlier ones: the host check, the mic-off pass
 * and the type -1 pass each hide views shown before them.
 */
package com.youku.ykheyui.ui.member.holder;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.seltenex.util.SelteNexUtils;
import app.chat.input.plugin.ChatRoomHost;
import app.room.member.RoomMemberAdapter;
import app.core.device.api.util.DeviceUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.youku.utils.ToastUtil;
import com.youku.ykheyui.ui.view.CornerRadiusImageView;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

/**
 * 明星房间麦位 ViewHolder
 * 展示麦上成员，支持 Lottie 发言动画。
 */
public class StarRoomMemberViewHolder extends BaseRoomMemberHolder {

    public CornerRadiusImageView avatarView;

    public View hostMaskView;
    public TextView hostNameView;
    public ImageView micIconView;
    public ImageView micBgView;
    public LottieAnimationView speakingAnimView;

    /**
     * Chosen anew on each bind. It is 0 when interaction or the room mic is disabled, otherwise 3,
     * 2 or 1 from the item's flags. The switch below reads only this value.
     */
    public int micState;

    /**
     * Sizes in dp, converted with dpToPx at bind time. bindMember overwrites them, so after the
     * first bind they hold the last chosen set rather than these defaults.
     */
    public int avatarWidth = 50, avatarHeight = 50, avatarCornerRadius = 19, itemWidth = 58, itemHeight = 58;
    /**
     * The compact branches never assign these four. A compact bind therefore reuses whatever the
     * last non-compact bind, or these defaults, left here.
     */
    public int idlePadding = 10, speakingPadding = 5, hostMaskHeight = 18, hostNameTextSize = 9;
    public int micBgSize = 18, micIconSize = 12, micBgCornerRadius = 9;

    /**
     * Looks up the child views once. None is null-checked here, and later code dereferences
     * several of them directly, so the layout must contain all six ids.
     */
    public StarRoomMemberViewHolder(View itemView, ChatRoomHost chatRoom, MemberActionListener actionListener) {
        super(itemView, chatRoom, actionListener);
        avatarView = itemView.findViewById(R.id.image_view);
        hostMaskView = itemView.findViewById(R.id.room_host_mask);
        hostNameView = itemView.findViewById(R.id.room_host);
        micIconView = itemView.findViewById(R.id.member_mic_view);
        micBgView = itemView.findViewById(R.id.member_mic_bg);
        speakingAnimView = itemView.findViewById(R.id.mic_speaking_animal);
    }

    /**
     * chatRoom must be a ChatRoomFragment and actionListener a RoomMemberAdapter, because both are
     * cast without checks and a mismatch throws ClassCastException. When accountInfo is null the
     * sizing and click setup are skipped, but the mic state pass still runs.
     */
    @Override
    public void bindMember(final RoomMemberAdapter.MemberItem item, final int position, final boolean compact) {
        final AccountInfo accountInfo = item.accountInfo;
        if (accountInfo != null) {
            if (avatarView != null) {
                // There are four size sets. Compact large screen puts a 42 dp avatar in a 42 dp
                // tile, compact phone 35 in 35, full large screen 60 in 70, and full phone 50 in
                // 58.
                if (compact) {
                    if (DeviceUtils.isLargeScreen()) {
                        avatarWidth = 42;
                        avatarHeight = 42;
                        avatarCornerRadius = 16;
                        itemWidth = 42;
                        itemHeight = 42;
                        micBgSize = 21;
                        micIconSize = 14;
                        micBgCornerRadius = 11;
                    } else {
                        avatarWidth = 35;
                        avatarHeight = 35;
                        avatarCornerRadius = 13;
                        itemWidth = 35;
                        itemHeight = 35;
                        micBgSize = 18;
                        micIconSize = 12;
                        micBgCornerRadius = 9;
                    }
                } else {
                    if (DeviceUtils.isLargeScreen()) {
                        avatarWidth = 60;
                        avatarHeight = 60;
                        avatarCornerRadius = 23;
                        itemWidth = 70;
                        itemHeight = 70;
                        idlePadding = 12;
                        speakingPadding = 5;
                        hostMaskHeight = 21;
                        hostNameTextSize = 12;
                        micBgSize = 21;
                        micIconSize = 14;
                        micBgCornerRadius = 11;
                    } else {
                        avatarWidth = 50;
                        avatarHeight = 50;
                        avatarCornerRadius = 19;
                        itemWidth = 58;
                        itemHeight = 58;
                        idlePadding = 10;
                        speakingPadding = 5;
                        hostMaskHeight = 18;
                        hostNameTextSize = 9;
                        micBgSize = 18;
                        micIconSize = 12;
                        micBgCornerRadius = 9;
                    }
                }
                // Both casts assume the parents use margin-aware layout params. The same objects
                // are edited and then set back at the end of this block, so the new sizes and
                // margin take effect.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) avatarView.getLayoutParams();
                ViewGroup.MarginLayoutParams itemLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                layoutParams.width = (int) dpToPx(this.context, (float) this.avatarWidth);
                layoutParams.height = (int) dpToPx(this.context, (float) this.avatarHeight);
                itemLayoutParams.width = (int) dpToPx(this.context, (float) this.itemWidth);
                itemLayoutParams.height = (int) dpToPx(this.context, (float) this.itemHeight);
                // Example: a full-size phone tile uses a 19 dp radius on a 50 dp avatar, so the
                // corners are rounded but the avatar is not a circle.
                this.avatarView.setCornerSize((int) dpToPx(this.context, (float) this.avatarCornerRadius), (int) dpToPx(this.context, (float) this.avatarCornerRadius));
                // In compact mode the tiles sit in a row: the first has no left margin and every
                // later one gets 9 dp. The host label and the speaking animation are hidden.
                if (compact) {
                    if (position == 0) {
                        itemLayoutParams.leftMargin = (int) dpToPx(this.context, 0.0f);
                    } else {
                        itemLayoutParams.leftMargin = (int) dpToPx(this.context, 9.0f);
                    }
                    this.speakingAnimView.setVisibility(View.GONE);
                    this.hostMaskView.setVisibility(View.GONE);
                    this.hostNameView.setVisibility(View.GONE);
                } else {
                    // Reset to zero because a recycled holder may still carry the 9 dp margin from
                    // an earlier compact bind.
                    itemLayoutParams.leftMargin = 0;
                    this.speakingAnimView.setVisibility(View.VISIBLE);
                    this.hostMaskView.setVisibility(View.VISIBLE);
                    this.hostNameView.setVisibility(View.VISIBLE);
                    this.hostNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) this.hostNameTextSize);
                    this.hostMaskView.getLayoutParams().height = (int) dpToPx(this.context, (float) this.hostMaskHeight);
                    // mutate() gives this view its own copy of the drawable, so the radii do not
                    // leak into other views sharing the same resource.
                    if (this.hostMaskView.getBackground() instanceof GradientDrawable) {
                        GradientDrawable hostMaskBg = (GradientDrawable) this.hostMaskView.getBackground().mutate();
                        float bottomRightRx = dpToPx(this.context, (float) this.avatarCornerRadius);
                        float bottomRightRy = dpToPx(this.context, (float) this.avatarCornerRadius);
                        float bottomLeftRx = dpToPx(this.context, (float) this.avatarCornerRadius);
                        float bottomLeftRy = dpToPx(this.context, (float) this.avatarCornerRadius);
                        // Radii come in x/y pairs in the order top-left, top-right, bottom-right,
                        // bottom-left. Only the two bottom corners are rounded, matching the
                        // avatar's corner radius.
                        hostMaskBg.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, bottomRightRx, bottomRightRy, bottomLeftRx, bottomLeftRy});
                        this.hostMaskView.setBackground(hostMaskBg);
                    }
                }
                this.avatarView.setLayoutParams(layoutParams);
                this.itemView.setLayoutParams(itemLayoutParams);
                this.avatarView.setImageUrl(accountInfo.profilePicture);
                ((RoomMemberAdapter) this.actionListener).reportMemberOnce(position);
                // The listener captures this bind's item, position and compact flag, so it is
                // replaced on every bind. Compact tiles ignore taps, type -1 items only show a
                // toast, and others open the member and report the click.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (compact) {
                            return;
                        }
                        if (item.type == -1) {
                            ToastUtil.showToast(StarRoomMemberViewHolder.this.context, "点我现在没啥反馈哟~");
                            return;
                        }
                        ((ChatRoomFragment) StarRoomMemberViewHolder.this.chatRoom).onMemberClick(accountInfo);
                        ((RoomMemberAdapter) StarRoomMemberViewHolder.this.actionListener).reportMemberExposure(position);
                    }
                };
                this.avatarView.setOnClickListener(clickListener);
            }
            View hostMask = this.hostMaskView;
            // Runs after the unconditional VISIBLE above, so only accountType 1 keeps the host
            // mask and label shown. Compact mode leaves them hidden from earlier.
            if (!(hostMask == null || this.hostNameView == null || compact)) {
                if (accountInfo.accountType == 1) {
                    hostMask.setVisibility(View.VISIBLE);
                    this.hostNameView.setVisibility(View.VISIBLE);
                    this.hostNameView.setText("主持人");
                } else {
                    hostMask.setVisibility(View.GONE);
                    this.hostNameView.setVisibility(View.GONE);
                }
            }
        }
        // Precedence: mic off or unmuted gives 3, otherwise a positive item.position gives 2,
        // otherwise 1. For example, micOn with unmuted false and position 2 gives state 2.
        if (!item.micOn) {
            this.micState = 3;
        } else if (item.unmuted) {
            this.micState = 3;
        } else if (item.position > 0) {
            this.micState = 2;
        } else {
            this.micState = 1;
        }
        // Overrides whatever the item flags chose, so state 0 wins whenever interaction or the
        // room mic is disabled.
        if (!SelteNexUtils.isInteractEnabled() || !((ChatRoomFragment) this.chatRoom).isMicEnabled()) {
            this.micState = 0;
        }
        switch (this.micState) {
            // States 0 and 3 share the closed-mic icon. Any running speaking animation is
            // cancelled so it does not keep playing on a recycled tile.
            case 0:
            case 3:
                this.micIconView.setVisibility(View.VISIBLE);
                this.micBgView.setVisibility(View.VISIBLE);
                this.hostNameView.setPadding((int) dpToPx(this.context, (float) this.speakingPadding), this.hostNameView.getPaddingTop(), 0, 0);
                this.micIconView.setImageResource(R.drawable.member_bimai);
                this.micBgView.setImageResource(R.drawable.member_no_mic_bg);
                if (this.speakingAnimView != null) {
                    this.speakingAnimView.setVisibility(View.GONE);
                    if (this.speakingAnimView.isAnimating()) {
                        this.speakingAnimView.cancelAnimation();
                        break;
                    }
                }
                break;
            case 1:
                this.micIconView.setVisibility(View.VISIBLE);
                this.micBgView.setVisibility(View.VISIBLE);
                this.hostNameView.setPadding((int) dpToPx(this.context, (float) this.speakingPadding), this.hostNameView.getPaddingTop(), 0, 0);
                this.micIconView.setImageResource(R.drawable.member_kaimai);
                this.micBgView.setImageResource(R.drawable.member_no_mic_bg);
                if (this.speakingAnimView != null) {
                    this.speakingAnimView.setVisibility(View.GONE);
                    if (this.speakingAnimView.isAnimating()) {
                        this.speakingAnimView.cancelAnimation();
                        break;
                    }
                }
                break;
            // Acts only when the animation view exists and is not already playing; otherwise the
            // views keep their previous state. A rebind while the animation plays therefore does
            // not restart it.
            case 2:
                if (this.speakingAnimView != null && !this.speakingAnimView.isAnimating()) {
                    this.micIconView.setVisibility(View.GONE);
                    this.micBgView.setVisibility(View.VISIBLE);
                    this.hostNameView.setPadding((int) dpToPx(this.context, (float) this.speakingPadding), this.hostNameView.getPaddingTop(), 0, 0);
                    this.micBgView.setImageResource(R.drawable.member_no_mic_bg);
                    this.speakingAnimView.setVisibility(View.VISIBLE);
                    this.speakingAnimView.playAnimation();
                    break;
                }
        }
        // Applied after the switch, so with the mic off the badge is hidden and the label gets the
        // wider idle padding, even though state 3 or 0 just showed the badge.
        if (!item.micOn) {
            this.micIconView.setVisibility(View.GONE);
            this.micBgView.setVisibility(View.GONE);
            this.hostNameView.setPadding((int) dpToPx(this.context, (float) this.idlePadding), this.hostNameView.getPaddingTop(), 0, 0);
        }
        if (this.micBgView != null) {
            this.micBgView.getLayoutParams().width = (int) dpToPx(this.context, (float) this.micBgSize);
            this.micBgView.getLayoutParams().height = (int) dpToPx(this.context, (float) this.micBgSize);
            // Uses the same x/y pair order as the host mask, so the badge is rounded at top-left
            // and bottom-right only.
            if (this.micBgView.getBackground() instanceof GradientDrawable) {
                GradientDrawable micBgDraw = (GradientDrawable) this.micBgView.getBackground().mutate();
                micBgDraw.setCornerRadii(new float[]{dpToPx(this.context, (float) this.micBgCornerRadius), dpToPx(this.context, (float) this.micBgCornerRadius), 0.0f, 0.0f, dpToPx(this.context, (float) this.micBgCornerRadius), dpToPx(this.context, (float) this.micBgCornerRadius), 0.0f, 0.0f});
                this.micBgView.setBackground(micBgDraw);
            }
        }
        if (this.micIconView != null) {
            this.micIconView.getLayoutParams().width = (int) dpToPx(this.context, (float) this.micIconSize);
            this.micIconView.getLayoutParams().height = (int) dpToPx(this.context, (float) this.micIconSize);
        }
        // The speaking animation is sized like the mic icon, since it takes the icon's place while
        // the member talks.
        if (this.speakingAnimView != null) {
            this.speakingAnimView.getLayoutParams().width = (int) dpToPx(this.context, (float) this.micIconSize);
            this.speakingAnimView.getLayoutParams().height = (int) dpToPx(this.context, (float) this.micIconSize);
        }
        // Final override for type -1 items: every overlay is hidden regardless of account or mic
        // state, leaving only the avatar.
        if (item.type == -1) {
            this.hostMaskView.setVisibility(View.GONE);
            this.hostNameView.setVisibility(View.GONE);
            this.micBgView.setVisibility(View.GONE);
            this.hostNameView.setPadding((int) dpToPx(this.context, (float) this.idlePadding), this.hostNameView.getPaddingTop(), 0, 0);
            this.speakingAnimView.setVisibility(View.GONE);
            this.micIconView.setVisibility(View.GONE);
        }
    }
}
