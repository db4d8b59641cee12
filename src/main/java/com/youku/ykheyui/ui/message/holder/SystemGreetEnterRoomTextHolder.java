/*
 * Shows a room-entry greeting card whose button sends a greeting message once. While the item is
 * clickable, bind enables the card, tints the button in normal mode and installs a click listener.
 * That listener disables the card, marks the item unclickable and sends a random text through the
 * ChatRoomFragment's message list controller, so later binds of that item take the disabled
 * branch. A random percent chooses between the Lottie animation and a static image, and the item's
 * animated flag keeps the animation from replaying on rebind. The constructor sets fullScreen and
 * roomId before initViews, so the exposure event and background choice can use them.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.core.base.api.util.ToastUtil2;
import app.chat.input.plugin.ChatRoomHost;
import chat.message.text.MessageTextUtils;
import app.core.room.ui.stats.StatsReporter;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import java.util.List;
import java.util.Random;

public class SystemGreetEnterRoomTextHolder extends BaseMessageItemHolder {
    public View welcomeLayout;
    public TextView actionButton;
    public LottieAnimationView sayHiAnimation;
    public ImageView sayHiImage;
    public boolean fullScreen;
    public String roomId;

    public SystemGreetEnterRoomTextHolder(View itemView, Context context, List<MsgItemBase> messages, ChatRoomHost chatListener, boolean fullscreen, String roomId) {
        super(itemView, context, messages, chatListener);
        this.fullScreen = fullscreen;
        this.roomId = roomId;
        initViews(itemView);
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void bind(final MsgItemBase item, int rowPos) {
        super.bind(item, rowPos);
        // Messages from the current user allow 13 ems per line; all others allow 4.
        if (message.getBuddyInfo().getAccountId().equals(MessageTextUtils.getCurrentUserId())) {
            contentView.setMaxEms(13);
        } else {
            contentView.setMaxEms(4);
        }
        if (TextUtils.isEmpty(item.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(item.getContent());
            contentView.setVisibility(View.VISIBLE);
        }
        if (!fullScreen) {
            if (item.isClickable()) {
                Drawable drawable = actionButton.getBackground();
                if (drawable instanceof GradientDrawable) {
                    // mutate keeps the tint from reaching other views built from the same
                    // background drawable. Fullscreen rows keep the drawable's own color.
                    GradientDrawable background = (GradientDrawable) drawable.mutate();
                    if (item.getBuddyInfo() != null && item.getBuddyInfo().getColorValueRoomBack() != 0) {
                        background.setColor(item.getBuddyInfo().getColorValueRoomBack());
                    }
                }
            }
        }
        if(item.isClickable()){
            MessageTextUtils.applyGradientText(actionButton);
        }
        if (item.isClickable()) {
            actionButton.setAlpha(1F);
            actionButton.setEnabled(true);
            // Enabled state and alpha are set on every bind because a recycled view may still
            // carry the disabled look of another item.
            welcomeLayout.setEnabled(true);
            welcomeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    welcomeLayout.setEnabled(false);
                    actionButton.setAlpha(0.3f);
                    // Storing the flag on the item rather than the view keeps the card disabled
                    // when the row is rebound or scrolled back into view.
                    item.setClickable(false);
                    ChatRoomFragment fragment = (ChatRoomFragment)chatListener;
                    final Random random = new Random();
                    // nextInt(2) yields 0 or 1. 0 % 3 is 0, which picks greetTexts; 1 % 3 is 1,
                    // which picks sayHiTexts.
                    final int randomIntValue = random.nextInt(2);
                    // Pick a random greeting text, falling back to the default one
                    if (randomIntValue % 3 == 0) {
                        List<String> greetTexts = fragment.greetTexts;
                        // A null or empty list sends the fixed fallback text instead.
                        if (greetTexts == null) {
                            fragment.msgListController.sendTextMessage("新人报道！承蒙关照！", null);
                        } else {
                            int size = greetTexts.size();
                            if (size > 0) {
                                // Math.random is below 1, so the index stays in range. For
                                // example, with size 3 and a draw of 0.7, the product 2.1
                                // truncates to index 2.
                                int index = (int) (Math.random() * size);
                                fragment.msgListController.sendTextMessage(fragment.greetTexts.get(index), null);
                            } else {
                                fragment.msgListController.sendTextMessage("新人报道！承蒙关照！", null);
                            }
                        }
                    } else {
                        List<String> sayHiTexts = fragment.sayHiTexts;
                        if (sayHiTexts == null) {
                            fragment.msgListController.sendTextMessage("新人报道！承蒙关照！", null);
                        } else {
                            int size = sayHiTexts.size();
                            if (size > 0) {
                                int index = (int) (Math.random() * size);
                                fragment.msgListController.sendTextMessage(fragment.sayHiTexts.get(index), null);
                            } else {
                                fragment.msgListController.sendTextMessage("新人报道！承蒙关照！", null);
                            }
                        }
                    }
                    StatsReporter.reportClick(MiscUtils.newStatisticsParam("page_cyvano_room", "a2h8d.19544167.message.sayhi")
                            .withArgs(StatsReporter.screenModeName(fullScreen))
                            .withArgsRoomId(roomId));
                }
            });
            int anmiPercent = ToastUtil2.getRandomPercent();
            // Values above 75 show the animation and hide the image; all other values show the
            // image.
            if (anmiPercent > 75) {
                sayHiAnimation.setVisibility(View.VISIBLE);
                sayHiImage.setVisibility(View.GONE);
                // The animated flag lives on the item, so a rebind of the same message does not
                // play the animation again.
                if (!item.isAnimated()) {
                    sayHiAnimation.playAnimation();
                    item.setAnimated(true);
                }
            } else {
                sayHiAnimation.setVisibility(View.GONE);
                sayHiImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Non-clickable items are dimmed to 0.3 alpha and disabled. A listener left from an
            // earlier bind cannot fire while welcomeLayout is disabled.
            actionButton.setAlpha(0.3f);
            actionButton.setEnabled(false);
            welcomeLayout.setEnabled(false);
        }
        if (itemView != null) {
            itemView.setTag(item);
        }
    }

    @Override
    public void initViews(View itemView) {
        avatarView = (TUrlImageView) itemView.findViewById(R.id.chat_receive_portrait);
        // The avatar is hidden in this card, and its click goes to this holder's onClick, which
        // does nothing.
        avatarView.setVisibility(View.GONE);
        contentView = (TextView) itemView.findViewById(R.id.chat_content);
        actionButton = (TextView) itemView.findViewById(R.id.action_btn);
        welcomeLayout = itemView.findViewById(R.id.welcome_ta_layout);
        sayHiAnimation = itemView.findViewById(R.id.say_hi_anim);
        sayHiImage = (ImageView) itemView.findViewById(R.id.say_hi_img);
        // Exposure is reported once per holder creation, because it is sent from initViews rather
        // than bind.
        StatsReporter.reportEvent(MiscUtils.newStatisticsParam("page_cyvano_room", "a2h8d.19544167.message.sayhi")
                .withArgs(StatsReporter.screenModeName(fullScreen))
                .withArgsRoomId(roomId));
        itemView.setBackgroundResource(fullScreen ? R.drawable.mic_request_receive_bg_fullscreen : R.drawable.mic_request_receive_bg);
        sayHiAnimation.setImageAssetsFolder("images");
        // Loading from the remote archive can throw. In that case the error is only printed, the
        // holder still finishes setup, and repeat count 0 makes the animation play a single time.
        try {
            sayHiAnimation.setAnimationFromUrl("https://files.cdn.example/tpsservice/0bb364805e7f7067d17343b665730941.zip", "say_hi_lottie");
            sayHiAnimation.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sayHiAnimation.setRepeatCount(0);
        avatarView.setOnClickListener(this);
    }
}
