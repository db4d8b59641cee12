/*
 * Renders a system welcome row for a user who entered the room, with a tap target that sends a
 * reply into the chat once. The constructor stores the screen mode and the room id before
 * initViews, which uses them for the exposure report and the row background. bind sets the text,
 * the avatar and the tint. It also drives the enabled state from the item's clickable flag and
 * attaches a fresh click listener. A tap disables the row, marks the item unclickable and picks a
 * reply from the host fragment's welcome texts or preset messages. A fixed text is the fallback.
 */
package com.youku.ykheyui.ui.message.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.input.plugin.ChatRoomHost;
import app.core.room.ui.stats.StatsReporter;
import chat.message.text.MessageTextUtils;
import device.DeviceUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.chat.ChatRoomFragment;

import java.util.List;
import java.util.Random;

public class SystemWelcomeEnterRoomTextHolder extends BaseMessageItemHolder {

    public View welcomeLayout;

    public TextView actionButton;

    public LottieAnimationView sayHiAnim;
    public ImageView sayHiImage;

    public String nickname;

    public boolean fullScreen;
    public String  roomId;

    /**
     * The host passed as chatListener must be a ChatRoomFragment, because the click handler casts
     * it to that type.
     */
    public SystemWelcomeEnterRoomTextHolder(View itemView, Context context, List<MsgItemBase> data, ChatRoomHost chatListener,boolean fullScreen, String roomId) {
        super(itemView, context, data, chatListener);
        this.fullScreen = fullScreen;
        this.roomId = roomId;

        initViews(itemView);
    }


    @Override
    public void bind(MsgItemBase item, int position) {
        super.bind(item, position);
        if (TextUtils.isEmpty(item.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(item.getContent());
            contentView.setVisibility(View.VISIBLE);
        }
        // An empty icon shows the default drawable, so a recycled row never keeps another user's
        // picture.
        if (TextUtils.isEmpty(item.getBuddyIcon())) {
            avatarView.setImageResource(R.drawable.user_default_icon);
        } else {
            avatarView.setImageUrl(item.getBuddyIcon());
        }
        // Held in a field that the click handler reads at click time, so a reply uses the nickname
        // of the item this holder last bound.
        nickname = item.getNickName();


        // Tinting applies only to clickable rows outside full screen. A zero room color is treated
        // as unset and leaves the current color.
        if(!fullScreen && item.isClickable()){
            Drawable drawable = actionButton.getBackground();
            if (drawable instanceof GradientDrawable) {
                // mutate keeps the color change on this view's own drawable instead of the shared
                // background state.
                GradientDrawable mDrawable = (GradientDrawable) drawable.mutate();
                if(item.getBuddyInfo() != null ){
                    if(item.getBuddyInfo().getColorValueRoomBack() != 0){
                        mDrawable.setColor(item.getBuddyInfo().getColorValueRoomBack());
                    }
                }
            }
        }


        if (item.isClickable()) {
            MessageTextUtils.applyButtonStyle(actionButton);

        }

        if (item.isClickable()) {
            actionButton.setAlpha(1);
            actionButton.setEnabled(true);
            welcomeLayout.setEnabled(true);
            // A new listener is set on every clickable bind. It captures the bound item, so the
            // tap marks that item and not an earlier one.
            welcomeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the item's clickable flag to false makes a later rebind go to the
                    // disabled branch, so each welcome row sends only one reply.
                    welcomeLayout.setEnabled(false);
                    actionButton.setAlpha((float) 0.3);
                    item.setClickable(false);
                    ChatRoomFragment fragment = (ChatRoomFragment) chatListener;
                    String atPrefix;
                    if (!TextUtils.isEmpty(nickname)) {
                        // For example, the nickname "Ann" gives the prefix "@Ann " with a trailing
                        // space. An empty nickname gives no prefix.
                        atPrefix = "@" + nickname + " ";
                    } else {
                        atPrefix = "";
                    }
                    // randomly reply with a welcome text or a preset message
                    if (new Random().nextInt(2) % 3 + 0 == 0) {
                        List<String> welcomeTexts = fragment.welcomeTexts;
                        // A null or empty welcome list falls back to the fixed text, still
                        // preceded by the prefix.
                        if (welcomeTexts == null) {
                            fragment.msgListController.sendTextMessage(atPrefix
                                    + "\u8981\u8981\u8981\uff5e\u5207\u514b\u95f9\uff0c\u6b22\u8fce\u4f60\u7684\u6765\u5230",
                                    null);
                        } else {
                            int size = welcomeTexts.size();
                            if (size > 0) {
                                // Math.random() is below 1, so the index stays within 0 to size-1.
                                // For example, size 3 and 0.7 give 2.1, which becomes 2.
                                int index = (int) (Math.random() * size);
                                fragment.msgListController.sendTextMessage(atPrefix + fragment.welcomeTexts.get(index), null);
                            } else {
                                fragment.msgListController.sendTextMessage(atPrefix
                                        + "\u8981\u8981\u8981\uff5e\u5207\u514b\u95f9\uff0c\u6b22\u8fce\u4f60\u7684\u6765\u5230",
                                        null);
                            }
                        }
                    } else {
                        List<String> presetMessages = fragment.presetMessages;
                        if (presetMessages == null) {
                            fragment.msgListController.sendTextMessage(atPrefix
                                    + "\u8981\u8981\u8981\uff5e\u5207\u514b\u95f9\uff0c\u6b22\u8fce\u4f60\u7684\u6765\u5230",
                                    null);
                        } else {
                            int size = presetMessages.size();
                            if (size > 0) {
                                int index = (int) (Math.random() * size);
                                // Preset messages are sent without the @ prefix. Every other reply
                                // in this handler carries it.
                                fragment.msgListController.sendTextMessage(fragment.presetMessages.get(index), null);
                            } else {
                                fragment.msgListController.sendTextMessage(atPrefix
                                        + "\u8981\u8981\u8981\uff5e\u5207\u514b\u95f9\uff0c\u6b22\u8fce\u4f60\u7684\u6765\u5230",
                                        null);
                            }
                        }
                    }
                    // Reported after the reply is sent, whatever branch was taken.
                    StatsReporter.reportClick(
                            new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.message.welcome")
                            .withArgs(StatsReporter.screenModeName(fullScreen))
                            .withArgsRoomId(roomId));
                }
            });
            // only play the animation on devices scoring above 75
            if(DeviceUtil.getDeviceScore() > 75) {
                sayHiAnim.setVisibility(View.VISIBLE);
                // The item's animated flag stops a rebind from replaying the animation on this
                // row.
                if(!item.isAnimated()) {
                    sayHiAnim.playAnimation();
                    item.setAnimated(true);
                }
            }else{
                sayHiAnim.setVisibility(View.GONE);
                sayHiImage.setVisibility(View.VISIBLE);
            }
        } else {
            // A disabled layout does not deliver clicks, so the listener left from an earlier bind
            // cannot fire again.
            actionButton.setAlpha((float) 0.3);
            actionButton.setEnabled(false);
            welcomeLayout.setEnabled(false);
        }

        if (itemView != null) {
            itemView.setTag(item);
        }
    }

    @Override
    public void initViews(View convertView) {
        avatarView = (TUrlImageView)convertView.findViewById(R.id.chat_receive_portrait);

        /** 消息文字 */
        contentView = (TextView) convertView.findViewById(R.id.chat_content);

        actionButton = (TextView) convertView.findViewById(R.id.action_btn);
        welcomeLayout = convertView.findViewById(R.id.welcome_ta_layout);

        sayHiAnim = (LottieAnimationView)convertView.findViewById(R.id.say_hi_anim);
        sayHiImage = (ImageView) convertView.findViewById(R.id.say_hi_img);

        // Fires once per holder creation. It reads fullScreen and roomId, which the constructor
        // sets before calling initViews.
        StatsReporter.reportEvent(
                new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.message.welcome")
                        .withArgs(StatsReporter.screenModeName(fullScreen))
                        .withArgsRoomId(roomId));

        if(fullScreen) {
            convertView.setBackgroundResource(R.drawable.mic_request_receive_bg_fullscreen);
        }else{
            convertView.setBackgroundResource(R.drawable.mic_request_receive_bg);
        }

        sayHiAnim.setImageAssetsFolder("images");
        LottieAnimationView animationView = sayHiAnim;
        // A load failure is printed and ignored, so view creation continues without the animation.
        try {
            animationView.setAnimationFromUrl("https://files.cdn.example/tpsservice/0bb364805e7f7067d17343b665730941.zip",
                    "say_hi_lottie");
            animationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A repeat count of 0 plays the animation a single time.
        sayHiAnim.setRepeatCount(0);

        avatarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {}
}
