/*
 * Hosts a half-screen detail page for one chat. It embeds a chat fragment, resolves the chat from
 * the launch intent, and surrounds it with a title, a follow button and a blacklist tip. The
 * activity registers itself on the fragment as its chat-info, chat-event, blacklist and
 * start-activity listener. Each new ChatEntity from the fragment therefore updates chatId, the
 * title and the follow state, and each activity launch the fragment asks for passes through a
 * permission check here. Both the follow-status query and the follow action are mtop requests
 * keyed by the target account parsed from chatId, and both share the requestInProgress guard.
 */
package com.youku.messagecenter.activity.halfscreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.helpers.MiscUtils;
import lib.permission.PermissionRequest2;
import app.shared.messaging.chat.callback.BlacklistListener;
import app.shared.messaging.chat.callback.ChatEventListener;
import app.shared.messaging.chat.callback.ChatInfoListener;
import app.common.message.chat.model.AiProxyHolder;
import app.shared.messaging.chat.core.ChatInputController;
import app.shared.messaging.page.halfscreen.BaseHalfScreenActivity;
import app.shared.messaging.page.halfscreen.FollowCallback;
import app.core.mtop.MtopProvider;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import app.main.net.util.NetworkUtils;
import app.core.im.sdk.base.util.DatabaseHelperLogger;

import com.hihonor.youku.video.R;
import com.youku.ykheyui.ui.message.model.BuddyInfo;
import com.youku.messagecenter.fragment.MessageChatFragment;
import com.youku.messagecenter.util.ChatUtil;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatTarget;
import com.youku.yktalk.sdk.base.entity.BizType;
import com.youku.yktalk.sdk.base.entity.NameSpace;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import t.d.b.e_2;
import t.d.b.i_2;

import org.json.JSONObject;

/**
 * 消息中心聊天详情半屏化activity
 */
public class MessageChatHalfScreenActivity extends BaseHalfScreenActivity
        implements ChatInfoListener, BlacklistListener, ChatEventListener,
        MessageChatSettingDialogFragment.SettingListener {

    public MessageChatFragment chatFragment;
    public TextView titleView;
    public TextView followView;
    /**
     * Set from the batch follow-status reply; true hides the follow button.
     */
    public boolean isFollowed = false;
    /**
     * Guard shared by the follow-status query and the follow action: each sets it before sending
     * and skips sending while it is true. The status callback clears it.
     */
    public boolean requestInProgress;
    /**
     * Starts from resolveChatEntity and is replaced by every onChatInfoChanged; every target-id
     * lookup parses it.
     */
    public String chatId;
    public TextView blacklistTipView;
    /**
     * File handed over by the fragment with an activity request. When request code 1 returns
     * RESULT_OK, its absolute path is sent as an image.
     */
    public File imageFile = null;

    /**
     * Holds the intent passed in while permissions still have to be granted.
     */
    public Intent pendingIntent = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_chat_half_screen;
    }

    @Override
    public void initView() {
        ImageView backView = (ImageView) findViewById(R.id.tv_msg_center_half_screen_back);
        ImageView moreView = (ImageView) findViewById(R.id.tv_msg_center_half_screen_more);
        if (getIntent() != null) {
            // The hiddenSetting extra is read before the data check, so the more button is set
            // even if the activity then finishes.
            boolean hidden = getIntent().getBooleanExtra("hiddenSetting", false);
            moreView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        // Without a data URI no chat can be resolved, so the activity finishes at once and its
        // fields stay null; onDestroy checks chatFragment and onChatInfoChanged checks titleView
        // for that case.
        if (getIntent() == null || getIntent().getData() == null) {
            finish();
            return;
        }
        titleView = (TextView) findViewById(R.id.iv_msg_center_half_screen_title);
        followView = (TextView) findViewById(R.id.tv_msg_center_half_screen_follow);
        blacklistTipView = (TextView) findViewById(R.id.fl_msg_center_half_screen_blacklist_tip);
        backView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        followView.setOnClickListener(this);

        chatFragment = new MessageChatFragment();

        Bundle args = new Bundle();
        args.putString("param", "");
        chatFragment.setArguments(args);
        // The listeners are set before the commit so callbacks reach the activity from the start.
        chatFragment.chatInfoListener = this;
        chatFragment.chatEventListener = this;

        // The blacklist listener is attached only if the fragment already has an input controller
        // at this point.
        ChatInputController controller = chatFragment.inputController;
        if (controller != null) {
            controller.blacklistListener = this;
        }

        chatFragment.setStartActivityListener(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_msg_center_half_screen_container, chatFragment, null);
        transaction.commit();

        // The title falls back to a fixed default name when the chat has no name, and the follow
        // status is then queried for the chat's target.
        if (resolveChatEntity() != null) {
            chatId = resolveChatEntity().getChatId();
            if (TextUtils.isEmpty(resolveChatEntity().getChatName())) {
                titleView.setText("Acme用户");
            } else {
                titleView.setText(resolveChatEntity().getChatName());
            }
            checkFollowStatus();
        }
    }

    /**
     * The fragment reports the current chat here. The activity adopts its id, applies the same
     * title fallback as initView and re-queries the follow status; the query is skipped while
     * another request is marked in progress.
     */
    @Override
    public void onChatInfoChanged(ChatEntity chatEntity) {
        chatId = chatEntity.getChatId();
        if (titleView != null) {
            if (TextUtils.isEmpty(chatEntity.getChatName())) {
                titleView.setText("Acme用户");
            } else {
                titleView.setText(chatEntity.getChatName());
            }
        }
        checkFollowStatus();
    }

    @Override
    public void onChatEvent() {
    }

    /**
     * Reports the account id parsed from the current chatId as the tracking target.
     */
    @Override
    public String getTrackTargetId() {
        return getTargetId(chatId);
    }

    /**
     * The activity's listeners are detached from the fragment before it is destroyed, so its later
     * callbacks no longer reach this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatFragment != null) {
            chatFragment.setStartActivityListener(null);
            chatFragment.chatInfoListener = null;
            chatFragment.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_msg_center_half_screen_back) {
            finish();
        } else if (id == R.id.tv_msg_center_half_screen_more) {
            // Any settings dialog already shown is removed in the same transaction before the new
            // one is added, so at most one is present, and the back stack entry lets Back pop it.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag("MessageChatSettingDialogFragment");
            if (prev != null) {
                transaction.remove(prev);
            }
            transaction.addToBackStack(null);

            MessageChatSettingDialogFragment fragment = new MessageChatSettingDialogFragment();
            fragment.setArguments(new Bundle());
            fragment.listener = this;
            // This second bundle replaces the empty one set above; the dialog reads chatId from
            // it.
            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putString("chatId", chatId);
            fragment.setArguments(fragmentArgs);
            transaction.add(fragment, "MessageChatSettingDialogFragment");
            transaction.commit();
        } else if (id == R.id.tv_msg_center_half_screen_follow) {
            // The follow request sends the target account id with object type 0 and fixed client
            // fields, uses 6000 ms connect and socket timeouts, and is handled by a FollowCallback
            // built with this activity.
            if (!requestInProgress) {
                requestInProgress = true;
                Map<String, String> params = new HashMap();
                params.put("target_id", getTargetId(chatId));
                params.put("obj_type", "0");
                params.put("guid", "");
                params.put("is_utdid", "false");
                params.put("platform", "0");
                params.put("did", "6");
                FollowCallback followCallback = new FollowCallback(this);
                MtopRequest request = MiscUtils.createMtopRequest("mtop.tudou.subscribe.relation.relationservicemtop.create", "1.0", true);
                MiscUtils.attachParams(params, request).build(request, MtopProvider.getTtid()).b(followCallback)
                        .setConnectionTimeoutMilliSecond(6000).setSocketTimeoutMilliSecond(6000).l(0).e();
            }
        }
    }

    /**
     * Returns -1, the value ViewGroup.LayoutParams uses for MATCH_PARENT.
     */
    @Override
    public int getWindowHeight() {
        return -1;
    }

    /**
     * Asks whether the current account follows one target. obj_id_list is a JSON array string, so
     * target 123 becomes ["123"]. In the reply, resultData maps each target id to a boolean, and a
     * followed target hides the button. The view change is posted with runOnUiThread.
     */
    public final void checkFollowStatus() {
        if (requestInProgress) {
            return;
        }

        requestInProgress = true;
        Map<String, String> params = new HashMap();
        params.put("obj_id_list", String.format("[\"%s\"]", getTargetId(chatId)));
        params.put("obj_type", "0");
        e_2 followStatusCallback = new e_2() {
            @Override
            public void onFinished(i_2 mtopResult, Object o) {
                // The guard is cleared before any check, so a failed or empty reply still allows
                // the next request.
                requestInProgress = false;
                MtopResponse response = mtopResult.a;
                if (response != null && response.isApiSuccess()) {
                    JSONObject resultData = mtopResult.a.getDataJsonObject().optJSONObject("resultData");
                    if (resultData != null) {
                        // optBoolean yields false when the id is missing from resultData, so an
                        // unknown state keeps the follow button visible.
                        isFollowed = resultData.optBoolean(getTargetId(chatId));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                followView.setVisibility(isFollowed ? View.GONE : View.VISIBLE);
                            }
                        });
                    }
                }
            }
        };

        MtopRequest request = MiscUtils.createMtopRequest("mtop.youku.follow.batchIsFollow", "1.0", true);
        MiscUtils.attachParams(params, request)
                .build(request, MtopProvider.getTtid())
                .b(followStatusCallback)
                .setConnectionTimeoutMilliSecond(6000)
                .setSocketTimeoutMilliSecond(6000)
                .l(0)
                .e();
    }

    /**
     * Sources are tried in this order: a serialized ChatEntity extra "session" (accepted only once
     * chatFragment exists), then a BuddyInfo extra "buddy", then the URI's uid, then the URI's
     * chatId, whose receiver gives the buddy. With a buddy or uid, the id is built from the
     * current account and the buddy's account; a chatId parameter is used as is. If nothing
     * matches, an empty id and a null buddy are passed on. Returns null when the intent or its
     * data is missing.
     */
    public final ChatEntity resolveChatEntity() {
        ChatEntity chatEntity = null;
        if (getIntent() != null && getIntent().getData() != null) {
            Serializable session = getIntent().getSerializableExtra("session");
            if (session instanceof ChatEntity && chatFragment != null) {
                chatEntity = (ChatEntity) session;
            }

            if (chatEntity == null) {
                Serializable buddy = getIntent().getSerializableExtra("buddy");
                BuddyInfo buddyInfo = null;
                String chatId = "";
                if (buddy == null) {
                    Uri uri = getIntent().getData();
                    if (!TextUtils.isEmpty(uri.getQueryParameter("uid"))) {
                        buddyInfo = ChatUtil.buddyInfoFromUid(uri.getQueryParameter("uid"));
                        chatId = DatabaseHelperLogger.buildChatId(String.valueOf(NameSpace.ONE.getNameSpace()), String.valueOf(BizType.ONE.getBizType()), 1, AiProxyHolder.getCurrentAccountId(), 1, buddyInfo.getAccountId(), 1);
                    } else if (!TextUtils.isEmpty(uri.getQueryParameter("chatId"))) {
                        chatId = uri.getQueryParameter("chatId");
                        ChatTarget target = DatabaseHelperLogger.parseChatTarget(chatId);
                        if (target != null) {
                            buddyInfo = ChatUtil.buddyInfoFromReceiver(target.getReceiver());
                        }
                    }
                } else {
                    buddyInfo = (BuddyInfo) buddy;
                    chatId = DatabaseHelperLogger.buildChatId(String.valueOf(NameSpace.ONE.getNameSpace()), String.valueOf(BizType.ONE.getBizType()), 1, AiProxyHolder.getCurrentAccountId(), 1, buddyInfo.getAccountId(), 1);
                }
                chatEntity = ChatUtil.createChatEntity(chatId, buddyInfo);
            }
        }
        return chatEntity;
    }

    public final String getTargetId(String chatId) {
        ChatTarget chatTarget = DatabaseHelperLogger.parseChatTarget(chatId);
        return ChatUtil.getTargetAccountId(chatTarget);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (imageFile != null) {
                if (requestCode == 1) {
                    String imagePath = imageFile.getAbsolutePath();
                    if (chatFragment != null) {
                        chatFragment.sendImage(imagePath);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for request codes 800 and 801 are kept from super; all other codes are
        // forwarded.
        if (requestCode != 800 && requestCode != 801) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Called when the fragment wants to start an activity. It builds a permission set: camera plus
     * image, video and audio media reads on Android 13 and later, or camera plus external storage
     * read before that. If every permission is granted, it stores the file and starts at once.
     * Otherwise it stores the intent and file and requests the permissions with a rationale under
     * scene "message"; only the granted action starts the activity, and denial does nothing.
     */
    @Override
    public void onStartActivityForResult(Intent intent, int requestCode, File imageFile) {
        NetworkUtils o = null;
        String[] PERMISSIONS_STORAGE;
        if (o.isAtLeastAndroid13()) {
            //android 13权限
            PERMISSIONS_STORAGE = new String[]{
                    "android.permission.CAMERA",
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_VIDEO",
                    "android.permission.READ_MEDIA_AUDIO"
            };
        } else {
            //android 13以下权限
            PERMISSIONS_STORAGE = new String[]{
                    "android.permission.CAMERA",
                    "android.permission.READ_EXTERNAL_STORAGE",
            };
        }

        PermissionMessages.rationaleMessages(PERMISSIONS_STORAGE, "");
        PermissionUtils o2 = null;
        boolean boolValue = o2.areAllGrantedActivity(this, PERMISSIONS_STORAGE);
        if (!boolValue) {
            pendingIntent = intent;
            this.imageFile = imageFile;
            PermissionRequest2 permissionRequest = new PermissionRequest2(this.getApplicationContext(), PERMISSIONS_STORAGE);
            permissionRequest.rationaleMessage = PermissionMessages.rationaleMessages(PERMISSIONS_STORAGE, "");
            permissionRequest.showRationale = true;
            permissionRequest.scene = "message";
            permissionRequest.deniedAction = new Runnable() {
                @Override
                public void run() {

                }
            };
            permissionRequest.setGrantedAction(new Runnable() {
                @Override
                public void run() {
                    if (intent != null) {
                        startActivityForResult(intent, requestCode);
                    }
                }
            });
            permissionRequest.request();
        } else {
            if (intent != null) {
                this.imageFile = imageFile;
                startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * 黑名单限制监听
     */
    @Override
    public void onBlacklistChanged(boolean blacklistChat, boolean blacklistTarget, boolean settingUnknownSend) {
        // Only blacklistChat decides the tip's visibility; the other two flags do not affect it.
        if (blacklistChat) {
            blacklistTipView.setVisibility(View.VISIBLE);
        } else {
            blacklistTipView.setVisibility(View.GONE);
        }
    }
}
