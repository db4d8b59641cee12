/*
 * Binds a received interactive card: a large picture plus a tip text that either makes a
 * reservation or follows an account, depending on the message's action type. Each bind parses the
 * ids from the message's bizData JSON into fields. refreshTipText, the click handler and the
 * exposure event then read those fields together with done flags kept in RedPointStorage
 * preferences. The card size is shared in static fields, as in the big-image holder. The ids must
 * be parsed before refreshTipText or tracking runs, because the preference keys are built from
 * contentId and objId.
 */
package com.youku.messagecenter.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.social.follow.widget.FollowWidgetView;
import app.social.follow.widget.config.FollowConfig;
import app.core.message.chat.base.BaseActivity2;
import app.common.message.chat.model.ChatMessage;
import app.main.message.chat.model.content.InteractiveMessage;
import app.main.message.storage.RedPointStorage;
import app.main.message.holder.ReserveCallback;
import app.main.message.holder.SubscribeCallback;
import app.main.message.util.DimenUtil;
import app.main.reservation.api.service.provider.ReservationManager;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

public class ReceiveInterActiveBigImageItemHolder extends BaseMessageItemHolder {

    public YKTextView textView;
    public YKRatioImageView bigImageView;
    public static int imageWidth;
    public static int imageHeight;
    public InteractiveMessage interActiveMessage;
    public String bizId;
    public String contentId;
    public String contentType;
    public String src;
    public String objId;

    public View imageLayout;

    public ReceiveInterActiveBigImageItemHolder(View itemView, Context context, List<ChatMessage> dataList, BaseActivity2 container) {
        super(itemView, context, dataList, container);
        super.bindViews(itemView);
        if(itemView != null) {
            // The size is computed only while either static value is 0, so the first holder built
            // with a view fixes it for all later holders of this class.
            if (imageWidth == 0 || imageHeight == 0) {
                // screen width minus the side margins, fixed aspect ratio
                imageWidth = itemView.getContext().getResources().getDisplayMetrics().widthPixels - DimenUtil.dipToPx(itemView.getContext(), 81);
                imageHeight = (int)(imageWidth * 0.5661017f);
            }
            bigImageView = (YKRatioImageView) itemView.findViewById(R.id.chat_image);
            bigImageView.setCorner(false,true,false,false);
            avatarView.setOnClickListener(this);
            imageLayout = itemView.findViewById(R.id.chat_image_layout);
            textView = (YKTextView) itemView.findViewById(R.id.chat_text_view);
        }

    }

    @Override
    public void bindMessage(ChatMessage message, int position) {
        super.bindMessage(message, position);
        if(!(message instanceof InteractiveMessage)) {
            return;
        }
        interActiveMessage = (InteractiveMessage) message;
        if(interActiveMessage == null) {
            return;
        }

        // Only keys present in bizData set a field. A missing key, or a parse error (which
        // is caught here), leaves the field null, and binding goes on either way.
        this.bizId = null;
        this.contentId = null;
        this.contentType = null;
        this.src = null;
        this.objId = null;
        // The fields are cleared just above because a reused holder would otherwise keep ids from
        // its previous message whenever the new bizData lacks a key.
        try {
            String bizJson = interActiveMessage.bizData;
            if(bizJson != null) {
                // The keys read are bizId, contentId, contentType, src and obj_id; note that
                // obj_id fills objId.
                JSONObject bizJsonObject = JSON.parseObject(bizJson);
                if(bizJsonObject.containsKey("bizId")) {
                    this.bizId = bizJsonObject.getString("bizId");
                }
                if(bizJsonObject.containsKey("contentId")) {
                    this.contentId = bizJsonObject.getString("contentId");
                }
                if(bizJsonObject.containsKey("contentType")) {
                    this.contentType = bizJsonObject.getString("contentType");
                }
                if(bizJsonObject.containsKey("src")) {
                    this.src = bizJsonObject.getString("src");
                }
                if(bizJsonObject.containsKey("obj_id")) {
                    this.objId = bizJsonObject.getString("obj_id");
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // refreshTipText runs after parsing so that its preference lookups use this message's
        // contentId and objId.
        refreshTipText();

        // Unlike the big-image holder, no ChatUtil size adjustment runs here; only the layout
        // params are forced to the static size.
        ViewGroup.LayoutParams layoutParams = bigImageView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }
        String url = interActiveMessage.imageUrl;
        bigImageView.setImageUrl(url);

        if(TextUtils.isEmpty(message.getAvatarUrl())) {
            avatarView.setImageUrl("https://img.cdn.example/imgextra/i4/O1CN01kzmwXa26xTWT8y8MH_!!6000000007728-2-tps-80-82.png");
        }else {
            avatarView.setImageUrl(message.getAvatarUrl());
        }
        bigImageView.setTag(message);

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The handler reads interActiveMessage and the id fields at tap time, so it acts on the
        // message bound last. An action that is already done shows a toast and stops before any
        // request is made.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tipUrl = interActiveMessage.actionType;
                if("JUMP_TO_RESERVE".equals(tipUrl)) {
                    if(isReserved()) {
                        ToastUtil.showToast(itemView.getContext(), "已经预约, 不需要再次预约");
                        return;
                    }
                }else if("JUMP_TO_SUBSCRIBE".equals(tipUrl)) {
                    if(isFollowed()) {
                        ToastUtil.showToast(itemView.getContext(), "已经关注，不能重复关注!");
                        return;
                    }
                }
                // Reservation needs a non-empty contentId and a contentType that parses to a
                // non-negative int. For example, "3" passes, while "abc" or null stays at -1 and
                // shows a toast. The string contentType is what gets sent, not the parsed number.
                if("JUMP_TO_RESERVE".equals(tipUrl)) {
                    if(TextUtils.isEmpty(contentId)) {
                        ToastUtil.showToast(itemView.getContext(), "内容标示为空，不能进行预约!");
                        return;
                    }
                    int nContentType = -1;
                    try {
                        nContentType = Integer.parseInt(contentType);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(nContentType < 0) {
                        ToastUtil.showToast(itemView.getContext(), "内容类型不正确，无法进行预约!");
                        return;
                    }
                    ReservationManager.getService().reservationAddWithBizId(textView.getContext(),
                            contentType,contentId,null,bizId,src,new ReserveCallback(ReceiveInterActiveBigImageItemHolder.this));
                } else if("JUMP_TO_SUBSCRIBE".equals(tipUrl)) {
                    // Following needs a non-empty objId; the widget is built here with the follow
                    // id, style -1, its follow view hidden and both confirmation and toasts turned
                    // off.
                    if(TextUtils.isEmpty(objId)) {
                        ToastUtil.showToast(itemView.getContext(), "关注内容不能为空!");
                        return;
                    }
                    Context context = itemView.getContext();
                    FollowWidgetView followWidgetView = new FollowWidgetView(context);
                    followWidgetView.setFollowId(objId);
                    FollowConfig followConfig = followWidgetView.config;
                    followConfig.style = -1;
                    followConfig.followVisible = false;
                    followWidgetView.setConfirmEnabled(false);
                    followWidgetView.setToastEnabled(false);
                    followWidgetView.setFollowCallback(new SubscribeCallback(ReceiveInterActiveBigImageItemHolder.this));
                }else{
                    // Any other action type, or a missing one, only shows a toast.
                    ToastUtil.showToast(itemView.getContext(), "暂不支持其他类型");
                    return;
                }
            }
        });

        String itemArg1 = "active";
        HashMap<String, String> arg = new HashMap<>();
        arg.put("arg1", itemArg1);
        arg.put("spm", "a2h04.17659276.card.active");
        String name;
        // The tracked name uses doneTipText when either flag is set, whatever the action type;
        // refreshTipText, by contrast, checks only the flag that matches the action.
        if(isReserved() || isFollowed()) {
            name = interActiveMessage.doneTipText;
        } else {
            name = interActiveMessage.tipText;
        }
        // buildTrackKey gets the arg map, the name and a prefix; the session id and a dot are
        // appended to what it returns, and the message id is passed as a separate argument.
        MiscUtils.sendExposureEvent(MiscUtils.buildTrackKey(arg, "name", name, "20140670.api.").append(interActiveMessage.sessionId).append("."),
                interActiveMessage.messageId, arg, "scm");
        YKTrackerManager.InstanceHolder.INSTANCE.bindTrackInfo(textView,"", arg,"");
    }

    /**
     * The flag is read under a key built from "follow_pre_" and objId, and init is called before
     * every read; missing preferences or a missing key count as not followed.
     */
    public final boolean isFollowed() {
        String key = MiscUtils.buildPrefKey("follow_pre_").append(objId).toString();
        RedPointStorage.init();
        SharedPreferences preferences = RedPointStorage.preferences;
        if(preferences != null)
            return preferences.getBoolean(key, false);
        else
            return false;
    }
    /**
     * Reserved means the stored int under the "reserve_pre_" plus contentId key is exactly 1; any
     * other stored value, a missing key or missing preferences counts as not reserved.
     */
    public final boolean isReserved() {
        String key = MiscUtils.buildPrefKey("reserve_pre_").append(contentId).toString();
        RedPointStorage.init();
        SharedPreferences preferences = RedPointStorage.preferences;
        int reservedPref = 0;
        if(preferences != null) {
            reservedPref = preferences.getInt(key, 0);
        }
        return reservedPref == 1;
    }

    /**
     * JUMP_TO_RESERVE takes its text from the reserved flag, and every other action type,
     * including null, takes it from the followed flag. When the chosen done or tip text is empty,
     * a fixed fallback is shown instead, and the done fallback is picked if either flag is set.
     */
    public final void refreshTipText() {
        String finalText = null;
        String tipUrl = interActiveMessage.actionType;
        if("JUMP_TO_RESERVE".equals(tipUrl)) {
            if(isReserved()) {
                finalText = interActiveMessage.doneTipText;
            } else {
                finalText = interActiveMessage.tipText;
            }
        } else {
            if(isFollowed()) {
                finalText = interActiveMessage.doneTipText;
            } else {
                finalText = interActiveMessage.tipText;
            }
        }
        if(TextUtils.isEmpty(finalText)) {
            if(isFollowed() || isReserved()) {
                finalText = "你已点过啦~";
            } else {
                finalText = "亲，pick我哦~";
            }
        }
        textView.setText(finalText);
    }

}
