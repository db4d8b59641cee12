/*
 * Hosts a chat screen. onCreate checks the login state and the receiverId query parameter,
 * redirects to the message center and finishes if either check fails, and otherwise adds a
 * MessageChatFragment and registers this activity as its callbacks. The fragment and its presenter
 * then call back here to set the title, mark the chat as loaded, update the user info bar and
 * launch the camera. Toolbar actions arrive through onChatAction. For the camera,
 * onStartActivityForResult stores pendingPhotoFile, asks for permission if needed, and
 * onActivityResult hands the photo path back to the fragment.
 */
package com.youku.messagecenter.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import lib.permission.PermissionRequest2;
import app.platform.service.api.ui.ToastUtil2;
import app.core.net.util.NetworkUtils;
import app.core.message.action.ChatActionListener;
import lib.platform.message.chat.callback.ChatEmptyCallback;
import lib.platform.message.chat.callback.ChatNameCallback;
import lib.platform.message.chat.callback.ChatViewCallback;
import lib.platform.message.chat.presenter.ChatPresenter;
import lib.platform.message.chat.presenter.DlnaUtils;
import app.main.message.util.DimenUtil;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import app.core.stats.StatsReporter;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.base.BaseActivity;
import com.youku.messagecenter.chat.vo.ActionEventBean;
import com.youku.messagecenter.chat.vo.ScrollBottomFromType;
import com.youku.messagecenter.fragment.MessageChatFragment;
import com.youku.messagecenter.service.statics.StatisticsParam;
import com.youku.messagecenter.widget.MessageToolBar;
import com.youku.messagecenter.widget.MessageToolBarHelper;
import com.youku.messagecenter.widget.MsgChatUserInfoView;
import com.youku.phone.update.GuideUtil;
import com.youku.usercenter.passport.api.Passport;
import com.youku.utils.ToastUtil;
import com.youku.yktalk.sdk.base.api.mtop.model.ChatEntity;

import java.io.File;
import java.io.Serializable;

/**
 * 聊天界面
 */
public class MessageChatActivity extends BaseActivity implements
        View.OnClickListener, ChatActionListener, ChatViewCallback,
        ChatNameCallback, ChatEmptyCallback {

    /**
     * message chatFragment
     */
    public MessageChatFragment fragment;
    /**
     * Set in onStartActivityForResult before the camera is launched, and read in onActivityResult
     * to get the photo path; while it is null, every camera result is ignored.
     */
    public File pendingPhotoFile = null;
    /**
     * Holds the camera intent while the permission request is pending; the grant callback uses its
     * own captured intent rather than this field.
     */
    public Intent pendingIntent = null;
    /**
     * 顶部导航栏
     */
    public MessageToolBarHelper toolBarHelper;
    //标题下方的用户信息View
    public MsgChatUserInfoView userInfoView;

    /**
     * 加载昵称回调
     */
    @Override
    public void updateChatName(ChatEntity sessionVo) {
        // toolBarHelper stays null when onCreate returns early for the guide panel or a redirect,
        // so late callbacks must not touch the toolbar.
        if (toolBarHelper != null) {
            String text = sessionVo.getChatName();
            toolBarHelper.toolBar.getActionItem(0).textView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * <p>
     * 绑定事件，
     * toolbar回调、设置回调
     */
    @Override
    public void onChatAction(ActionEventBean eventVo) {
        // Branches on the action's enum ordinal: 0 closes the screen and 1 opens the settings
        // page; any other action is ignored.
        switch (eventVo.getAction().ordinal()) {
            case 0:
                MessageChatActivity.this.finish();
                break;
            case 1: //点击设置按钮
                if (fragment == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                ChatPresenter presenter = fragment.presenter;
                //昵称
                if (presenter != null) {
                    // The keys put into this bundle match the extras that
                    // MessageChatSettingActivity.onCreate reads, so renaming one side breaks the
                    // other.
                    bundle.putString("nickname", presenter.getChatTitle());
                }
                // Stays null when there is no thumbnail, and the settings page then keeps its
                // default avatar.
                String url = null;
                //头像
                if (fragment.presenter != null
                        && fragment.presenter.mChatEntity != null
                        && !TextUtils.isEmpty(fragment.presenter.mChatEntity.getChatThumb())) {
                    url = fragment.presenter.mChatEntity.getChatThumb();
                }
                bundle.putString("avatar", url);

                String param = "";
                if (fragment.presenter != null) {
                    param = fragment.presenter.chatId;
                }
                //chatID
                bundle.putString("chatid", param);
                String accountId = "";
                ChatPresenter presenter1= fragment.presenter;
                // Without buddy info, the account id is an empty string rather than null.
                if (presenter1!=null&&presenter1.buddyInfo!=null) accountId=presenter1.buddyInfo.getAccountId();
                bundle.putString("acountId", accountId);
                // This local copy shadows the field; it is non-null because of the check at the
                // top of this case.
                MessageChatFragment fragment = this.fragment;
                // Defaults to clickable when the fragment has no chat config, so the flag sent is
                // "1".
                boolean flag = true;
                if (fragment.chatConfig != null) {
                    flag = fragment.chatConfig.canClickUser;
                }
                bundle.putString("canClickUser", flag ? "1" : "0");

                //进入设置页
                Nav nav=new Nav(context);

                // The bundle goes to Nav through l before k navigates to the settings route.
                nav.l(bundle);

                nav.k("youku://messageSettings");

                break;
            default:
                break;
        }
    }
    @Override
    public void onChatLoaded() {
        // Lets the fragment know the presenter has finished its first load; the presenter reports
        // this through loadCallback.
        if (fragment != null) {
            fragment.chatLoaded = true;
        }
    }

    @Override
    public void onEmptyCallback() {
    }

    @Override
    public void refreshChat() {
        if (fragment != null) {
            // Reloads the chat through the presenter; this assumes the presenter exists once the
            // fragment does.
            fragment.presenter.loadChat(false, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of RESULT_OK (-1) for request code 1 counts, and only when a photo file
        // was stored when the camera was launched.
        if (resultCode != -1 || pendingPhotoFile == null
                || requestCode != 1) {
            return;
        }

        String photoPath = pendingPhotoFile.getAbsolutePath();
        if (fragment != null) {
            fragment.onPhotoTaken(photoPath);//拍照结果处理
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the guide panel shows, only the base onCreate runs; no fragment, toolbar or
        // callbacks are set up, so the other methods must cope with null fields.
        if (GuideUtil.isShouldShowGuidePanel(this)) {
            //显示引导动效
            super.onCreate(savedInstanceState);
            return;
        }
        // Set before super.onCreate so that DimenUtil.getString, used for the no-network toast,
        // has a context.
        DimenUtil.appContext = getApplicationContext();
        super.onCreate(savedInstanceState);
        if (!Passport.isLoggedIn()) {
            new Nav(context).k("youku://messageCenter");
            finish();
            return;
        }
        // Despite its name, this flag means "may proceed": it is set when receiverId is empty or
        // when DlnaUtils.isValidReceiverId accepts it. It stays false when the intent has no data
        // URI, which leads to the redirect below.
        boolean sessionIdIsEmpty = false;
        if (getIntent() != null && getIntent().getData() != null) {
            String sessionId = getIntent().getData().getQueryParameter("receiverId");
            if (TextUtils.isEmpty(sessionId)) {
                sessionIdIsEmpty = true;
            } else {
                sessionIdIsEmpty = DlnaUtils.isValidReceiverId(sessionId);
            }
        }
        if (!sessionIdIsEmpty) {
            new Nav(context).k("youku://messageCenter?jumpTo=privateMessage");
            finish();
            return;
        }
        setContentView(R.layout.activity_planet_messsage_chat);

        //初始化fragment
        fragment = new MessageChatFragment();
        Bundle arguments = new Bundle();
        arguments.putString("param", "");
        fragment.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_chat_container, fragment);
        // Commits allow state loss so that no exception is thrown after state is saved; because
        // the commit is asynchronous, the callbacks set below are already in place before the
        // fragment's own lifecycle runs.
        transaction.commitAllowingStateLoss();
        //绑定callback
        fragment.chatCallback = this;
        fragment.setActivityListener(this);
        fragment.chatNameCallback = this;
        // The presenter may not exist yet, in which case the loaded callback is not bound here.
        if (fragment.presenter != null) {
            //绑定加载好的callback
            fragment.presenter.loadCallback = this;
        }
        //初始化toolbar
        MessageToolBar toolBar = (MessageToolBar) this.findViewById(R.id.toolBar);
        toolBarHelper = new MessageToolBarHelper(toolBar, 4, this);
        if (fragment != null && fragment.presenter != null) {
            // Sets an initial title from the presenter; updateChatName replaces it once the chat
            // entity has loaded.
            String text = fragment.presenter.getChatTitle();
            toolBarHelper.toolBar.getActionItem(0).textView.setText(text);
        }

        //埋点
        YKTrackerManager.Holder.instance.attach(this);

        String toastTag = ToastUtil2.tag;
        // Only warns when there is no network; loading continues anyway.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtil.showToast(getApplicationContext(), DimenUtil
                    .getString(R.string.message_center_tips_no_network));
        }

        //初始化userInfoView
        if (getIntent() != null) {
            Serializable object = getIntent().getSerializableExtra("session");
            // The user info view is bound only when the intent carries a ChatEntity with chat type
            // 1. Otherwise userInfoView stays null and updateUserInfoView does nothing.
            if (object != null && object instanceof ChatEntity) {
                ChatEntity entity = (ChatEntity) object;
                if (entity.getChatType() == 1) {
                    userInfoView = (MsgChatUserInfoView) findViewById(R.id.chat_user_info);
                    if (userInfoView != null) {
                        userInfoView.chatEntity = entity;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches this activity from the fragment and toolbar before destroying the fragment, so
        // that no callback reaches a destroyed activity.
        if (fragment != null) {
            fragment.setActivityListener(null);
            fragment.chatCallback = null;
            fragment.destroy();
        }
        if (toolBarHelper != null) {
            if (toolBarHelper.toolBar != null) {
                toolBarHelper.toolBar.setOnActionListener(null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Results for request codes 800 and 801 stop here and never reach the base class.
        if (requestCode == 800
                || requestCode == 801) {
            //requestCode为800或801 不调用父类的onRequestPermissionsResult
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports a page-appear event on every resume, not only the first, so returning from the
        // camera or settings counts again.
        final StatisticsParam map = new StatisticsParam("page_ucmessagedialogue");
        StatsReporter.reportPageAppear(this, map.getPageName(),
                map.getSpmCnt(), map);
    }

    /**
     * 在activity中拉起拍照页面，并请求相机权限
     *
     * @param intent 调用拍照activity时绑定的intent
     */
    @Override
    public void onStartActivityForResult(final Intent intent, final int requestCode, File photoFile) {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        PermissionMessages.rationaleMessages(permissions, "");
        PermissionRequest2 request = null;
        // If the camera permission is missing, the intent and photo file are stored and a
        // PermissionRequest2 launches the intent only after the user grants it.
        if (!((PermissionUtils) null).areAllGrantedActivity(this, permissions)) { //没有权限
            this.pendingIntent = intent; //暂存
            this.pendingPhotoFile = photoFile;

            request = new PermissionRequest2(getApplicationContext(), permissions);
            request.rationale = PermissionMessages.rationaleMessages(permissions, "");
            // Marks the request for retry and tags it with the message scene; denial runs the
            // empty cancel runnable, so nothing is launched.
            request.autoRetry = true;
            request.scene = "message";
            Runnable userCancelRunnable = null;
            userCancelRunnable = new Runnable() {
                @Override
                public void run() {
                    // 用户禁用权限回调
                }
            };
            request.cancelRunnable = userCancelRunnable;
            request.onGranted(new Runnable() {
                @Override
                public void run() {
                    if (intent != null) {
                        // Uses the captured requestCode, so onActivityResult processes the photo
                        // only if the caller passed 1.
                        startActivityForResult(intent, requestCode);
                    }
                }
            });
            request.start();

        } else if(intent!=null) {
            // With the permission already granted, only the photo file is stored before launching;
            // a null intent launches nothing and leaves the previous file in place.
            this.pendingPhotoFile = photoFile;
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * 更新userInfoView
     *
     * @param isTarget           好友是否拉黑了我
     * @param isUserTarget       是否拉黑了好友
     * @param targerNotFollowYet 是否没有关注好友
     */
    @Override
    public void updateUserInfoView(boolean isTarget, boolean isUserTarget, boolean targerNotFollowYet) {
        if (userInfoView != null) {
            // Copies the three flags onto the view before updateBlockView redraws it from them.
            userInfoView.hidden = isTarget;
            userInfoView.blocked = isUserTarget;
            userInfoView.showFollowTips = targerNotFollowYet;
            userInfoView.updateBlockView();
            if (!isUserTarget) {
                //还原被收起的listview
                userInfoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment.listController != null) {
                            fragment.listController.scrollToBottom(true, ScrollBottomFromType.SendMsg);
                        }
                    }
                }, 10);
            }
        }
    }
}
