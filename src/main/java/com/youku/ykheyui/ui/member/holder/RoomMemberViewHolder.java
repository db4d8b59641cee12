/*
 * Binds one room member into an avatar tile. bindMember first picks a size preset from the
 * smart-UI flag and the screen size and stores it in the public dimension fields, then sizes and
 * rounds the avatar, border and host label, loads the picture and wires the click. It then parses
 * the account's extra JSON into a pass flag that chooses the label text, and derives a mic state
 * from the item and the room switches. That state picks the icons, the border and the speaking
 * animation. Later steps read earlier results, so the label text must be set before the mic switch
 * picks the label's padding.
 */
package com.youku.ykheyui.ui.member.holder;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.seltenex.util.SelteNexUtils;
import app.chat.ChatSession;
import app.chat.input.plugin.ChatRoomHost;
import app.room.member.RoomMemberAdapter;
import app.core.device.api.util.DeviceUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.utils.ToastUtil;
import com.youku.ykheyui.ui.view.CornerRadiusImageView;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

public class RoomMemberViewHolder extends BaseRoomMemberHolder {
    public CornerRadiusImageView avatarView;
    public CornerRadiusImageView borderView;
    public TextView hostLabel;
    public ImageView micBgView;

    public ImageView micView;
    public LottieAnimationView speakingAnimation;
    /**
     * Mic display mode, computed fresh on each bind: 0 when interaction or the room mic is
     * disabled, 1 for the static mic-on icon, 2 for the speaking animation, 3 for the mic-off
     * look.
     */
    public int micState;
    /**
     * Dimension fields are in dp and are overwritten by every bind that has an account; their
     * initial values equal the normal-screen, non-smart preset.
     */
    public int avatarWidth = 50;
    public int avatarHeight = 50;
    public int cornerRadius = 19;

    /**
     * Padding fields are reset only by non-smart binds, so a smart-UI bind keeps the paddings left
     * by the last non-smart bind, or these defaults.
     */
    public int hostPaddingStart = 10;
    public int hostPaddingEnd = 10;
    public int hiddenPaddingStart = 10;
    public int hiddenPaddingEnd = 10;
    public int micPaddingStart = 10;
    public int micPaddingEnd = 20;

    /**
     * Used instead of the mic paddings when the label reads "不可看" while the mic badge is in play.
     */
    public int hiddenMicPaddingStart = 3;
    public int hiddenMicPaddingEnd = 17;
    /**
     * Label height and text size, like the paddings, are changed only by the non-smart presets.
     */
    public int labelHeight = 18;
    public int labelTextSize = 9;
    public int micBgSize = 18;
    public int micIconSize = 12;
    public int micBgCornerRadius = 9;
    /**
     * Looks up the child views once per holder so every later bindMember call reuses them; each
     * cast assumes the layout declares these view types.
     */
    public RoomMemberViewHolder(View itemView, ChatRoomHost chatRoom, MemberActionListener actionListener) {
        super(itemView, chatRoom, actionListener);
        this.avatarView = (CornerRadiusImageView) itemView.findViewById(R.id.image_view);
        this.borderView = (CornerRadiusImageView) itemView.findViewById(R.id.border_view);
        this.hostLabel = (TextView) itemView.findViewById(R.id.room_host);
        this.micView = (ImageView) itemView.findViewById(R.id.member_mic_view);
        this.micBgView = (ImageView) itemView.findViewById(R.id.member_mic_bg);
        this.speakingAnimation = (LottieAnimationView) itemView.findViewById(R.id.mic_speaking_animal);
    }

    /**
     * Rebinds the whole tile, because a recycled holder keeps every view property from its
     * previous member. actionListener must be a RoomMemberAdapter and chatRoom a ChatRoomFragment,
     * since both are cast here. When accountInfo is null, only the mic and type steps run and the
     * label keeps its previous text.
     */
    @Override
    public void bindMember(RoomMemberAdapter.MemberItem memberItem, final int position, final boolean isSmartUi) {
        final AccountInfo accountInfo = memberItem.accountInfo;
        if (accountInfo != null) {
            if (this.avatarView != null) {
                // Smart-UI presets change only the avatar and mic sizes: large screens get 42 dp
                // avatars, others 35 dp.
                if(isSmartUi) {
                    if (DeviceUtils.isLargeScreen()) {
                        avatarWidth = 42;
                        avatarHeight = 42;
                        cornerRadius = 16;
                        micBgSize = 21;
                        micIconSize = 14;
                        micBgCornerRadius = 11;
                    } else {
                        avatarWidth = 35;
                        avatarHeight = 35;
                        cornerRadius = 13;
                        micBgSize = 18;
                        micIconSize = 12;
                        micBgCornerRadius = 9;
                    }
                }else {
                    // Non-smart presets set every dimension field; large screens raise the 50 dp
                    // default avatar to 60 dp with matching radius, label and padding values.
                    if(DeviceUtils.isLargeScreen()) {
                        avatarWidth = 60;
                        avatarHeight = 60;
                        cornerRadius = 23;
                        hostPaddingStart = 12;
                        hostPaddingEnd = 12;
                        hiddenPaddingStart = 12;
                        hiddenPaddingEnd = 12;
                        micPaddingStart = 12;
                        micPaddingEnd = 24;
                        hiddenMicPaddingStart = 3;
                        hiddenMicPaddingEnd = 17;
                        labelHeight = 21;
                        labelTextSize = 12;
                        micBgSize = 21;
                        micIconSize = 14;
                        micBgCornerRadius = 11;
                    }else {
                        avatarWidth = 50;
                        avatarHeight = 50;
                        cornerRadius = 19;
                        hostPaddingStart = 10;
                        hostPaddingEnd = 10;
                        hiddenPaddingStart = 10;
                        hiddenPaddingEnd = 10;
                        micPaddingStart = 10;
                        micPaddingEnd = 20;
                        hiddenMicPaddingStart = 3;
                        hiddenMicPaddingEnd = 17;
                        labelHeight = 18;
                        labelTextSize = 9;
                        micBgSize = 18;
                        micIconSize = 12;
                        micBgCornerRadius = 9;
                    }
                }
                // Example: a 60 dp avatar at density 2.0 becomes 120.5, rounded to 120 px, and its
                // 23 dp corner becomes 46 px.
                ViewGroup.MarginLayoutParams avatarLp = (ViewGroup.MarginLayoutParams)avatarView.getLayoutParams();
                avatarLp.width = (int)dpToPx(context, avatarWidth);
                avatarLp.height = (int) dpToPx(context, avatarHeight);
                avatarView.setCornerSize((int)dpToPx(context, cornerRadius), (int)dpToPx(context, cornerRadius));
                // Smart UI hides the label and the animation; otherwise the label is made exactly
                // as wide as the avatar.
                if(isSmartUi){
                    speakingAnimation.setVisibility(View.GONE);
                    hostLabel.setVisibility(View.GONE);
                }else{
                    speakingAnimation.setVisibility(View.VISIBLE);
                    hostLabel.setVisibility(View.VISIBLE);
                    hostLabel.getLayoutParams().width = (int)dpToPx(context, avatarWidth);
                    hostLabel.getLayoutParams().height = (int) dpToPx(context, labelHeight);
                    hostLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelTextSize);
                    // mutate() gives this view its own copy of the drawable, so the radius change
                    // does not reach other views sharing that resource. The radii array rounds
                    // only the two bottom corners, by the avatar's corner size, and leaves the top
                    // square.
                    if(hostLabel.getBackground() instanceof GradientDrawable){
                        GradientDrawable hostDrawable = (GradientDrawable) hostLabel.getBackground().mutate();
                        hostDrawable.setCornerRadii(new float[]{ 0, 0, 0, 0,
                                dpToPx(context, cornerRadius), dpToPx(context, cornerRadius),
                                dpToPx(context, cornerRadius), dpToPx(context, cornerRadius)});
                        hostLabel.setBackground(hostDrawable);
                    }
                }
                avatarView.setLayoutParams(avatarLp);

                ViewGroup.MarginLayoutParams borderLp = (ViewGroup.MarginLayoutParams)borderView.getLayoutParams();
                borderLp.width = (int)dpToPx(context, avatarWidth);
                borderLp.height = (int) dpToPx(context, avatarHeight);
                borderView.setCornerSize((int)dpToPx(context, cornerRadius), (int)dpToPx(context, cornerRadius));
                // The border gets a fresh drawable on each bind, chosen by mode, and is then
                // rounded with the same radius as the avatar.
                if(isSmartUi){
                    borderView.setBackground(context.getResources().getDrawable(R.drawable.member_full_corner));
                }else{
                    borderView.setBackground(context.getResources().getDrawable(R.drawable.member_corner));
                }
                if(borderView.getBackground() instanceof GradientDrawable){
                    GradientDrawable borderDrawable = (GradientDrawable) borderView.getBackground().mutate();
                    borderDrawable.setCornerRadius((int)dpToPx(context, cornerRadius));
                    borderView.setBackground(borderDrawable);
                }
                borderView.setLayoutParams(borderLp);

                // After the picture loads, the adapter records this position through
                // reportMemberOnce. The click handler captures the item, the account and isSmartUi
                // as they were at bind time.
                avatarView.setImageUrl(accountInfo.profilePicture);
                ((RoomMemberAdapter) this.actionListener).reportMemberOnce(position);
                this.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Smart-UI tiles ignore taps, and type -1 items only show a toast; any
                        // other tap opens the member through the fragment and reports exposure for
                        // this position.
                        if(isSmartUi){
                            return;
                        }
                        if (memberItem.type == -1) {
                            ToastUtil.showToast(context, "点我现在没啥反馈哟~");
                            return;
                        }
                        ((ChatRoomFragment)chatRoom).onMemberClick(accountInfo);
                        ((RoomMemberAdapter) actionListener).reportMemberExposure(position);
                    }
                });
            }

            // isPass starts false, and a missing or null key leaves its value unchanged.
            // benefitPass is read last, so it overrides isPass when both keys exist:
            // {"isPass":true,"benefitPass":false} yields false.
            boolean isPass = false;
            String extraInfo = accountInfo.extraInfo;
            if (!TextUtils.isEmpty(extraInfo)) {
                try {
                    JSONObject info = JSON.parseObject(extraInfo);
                    if (info != null) {
                        if (info.containsKey("isPass")) {
                            Boolean inPass = info.getBoolean("isPass");
                            if (inPass != null) {
                                isPass = inPass;
                            }
                        }
                        if (info.containsKey("benefitPass")) {
                            Boolean benefitPass = info.getBoolean("benefitPass");
                            if (benefitPass != null) {
                                isPass = benefitPass;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON is only logged, which leaves isPass false.
                    e.printStackTrace();
                }
            }
            if (this.hostLabel != null) {
                if(!isSmartUi){
                    // accountType 1 gets the "房主" label. Otherwise "不可看" appears only when the
                    // member has no pass, the adapter's pendingRefresh is set and the session has
                    // not ended. These paddings are replaced below unless state 2 exits early.
                    if (accountInfo.accountType == 1) {
                        hostLabel.setVisibility(View.VISIBLE);
                        hostLabel.setPadding(SelteNexUtils.dpToPx(context, hostPaddingStart), 0,
                                SelteNexUtils.dpToPx(context, hostPaddingEnd), 0);
                        hostLabel.setText("房主");
                    } else if (!isPass && ((RoomMemberAdapter) actionListener).pendingRefresh && !ChatSession.SessionHolder.instance.isEnded()) {
                        hostLabel.setVisibility(View.VISIBLE);
                        hostLabel.setPadding(SelteNexUtils.dpToPx(context, hiddenPaddingStart), 0,
                                SelteNexUtils.dpToPx(context, hiddenPaddingEnd), 0);
                        hostLabel.setText("不可看");
                    } else {
                        this.hostLabel.setVisibility(View.GONE);
                    }
                }
            }
        }


        // Example: micOn with unmuted false and position 2 gives state 2; micOn with unmuted true
        // gives 3, the same as micOn false; micOn with neither gives 1.
        if (memberItem.micOn) {
            micState = 1;

            if(memberItem.unmuted) {
                micState = 3;
            } else if (memberItem.position > 0) {
                micState = 2;
            }
        } else {
            micState = 3;
        }

        // This override runs last, so a disabled interaction switch or room mic forces state 0
        // whatever the item says.
        if (!SelteNexUtils.isInteractEnabled() || !((ChatRoomFragment) chatRoom).isMicEnabled()) {
            micState = 0;
        }

        // States 0 and 3 share one branch. Each branch checks the label text set above to choose
        // its padding: the hidden-mic pair for "不可看", the mic pair otherwise.
        switch (micState) {
            case 0: // 未开麦
            case 3: // 关麦
                this.micView.setVisibility(View.VISIBLE);
                this.micBgView.setVisibility(View.VISIBLE);

                if(hostLabel != null) {
                    if(hostLabel.getText() != null &&
                           "不可看".equalsIgnoreCase(hostLabel.getText().toString())) {
                        hostLabel.setPadding((int)dpToPx(context, hiddenMicPaddingStart), hostLabel.getPaddingTop(),
                                (int)dpToPx(context, hiddenMicPaddingEnd), hostLabel.getPaddingBottom());
                    }else{
                        hostLabel.setPadding((int)dpToPx(context, micPaddingStart), hostLabel.getPaddingTop(),
                                (int)dpToPx(context, micPaddingEnd), hostLabel.getPaddingBottom());
                    }
                }


                // States 0 and 3 show the no-mic icon, hide the border and cancel any running
                // animation, which a recycled tile may still be playing.
                this.micView.setImageResource(R.drawable.member_bimai);
                this.micBgView.setImageResource(R.drawable.member_no_mic_bg);
                this.borderView.setVisibility(View.GONE);
                if (this.speakingAnimation != null) {
                    this.speakingAnimation.setVisibility(View.GONE);
                    if (this.speakingAnimation.isAnimating())
                        this.speakingAnimation.cancelAnimation();
                }
                break;
            case 2: // 动效说话模式
                // If the animation is missing or already running, the branch exits before touching
                // any view, so a tile re-bound while speaking keeps its current icons and padding.
                if (this.speakingAnimation == null || this.speakingAnimation.isAnimating()) {
                    break;
                }

                this.micView.setVisibility(View.GONE);
                this.micBgView.setVisibility(View.VISIBLE);

                if(hostLabel != null) {
                    if(hostLabel.getText() != null && "不可看".equalsIgnoreCase(hostLabel.getText().toString())) {
                        hostLabel.setPadding((int)dpToPx(context, hiddenMicPaddingStart), hostLabel.getPaddingTop(),
                                (int)dpToPx(context, hiddenMicPaddingEnd), hostLabel.getPaddingBottom());
                    }else{
                        hostLabel.setPadding((int)dpToPx(context, micPaddingStart), hostLabel.getPaddingTop(),
                                (int)dpToPx(context, micPaddingEnd), hostLabel.getPaddingBottom());
                    }
                }

                this.micBgView.setImageResource(R.drawable.member_mic_bg);
                this.borderView.setVisibility(View.VISIBLE);
                this.speakingAnimation.setVisibility(View.VISIBLE);
                this.speakingAnimation.playAnimation();
                break;
            case 1: // 开麦
                this.micView.setVisibility(View.VISIBLE);
                this.micBgView.setVisibility(View.VISIBLE);

                if(hostLabel != null) {
                    if(hostLabel.getText() != null && "不可看".equalsIgnoreCase(hostLabel.getText().toString())) {
                        hostLabel.setPadding((int)dpToPx(context, hiddenMicPaddingStart), hostLabel.getPaddingTop(),
                                (int)dpToPx(context, hiddenMicPaddingEnd), hostLabel.getPaddingBottom());
                    }else{
                        hostLabel.setPadding((int)dpToPx(context, micPaddingStart), hostLabel.getPaddingTop(),
                                (int)dpToPx(context, micPaddingEnd), hostLabel.getPaddingBottom());
                    }
                }

                // Mic-on shows the static icon with the border and stops any speaking animation
                // left from an earlier state-2 bind.
                this.micView.setImageResource(R.drawable.member_kaimai);
                this.micBgView.setImageResource(R.drawable.member_mic_bg);
                this.borderView.setVisibility(View.VISIBLE);
                if (this.speakingAnimation != null) {
                    this.speakingAnimation.setVisibility(View.GONE);
                    if (this.speakingAnimation.isAnimating()) {
                        this.speakingAnimation.cancelAnimation();
                    }
                }
                break;
        }
        // Runs after the switch and overrides it when the item's mic is off: both mic views are
        // hidden and the label goes back to the plain host or hidden padding.
        if(!memberItem.micOn){
            this.micView.setVisibility(View.GONE);
            this.micBgView.setVisibility(View.GONE);
            if(hostLabel.getText() != null && "不可看".equalsIgnoreCase(hostLabel.getText().toString())) {
                hostLabel.setPadding((int)dpToPx(context, hiddenPaddingStart), hostLabel.getPaddingTop(),
                        (int)dpToPx(context, hiddenPaddingEnd), hostLabel.getPaddingBottom());
            }else{
                hostLabel.setPadding((int)dpToPx(context, hostPaddingStart), hostLabel.getPaddingTop(),
                        (int)dpToPx(context, hostPaddingEnd), hostLabel.getPaddingBottom());
            }
        }
        // Sizes are applied on every bind, whatever visibility was chosen above. The radii array
        // rounds only the top-left and bottom-right corners of the mic background.
        if(micBgView != null) {
            micBgView.getLayoutParams().width = (int)dpToPx(context, micBgSize);
            micBgView.getLayoutParams().height = (int)dpToPx(context, micBgSize);
            if(micBgView.getBackground() instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) micBgView.getBackground().mutate();
                drawable.setCornerRadii(new float[]{ dpToPx(context, micBgCornerRadius), dpToPx(context, micBgCornerRadius), 0, 0,
                        dpToPx(context, micBgCornerRadius), dpToPx(context, micBgCornerRadius),
                        0, 0});
                micBgView.setBackground(drawable);
            }
        }

        if (micView != null) {
            micView.getLayoutParams().width = (int)dpToPx(context, micIconSize);
            micView.getLayoutParams().height = (int)dpToPx(context, micIconSize);
        }

        // The animation gets the same size as the mic icon, which state 2 hides while the
        // animation plays.
        if (speakingAnimation != null) {
            speakingAnimation.getLayoutParams().width = (int)dpToPx(context, micIconSize);
            speakingAnimation.getLayoutParams().height = (int)dpToPx(context, micIconSize);
        }

        // Type -1 items are checked last, so they override every visibility set above and leave
        // only the avatar shown.
        if (memberItem.type == -1) {
            this.hostLabel.setVisibility(View.GONE);
            this.micBgView.setVisibility(View.GONE);
            this.speakingAnimation.setVisibility(View.GONE);
            this.micView.setVisibility(View.GONE);
            this.borderView.setVisibility(View.GONE);
        }


    }
}
