/*
 * Hosts the chat message list presenter and runs a banner above it that shows star messages one at
 * a time. addStarMessage builds a StarMsgHolder with an item view and callback, then posts message
 * 1 to a main-looper handler. Message 1 either queues the holder while a banner is busy or slides
 * its view in and fades out the one showing. Message 3 fades a showing view and posts message 2,
 * which removes it, and message 4 marks the banner idle and retries the queue head. The idle flag,
 * the holder fields and the queue are shared state, read and changed only on the main looper.
 */
package com.youku.ykletuslook.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.chat.input.plugin.ChatRoomHost;
import app.chat.msglist.ChatMessageListPresenter;
import app.chat.view.ChatMarker;
import app.chat.view.ChatMsgCallback;
import app.chat.view.ReceiveImageCallback;
import app.chat.view.SendImageCallback;
import app.chat.view.StarMsgAnimatorListener;
import app.chat.view.ChatTouchBlocker;
import app.core.platform.api.config.RemoteConfig;
import app.core.device.api.util.DeviceUtils;
import app.room.mic.listener.ChatMessageRenderer;
import app.room.mic.listener.MicSeatCallback;
import app.room.service.RoomConfigs;
import app.room.service.RoomUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.ykheyui.ui.message.model.MsgItemBase;
import com.youku.ykheyui.ui.message.model.ReceiveImageItem;
import com.youku.ykheyui.ui.message.model.SendImageItem;
import com.youku.ykheyui.ui.message.view.ReceiveImageItemView;
import com.youku.ykheyui.ui.message.view.SendImageItemView;
import com.youku.ykheyui.ui.message.view.StarringStarSendItemView;
import com.youku.ykletuslook.chat.ChatRoomFragment;
import com.youku.yktalk.sdk.base.api.mtop.model.AccountInfo;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;

public class ChatMsgFragment extends Fragment implements ChatMarker {
   public View rootView;

    public FrameLayout starTopContainer;

    public ChatRoomHost chatRoom;

    public ChatMessageListPresenter controller;
    public ChatMessageListPresenter.MessageListCallback controllerListener;

    public boolean presetStarEnable;

    /**
     * True when no banner transition is in progress; message 1 displays at once only when this is
     * set, and message 4 sets it back.
     */
    public boolean idle = true;
    public StarMsgHolder toShowHolder;  //即将显示
    public StarMsgHolder pendingHolder; //等待执行
    public StarMsgHolder showingHolder; //正在显示
    /**
     * FIFO of holders waiting for the banner; message 4 peeks the head without removing it, so
     * message 1 is what finally polls it.
     */
    public final Queue<StarMsgHolder> starMsgQueue = new LinkedBlockingQueue<>();

    /**
     * Reads the display time in milliseconds from remote config once and caches the string in
     * RoomConfigs; the fragment argument is not read.
     */
    public static int getShowTime(ChatMsgFragment fragment) {
        int showTime;
        try {
            if (RoomConfigs.starTopMsgShowTime == null)
                RoomConfigs.starTopMsgShowTime = RemoteConfig.getString("let_us_star_top_msg", "show_time", "10000");

            // A cached "10000" parses to 10000; a non-numeric or null value throws here and the
            // catch falls back to 10000.
            showTime = Integer.parseInt(RoomConfigs.starTopMsgShowTime);
        } catch (Exception e) {
            e.printStackTrace();
            showTime = 10000;
        }
        return showTime;
    }

    /**
     * Turns the message sender's BuddyInfo into an AccountInfo and asks the host to show it; does
     * nothing without an account id or a host.
     */
    public static void openChatWithBuddy(ChatMsgFragment fragment, MsgItemBase msgItemBase) {
        if (msgItemBase == null || msgItemBase.getBuddyInfo() == null || TextUtils.isEmpty(msgItemBase.getBuddyInfo().getAccountId())) {
            return;
        }
        if (fragment.chatRoom != null) {
            // The host must be a ChatRoomFragment, or this cast throws ClassCastException.
            ChatRoomFragment chatRoomFragment = (ChatRoomFragment) fragment.chatRoom;
            BuddyInfo buddyInfo = msgItemBase.getBuddyInfo();
            AccountInfo accountInfo = new AccountInfo();
            accountInfo.accountId = buddyInfo.getAccountId();
            accountInfo.nickName = buddyInfo.getName();
            accountInfo.gender = buddyInfo.getGender();
            accountInfo.profilePicture = buddyInfo.getProfilePicture();
            accountInfo.appKey = buddyInfo.getAppKey();
            accountInfo.utdid = buddyInfo.getUtdid();
            accountInfo.birthday = buddyInfo.getBirthday();
            JSONObject extraInfo;
            // Parses any existing extra JSON so its keys survive; e.g. {"a":1} with loc "X"
            // becomes {"a":1,"userCity":"X"}.
            if (!TextUtils.isEmpty(buddyInfo.getExtraInfo())) {
                extraInfo = JSON.parseObject(buddyInfo.getExtraInfo());
            } else {
                extraInfo = new JSONObject();
            }
            extraInfo.put("userCity", buddyInfo.getLoc());
            // Writes the merged JSON back into the buddy itself, so the message's BuddyInfo keeps
            // userCity afterwards.
            buddyInfo.setExtraInfo(JSON.toJSONString(extraInfo));
            accountInfo.extraInfo = buddyInfo.getExtraInfo();
            accountInfo.intro = buddyInfo.getIntro();
            accountInfo.accountType = buddyInfo.getAccountType();
            chatRoomFragment.showAccountInfo(accountInfo);
        }
    }

    /**
     * Builds a one-image list from the clicked image message and navigates to the image preview
     * with it; other message types give an empty list and no navigation.
     */
    public static void openImagePreview(ChatMsgFragment fragment, View view, MsgItemBase msgItemBase) {
        if (view != null) {
            final Context context = view.getContext();
            ArrayList<String> imgList = new ArrayList<>();
            if (msgItemBase instanceof SendImageItem) {
                imgList.add(((SendImageItem) msgItemBase).getRender1Url());
            } else if (msgItemBase instanceof ReceiveImageItem) {
                imgList.add(((ReceiveImageItem) msgItemBase).getRenderUrl());
            }
            Integer position = 0;

            // With at most one image, position 0 is the only index that passes this check.
            if (!imgList.isEmpty() && position >= 0 && position < imgList.size()) {
                // The URL list is sent as a JSON array string, and Uri.encode keeps its quotes,
                // brackets and commas intact inside the query value.
                JSONArray urls = new JSONArray(imgList);

                StringBuffer buffer = new StringBuffer()
                        .append("youku://planet/image_preview?")
                        .append("&mode=").append(5)
                        .append("&position=").append(position)
                        .append("&img_list=").append(Uri.encode(urls.toString()));
                new Nav(context).k(buffer.toString());
            }

            if (fragment.chatRoom != null) {
                ChatRoomFragment chatRoomFragment = (ChatRoomFragment) fragment.chatRoom;
            }
        }
    }

    /**
     * Bound to the main looper, so the queue and state changes here run in order on the UI thread
     * even when messages are posted from elsewhere.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // End of a transition: the banner is free, and the queue head, if any, is posted as a
            // new show attempt.
            if (msg.what == 4) {
                idle = true;

                if (starMsgQueue.peek() != null) {
                    //有下一个消息
                    handler.sendMessage(Message.obtain(handler, 1, starMsgQueue.peek()));
                }
                return;
            }

            // Every case below needs a holder in msg.obj; anything else is dropped.
            if (!(msg.obj instanceof StarMsgHolder)) return; //未知错误

            switch (msg.what) {
                case 1: //尝试展示
                    StarMsgHolder curHolder = (StarMsgHolder) msg.obj;
                    // Only CREATED holders proceed, so a second show message for a holder already
                    // marked TO_SHOW is ignored.
                    if (curHolder.viewState == StarMsgViewState.CREATED) {
                        // While busy, the holder is queued once and waits for message 4 to retry
                        // it.
                        if (!idle) {
                            if (!starMsgQueue.contains(curHolder)) {
                                starMsgQueue.add(curHolder);
                            }
                            return;
                        } else {
                            // When idle and others are waiting, order is kept: with queue [A] and
                            // B arriving, B is appended and A is polled and shown. A retried head
                            // is not appended again, since it is the head.
                            if (starMsgQueue.peek() != null) {
                                //队列存在头，放到尾部

                                if (starMsgQueue.peek() != curHolder && !starMsgQueue.contains(curHolder)) {
                                    starMsgQueue.add(curHolder);
                                }
                                curHolder = starMsgQueue.poll();
                                if (curHolder == null) return;
                            }
                        }

                        // Marks the banner busy before animating, so show attempts during the
                        // animation go to the queue.
                        idle = false;
                        curHolder.viewState = StarMsgViewState.TO_SHOW;
                        toShowHolder = curHolder;

                        //开始显示第一个View
                        if (toShowHolder.itemView != null) {
                            starTopContainer.setVisibility(View.VISIBLE);

                            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = starTopContainer.getResources().getDimensionPixelOffset(R.dimen.dim_4);
                            layoutParams.leftMargin = DeviceUtils.isTablet() ? starTopContainer.getResources().getDimensionPixelOffset(R.dimen.dim_10) : starTopContainer.getResources().getDimensionPixelOffset(R.dimen.dim_8);

                            // Starts the new view one resource_size_300 offset to the left of its
                            // place; the animator below slides translationX back to 0.
                            toShowHolder.itemView.setTranslationX(-starTopContainer.getResources().getDimensionPixelOffset(R.dimen.resource_size_300));
                            starTopContainer.addView(toShowHolder.itemView, layoutParams);

                            //将顶部的移除
                            View after = toShowHolder.itemView;
                            if (after != null) {
                                View before = null;
                                // Only a view in the SHOWING state is faded out by the incoming
                                // banner.
                                if (showingHolder != null && showingHolder.viewState == StarMsgViewState.SHOWING) {
                                    before = showingHolder.itemView;
                                }

                                PropertyValuesHolder afterPropertyValue = PropertyValuesHolder.ofFloat("translationX", 0);
                                PropertyValuesHolder beforePropertyValue = PropertyValuesHolder.ofFloat("alpha", 1, 0);

                                // The new view slides in over 500 ms; the old one fades from alpha
                                // 1 to 0 over 100 ms, starting 250 ms in, so it vanishes while the
                                // new one is halfway across.
                                ObjectAnimator afterAnimator = ObjectAnimator.ofPropertyValuesHolder(after, afterPropertyValue).setDuration(500);
                                ObjectAnimator beforeAnimator = (before == null) ? null : ObjectAnimator.ofPropertyValuesHolder(before, beforePropertyValue).setDuration(100);
                                if (beforeAnimator != null) {
                                    beforeAnimator.setStartDelay(250);
                                }
                                AnimatorSet mAnimatorSet = new AnimatorSet();
                                if (beforeAnimator != null) {
                                    mAnimatorSet.playTogether(afterAnimator, beforeAnimator);
                                } else {
                                    mAnimatorSet.play(afterAnimator);
                                }
                                mAnimatorSet.addListener(new StarMsgAnimatorListener(ChatMsgFragment.this));
                                mAnimatorSet.start();
                            }
                        }
                    }
                    break;
                case 2: //显示后移除
                    curHolder = (StarMsgHolder) msg.obj;
                    // Removal applies only after the timeout fade has marked the holder SHOWN and
                    // only while its view is still in the banner container; the holder then ends
                    // as FINISH.
                    if (curHolder.itemView != null && curHolder.viewState == StarMsgViewState.SHOWN) {
                        if (curHolder.itemView.getParent() == starTopContainer) {
                            starTopContainer.removeView(((StarMsgHolder) msg.obj).itemView);
                            ((StarMsgHolder) msg.obj).viewState = StarMsgViewState.FINISH;
                        }
                    }
                    break;
                case 3: //显示超时
                    curHolder = (StarMsgHolder) msg.obj;

                    // The timeout only affects a view that is still SHOWING and attached. Setting
                    // SHOWN before the fade makes a repeated timeout for the same holder a no-op.
                    if (curHolder.itemView != null && curHolder.viewState == StarMsgViewState.SHOWING) {
                        if (curHolder.itemView.getParent() == starTopContainer) {
                            final StarMsgHolder showingHold = (StarMsgHolder) msg.obj;
                            showingHold.viewState = StarMsgViewState.SHOWN;
                            showingHold.itemView.animate().alpha(0f).setDuration(100)
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            // Removal is posted on both end and cancel, so the
                                            // view leaves the container even if the fade is
                                            // interrupted.
                                            handler.sendMessage(Message.obtain(handler, 2, showingHold));
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {
                                            super.onAnimationCancel(animation);
                                            handler.sendMessage(Message.obtain(handler, 2, showingHold));
                                        }
                                    }).start();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View accountListView = inflater.inflate(R.layout.look_chat_message_layout, container, false);
        rootView = accountListView;

        starTopContainer = rootView.findViewById(R.id.star_top_msg_container);

        // presetStarEnable and controllerListener must be set before this view is created; they
        // are copied into the presenter here.
        controller = new ChatMessageListPresenter(getActivity(), rootView, presetStarEnable);
        controller.starring = presetStarEnable;
        controller.listener = controllerListener;
        return accountListView;
    }

    /**
     * Queues a message for the banner when attached, in a type-four room and without the preset
     * star mode. Only sent images, received images and star text are built; any other type returns
     * without posting.
     */
    public void addStarMessage(final MsgItemBase msgItemBase) {
        if (getContext() == null) return;

        if (!RoomUtils.isRoomTypeFour() || presetStarEnable) return;

        StarMsgHolder holder = new StarMsgHolder();

        View itemView = null;
        final Object callback;
        // the star list shows sent images, received images and star messages
        switch (msgItemBase.getMsgItemType()) {
            case SEND_IMAGE:
                if (msgItemBase instanceof SendImageItem) {
                    SendImageItem sendImageItem = (SendImageItem) msgItemBase;
                    holder.msgItem = sendImageItem;

                    callback = new SendImageCallback(this, sendImageItem);
                    holder.callback = callback;

                    SendImageItemView msgItemView = new SendImageItemView(getContext());
                    itemView = msgItemView;
                    msgItemView.bindImage(sendImageItem, (MicSeatCallback) callback);
                    holder.itemView = itemView;
                }
                break;
            case RECEIVE_IMAGE:
                if (msgItemBase instanceof ReceiveImageItem) {
                    ReceiveImageItem receiveImageItem = (ReceiveImageItem) msgItemBase;
                    holder.msgItem = receiveImageItem;

                    callback = new ReceiveImageCallback(this, receiveImageItem);
                    holder.callback = callback;

                    ReceiveImageItemView msgItemView = new ReceiveImageItemView(getContext());
                    itemView = msgItemView;
                    msgItemView.bindImage(receiveImageItem, (MicSeatCallback) callback);
                    holder.itemView = itemView;
                }
                break;
            case STARRING_STAR_TEXT:
                holder.msgItem = msgItemBase;

                callback = new ChatMsgCallback(this, msgItemBase);
                holder.callback = callback;

                StarringStarSendItemView msgItemView = new StarringStarSendItemView(getContext());
                itemView = msgItemView;
                msgItemView.bind(msgItemBase, (ChatMessageRenderer) callback);
                holder.itemView = itemView;

                break;
            default:
                break;
        }

        if (itemView != null) {
            // The touch blocker is attached before the completeness check, so it is set on any
            // view that was built.
            itemView.setOnTouchListener(new ChatTouchBlocker(this));
        }

        // A holder with any missing part never reaches the handler.
        if (itemView == null || holder.itemView == null || holder.msgItem == null || holder.callback == null)
            return;
        holder.viewState = StarMsgViewState.CREATED;

        // Posted rather than handled inline, so this holder is processed in order with other
        // pending banner messages on the main looper.
        handler.sendMessage(Message.obtain(handler, 1, holder));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops every pending banner message so none runs against the cleared container and state
        // below.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);

        if (starTopContainer != null) {
            starTopContainer.removeAllViews();
        }

        if (!starMsgQueue.isEmpty()) {
            starMsgQueue.clear();
        }

        toShowHolder = null;
        pendingHolder = null;
        showingHolder = null;
        // Resets to idle so a later attach starts with an empty, free banner.
        idle = true;
    }

    /**
     * Bundles one banner entry. The callback is kept here alongside the view it was bound to.
     */
    public static class StarMsgHolder {
        public View itemView;
        public Object callback;
        public MsgItemBase msgItem;
        public StarMsgViewState viewState;
    }

    /**
     * Banner lifecycle in order. This class sets CREATED, TO_SHOW, SHOWN and FINISH, and the
     * timeout step expects SHOWING before it fades a view.
     */
    public enum StarMsgViewState {
        CREATED, TO_SHOW, SHOWING, SHOWN, FINISH
    }
}
