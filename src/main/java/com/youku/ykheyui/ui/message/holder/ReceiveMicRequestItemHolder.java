/*
 * Renders and handles a chat row for an incoming mic-link request in one of two directions, chosen
 * by itemType. In a guest asking the host, only an accept button shows; in the host inviting a
 * guest, both accept and reject show. bind rebuilds the ConstraintLayout constraints for fold or
 * normal screens, fills avatar, nickname and text, enables or disables the buttons from the
 * message's validity and approval, and then picks a background. onClick records the decision on
 * the message with setApprove and forwards it through the ChatRoomFragment, so the next bind sees
 * the new state. The reported flag ties bind and onClick together so the guest-request exposure is
 * not repeated.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.chat.input.plugin.ChatRoomHost;
import app.core.room.ui.stats.StatsReporter;
import app.seltenex.util.SelteNexUtils;
import core.module.room.chat.mic.MicRequestListener;
import core.module.room.signal.client.MicSignalClient;

import com.hihonor.youku.video.R;
import com.youku.usercenter.passport.api.Passport;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.MsgItemType;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.ykletuslook.chat.mic.MicManager;

import java.util.List;

public class ReceiveMicRequestItemHolder extends BaseMessageItemHolder {
    /**
     * Guards the one-time exposure report for guest-to-host rows, so rebinding the same holder
     * does not report again. initViews and binding a different message reset it to false, and an
     * accept click sets it to true.
     */
    public boolean reported = false;

    /**
     * The gradient is built once here and only recoloured in each bind; it runs from top-left to
     * bottom-right with the large corner radius.
     */
    public ReceiveMicRequestItemHolder(View view, Context context,
                                       List<MsgItemBase> messages, ChatRoomHost listener, int type, boolean full, String id) {
        super(view, context, messages, listener);
        reported = false;
        itemType = type;
        fullScreen = full;
        roomId = id;

        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
        backgroundDrawable.setCornerRadius(context.getResources().getDimensionPixelOffset(R.dimen.radius_large));
        initViews(view);
    }

    /**
     * Compared against MsgItemType values in bind and onClick; any other value skips every
     * direction-specific text, label and report.
     */
    public final int itemType;
    public boolean fullScreen;
    public String roomId;
    @Override
    public void initViews(View view) {
        contentView = view.findViewById(R.id.chat_content);

        avatarView = view.findViewById(R.id.chat_send_portrait);
        avatarView.setOnClickListener(this);
        nicknameView = view.findViewById(R.id.chat_nickname);
        rejectButton = view.findViewById(R.id.action_btn_reject);
        acceptButton = view.findViewById(R.id.action_btn_accept);

        rejectButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        reported = false;
    }

    public GradientDrawable backgroundDrawable;
    public Button rejectButton;
    public Button acceptButton;
    @Override
    public void bind(final MsgItemBase msg, final int position) {
        // Checked before super.bind, so a holder recycled for a different message reports that
        // message's exposure afresh, while rebinding the same message keeps the flag.
        if (message != msg) {
            reported = false;
        }
        super.bind(msg, position);

        // Fold screens stack the buttons under the bubble. The content bottom meets the reject top
        // with a 6dp gap, reject starts at the content start, and accept sits right of reject
        // sharing its top and bottom, 6dp from the parent's right edge.
        if (DeviceUtils.isFoldScreen() && itemView instanceof ConstraintLayout) {
            // Item wraps its content, buttons are placed below the message
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Cloning copies the constraints already on the layout, so only the anchors cleared or
            // connected below change; setConstraintSet applies them all together.
            ConstraintSet set = new ConstraintSet();
            ConstraintLayout layout = (ConstraintLayout) itemView;
            set.clone(layout);
            // The avatar's bottom lines up with the bubble's bottom, with a 9dp top margin.
            set.connect(R.id.chat_send_portrait, ConstraintSet.BOTTOM, R.id.chat_content, ConstraintSet.BOTTOM);
            set.setMargin(R.id.chat_send_portrait, ConstraintSet.TOP, SelteNexUtils.dpToPx(context, 9.0f));

            set.clear(R.id.chat_nickname, ConstraintSet.RIGHT);
            set.clear(R.id.chat_content, ConstraintSet.BOTTOM);
            set.connect(R.id.chat_content, ConstraintSet.BOTTOM, R.id.action_btn_reject, ConstraintSet.TOP);

            set.clear(R.id.action_btn_reject, ConstraintSet.TOP);
            set.connect(R.id.action_btn_reject, ConstraintSet.START, R.id.chat_content, ConstraintSet.START);
            set.connect(R.id.action_btn_reject, ConstraintSet.TOP, R.id.chat_content, ConstraintSet.BOTTOM);
            set.setMargin(R.id.action_btn_reject, ConstraintSet.TOP, SelteNexUtils.dpToPx(context, 6.0f));

            set.clear(R.id.action_btn_accept, ConstraintSet.TOP);
            set.clear(R.id.action_btn_accept, ConstraintSet.END);
            set.clear(R.id.action_btn_accept, ConstraintSet.BOTTOM);

            set.connect(R.id.action_btn_accept, ConstraintSet.TOP, R.id.action_btn_reject, ConstraintSet.TOP);
            set.connect(R.id.action_btn_accept, ConstraintSet.BOTTOM, R.id.action_btn_reject, ConstraintSet.BOTTOM);
            set.connect(R.id.action_btn_accept, ConstraintSet.LEFT, R.id.action_btn_reject, ConstraintSet.RIGHT);
            set.connect(R.id.action_btn_accept, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.setMargin(R.id.action_btn_accept, ConstraintSet.RIGHT, SelteNexUtils.dpToPx(context, 6.0f));

            layout.setConstraintSet(set);
        } else if (itemView instanceof ConstraintLayout) {
            // Single full-width row, buttons are placed at the end
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.getLayoutParams().height = SelteNexUtils.dpToPx(context, 49f);

            ConstraintSet set = new ConstraintSet();
            ConstraintLayout layout = (ConstraintLayout) itemView;
            set.clone(layout);
            set.connect(R.id.chat_send_portrait, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM);
            set.setMargin(R.id.chat_send_portrait, ConstraintSet.TOP, 0);

            set.clear(R.id.chat_nickname, ConstraintSet.RIGHT);
            set.connect(R.id.chat_nickname, ConstraintSet.RIGHT, R.id.action_btn_reject, ConstraintSet.LEFT);

            set.clear(R.id.chat_content, ConstraintSet.BOTTOM);
            set.connect(R.id.chat_content, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM);

            set.clear(R.id.action_btn_reject, ConstraintSet.START);
            set.clear(R.id.action_btn_reject, ConstraintSet.TOP);
            set.connect(R.id.action_btn_reject, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
            set.setMargin(R.id.action_btn_reject, ConstraintSet.TOP, 0);

            set.clear(R.id.action_btn_accept, ConstraintSet.TOP);
            set.clear(R.id.action_btn_accept, ConstraintSet.LEFT);
            set.clear(R.id.action_btn_accept, ConstraintSet.RIGHT);
            set.clear(R.id.action_btn_accept, ConstraintSet.BOTTOM);
            set.connect(R.id.action_btn_accept, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM);

            set.connect(R.id.action_btn_accept, ConstraintSet.END, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.END);
            set.connect(R.id.action_btn_accept, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP);
            set.setMargin(R.id.action_btn_accept, ConstraintSet.RIGHT, SelteNexUtils.dpToPx(context, 9.0f));

            layout.setConstraintSet(set);
        }

        // Guest-to-host request: the host sees only accept. An empty icon URL is replaced directly
        // by the default avatar rather than through the image view's placeholder.
        if (MsgItemType.MIC_RECEIVED_MATE_TO_HOST.getValue() == itemType) {
            if (TextUtils.isEmpty(msg.getBuddyIcon())) {
                avatarView.setImageResource(R.drawable.user_default_icon);
            } else {
                avatarView.setImageUrl(msg.getBuddyIcon());
            }

            // Without buddy info the nickname is not updated here.
            if (msg.getBuddyInfo() != null) {
                nicknameView.setText(msg.getBuddyInfo().getName());
            }
            contentView.setText("申请连麦");
            rejectButton.setVisibility(View.GONE);
            acceptButton.setText("通过");

            // Reported at most once per message bound to this holder, or until initViews runs again.
            if (!reported) {
                StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room")
                        .withSpm("a2h8d.19544167.applicationtalk.pass")
                        .withArgs(StatsReporter.screenModeName(fullScreen))
                        .withArgsRoomId(roomId));
                reported = true;
            }
        } else if(MsgItemType.MIC_RECEIVED_HOST_TO_MATE.getValue() == itemType) {
            avatarView.setImageUrl(msg.getBuddyIcon());
            avatarView.setErrorImageResId(R.drawable.user_default_icon);
            avatarView.setPlaceHoldImageResId(R.drawable.user_default_icon);

            if (msg.getBuddyInfo() != null) {
                nicknameView.setText(msg.getBuddyInfo().getName());
            }

            contentView.setText("房主邀请你连麦");
            rejectButton.setVisibility(View.VISIBLE);
            rejectButton.setText("拒绝");
            acceptButton.setText("通过");
        }

        // For an invalid message, the buttons stay enabled only if it was approved, and even then
        // they are disabled when the bind-phone check is not disabled and Passport.w() returns
        // true. A valid message always gets enabled buttons. With a null message neither branch
        // runs, and the buttons keep their previous state.
        if (message != null && message.isInValid()) {
            if (msg.isApprove()) {
                if (!SelteNexUtils.isBindPhoneCheckDisabled() && Passport.w()) {
                    acceptButton.setActivated(false);
                    acceptButton.setClickable(false);

                    rejectButton.setActivated(false);
                    rejectButton.setClickable(false);
                } else {
                    acceptButton.setActivated(true);
                    acceptButton.setClickable(true);

                    rejectButton.setActivated(true);
                    rejectButton.setClickable(true);
                }
            } else {
                acceptButton.setActivated(false);
                acceptButton.setClickable(false);

                rejectButton.setActivated(false);
                rejectButton.setClickable(false);
            }
        } else if (message != null) {
            rejectButton.setActivated(true);
            rejectButton.setClickable(true);

            acceptButton.setActivated(true);
            acceptButton.setClickable(true);

            // Unlike the guest-request exposure, these two invite exposures are not guarded by
            // reported and fire on every bind of a valid host-to-guest row.
            if(MsgItemType.MIC_RECEIVED_HOST_TO_MATE.getValue() == itemType){
                StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room")
                        .withSpm("a2h8d.19544167.invitetalk.pass")
                        .withArgs(StatsReporter.screenModeName(fullScreen))
                        .withArgsRoomId(roomId));
                StatsReporter.reportEvent(new StatisticsParam("page_cyvano_room")
                        .withSpm("a2h8d.19544167.invitetalk.confuse")
                        .withArgs(StatsReporter.screenModeName(fullScreen))
                        .withArgsRoomId(roomId));
            }
        }

        // Integer.MAX_VALUE in either colour marks it as unset, so the fixed drawable for the
        // screen mode is used instead. Otherwise the gradient is recoloured: invite-to colour A
        // and invite-from colour B give A at top-left fading to B at bottom-right.
        if (msg.getBuddyInfo() == null
                || msg.getBuddyInfo().getColorValueMicrophoneInviteTo() == Integer.MAX_VALUE
                || msg.getBuddyInfo().getColorValueMicrophoneInviteFrom() == Integer.MAX_VALUE) {
            itemView.setBackgroundResource(fullScreen ? R.drawable.mic_request_receive_bg_fullscreen : R.drawable.mic_request_receive_bg);
        } else {
            backgroundDrawable.setColors(new int[]{msg.getBuddyInfo().getColorValueMicrophoneInviteTo(), msg.getBuddyInfo().getColorValueMicrophoneInviteFrom()});
            this.itemView.setBackground(backgroundDrawable);
        }
    }

    @Override
    public void onClick(View view) {
        // Approval is stored on the message first, so a later rebind takes the approved path.
        // Unlike reject, accept does not disable the buttons here.
        if (view == acceptButton) {
            message.setApprove(true);

            if (MsgItemType.MIC_RECEIVED_MATE_TO_HOST.getValue() == itemType) {
                // The host accepts a guest's mic request
                BuddyInfo buddyInfo = message.getBuddyInfo();
                // chatListener must be a ChatRoomFragment whose micController is a MicManager, and
                // micManager.chatFragment must be a ChatRoomFragment, or these casts throw
                // ClassCastException.
                MicManager micManager = (MicManager) ((ChatRoomFragment) chatListener).micController;
                MicSignalClient signalClient = micManager.signalClient;
                if (signalClient != null && buddyInfo != null) {
                    // The command is sent only when both the signal client and buddy info exist,
                    // but the approval listener below is still notified, possibly with a null
                    // buddyInfo.
                    signalClient.sendMicCommand(201, false, false, buddyInfo.getTargetUser());
                }
                MicRequestListener requestListener = ((ChatRoomFragment) micManager.chatFragment).micRequestListener;
                if (requestListener != null) {
                    requestListener.onMicRequestApproved(MsgItemType.MIC_RECEIVED_MATE_TO_HOST, buddyInfo);
                }
                // Set so that rebinding this row after accepting does not send the pass exposure
                // again.
                reported = true;
                StatsReporter.reportClick(new StatisticsParam("page_cyvano_room")
                        .withSpm("a2h8d.19544167.applicationtalk.pass")
                        .withArgs(StatsReporter.screenModeName(fullScreen))
                        .withArgsRoomId(roomId));
            } else if (MsgItemType.MIC_RECEIVED_HOST_TO_MATE.getValue() == itemType) {
                ((ChatRoomFragment)chatListener).handleMicApply(true, message.getBuddyInfo());
                StatsReporter.reportClick(new StatisticsParam("page_cyvano_room")
                        .withSpm("a2h8d.19544167.invitetalk.pass")
                        .withArgs(StatsReporter.screenModeName(fullScreen))
                        .withArgsRoomId(roomId));
            }
        } else if (view == rejectButton) {
            // Reject stores the refusal and disables both buttons at once; only host-to-guest rows
            // forward it to the fragment and report a click.
            message.setApprove(false);
            if (MsgItemType.MIC_RECEIVED_HOST_TO_MATE.getValue() == itemType) {
                ((ChatRoomFragment)chatListener).handleMicApply(false, message.getBuddyInfo());
                StatsReporter.reportClick(new StatisticsParam("page_cyvano_room")
                        .withSpm("a2h8d.19544167.invitetalk.confuse")
                        .withArgs(StatsReporter.screenModeName(fullScreen))
                        .withArgsRoomId(roomId));
            }

            acceptButton.setActivated(false);
            acceptButton.setClickable(false);

            rejectButton.setActivated(false);
            rejectButton.setClickable(false);
        } else if (view == avatarView) {
            openUserProfile();
        }
    }
}
