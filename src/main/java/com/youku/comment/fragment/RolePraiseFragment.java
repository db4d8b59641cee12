/*
 * Builds a page of role tabs, each a ViewPager page from CommentChannelPagerAdapter, plus a chat
 * input for posting to a chosen role. setArguments stores the ids, and onCreate calls
 * requestRoleData. Its response listener turns the query result into one handler message: what 1
 * when the "global" config was loaded with valid role data, otherwise 0. handleMessage then either
 * shows the error view, or fills title, notice and input and builds the tabs through
 * updateRoleTabs. The role list in GlobalConfigManager is shared state. Its isSelected flags are
 * kept in step with the pager by onPageSelected and updateRoleTabs, and a global-config broadcast
 * rebuilds the tabs.
 */
package com.youku.comment.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.youku.uikit.utils.ActionListener;
import app.youku.planet.receiver.ImagePreviewReceiver;
import app.flags.SourceTypeChecker;
import app.core.input.feature.chat.presenter.ChatInputPresenter;
import app.core.net.util.NetworkUtils;
import app.comment.channel.CommentChannelPagerAdapter;
import app.core.page.request.builder.NlsEngine;
import cms.callback.ResponseListener;
import app.unic.util.CollectionUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.comment.postcard.data.CommentChannel;
import com.youku.comment.postcard.data.RoleInteractAttr;
import com.youku.comment.postcard.po.NoticeItem;
import com.youku.planet.input.ChatEditData;
import com.youku.planet.player.common.widget.chatinputbar.ChatInputButtonView;
import com.youku.planet.utils.GlobalConfigManager;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.resource.widget.YKTitleTabIndicator;
import com.youku.uikit.base.BasePlanetFragment;
import com.youku.uikit.net.CommonPreloader;
import com.youku.uikit.report.ReportParams;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.IntentParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RolePraiseFragment extends BasePlanetFragment implements ActionListener,
        YKPageErrorView.OnRefreshClickListener,
        ViewPager.OnPageChangeListener,
        ImagePreviewReceiver.Callback {
    public YKIconFontTextView backButton;
    public ChatInputButtonView chatInputView;
    public ConstraintLayout noticeLayout;
    public TextView pageTitleView;
    public TextView noticeTitleView;
    /**
     * Taken from getInstance in the constructor. The response listener initialises the instance
     * that getInstance returns, and all later reads of role, page and notice data go through this
     * field.
     */
    public GlobalConfigManager configManager;
    public YKTitleTabIndicator tabIndicator;
    public ViewPager contentPager;
    public YKPageErrorView errorView;
    public ChatInputPresenter inputPresenter;
    public CommentChannelPagerAdapter roleAdapter;
    /**
     * Built lazily by getReportParams and then reused.
     */
    public ReportParams reportParams;

    /**
     * The four ids are filled by setArguments. roleId is read from the "characterId" key.
     */
    public String videoId;
    public String roleId;
    public String showId;
    public String topicId;

    /**
     * Created in onCreateView and unregistered in onDestroy.
     */
    public ImagePreviewReceiver notifyReceiver;

    public RolePraiseFragment() {
        configManager = GlobalConfigManager.getInstance();
    }

    @Override
    public ReportParams getReportParams() {
        // Built only once, so ids that change after the first call are not reflected in later
        // reports.
        if (reportParams == null) {
            reportParams = new ReportParams("page_newtopicdetail")
                    .withSpmAB("a2h3t.b71924735")
                    .append("topicid", topicId)
                    .append("video_id", videoId)
                    .append("show_id", showId)
                    .append("topic_style", "peng");
        }
        return reportParams;
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        // Only the global-config action is handled. It rebuilds the tabs with false, which keeps
        // the tab the user is on instead of the config's selected flag.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "comment://broad_on_notify_global_config":
                    updateRoleTabs(false);
                    break;
            }
        }
    }

    @Override
    public void clickRefresh(int i) {
        // Retry from the error view forces the request, skipping the connectivity check.
        requestRoleData(true);
    }

    @Override
    public void addReceiverActions(IntentFilter filter) {
        // Registering this action is what routes the global-config broadcast to handleBroadcast.
        filter.addAction("comment://broad_on_notify_global_config");
    }


    /**
     * force skips the connectivity check. When it is false and the device is offline, only a toast
     * appears and no message reaches the handler.
     */
    public final void requestRoleData(boolean force) {
        if (force || NetworkUtils.isConnected()) {

            HashMap<String, Object> params = new HashMap<>(16);
            params.put("ms_codes", "2019061000");
            params.put("nodeKey", "ROLEINTERACT_SUBPAGE");
            String appKey = SourceTypeChecker.localKey;
            params.put("appKey", appKey);
            params.put("appSecret", SourceTypeChecker.lookupValue(appKey));
            params.put("roleId", roleId);
            params.put("objectCode", videoId);
            // circleId 0 and pageNo 1 fix the query to its first page.
            params.put("circleId", 0);
            params.put("pageNo", 1);
            params.put("topicId", topicId);

            // Each path through the listener sends exactly one message to mHandler, so all view
            // updates happen in handleMessage.
            CommonPreloader.Holder.INSTANCE.preload(NlsEngine.buildRequest("mtop.youku.columbus.ycp.query", "2019061000", params, null), true,
                    new ResponseListener() {
                        @Override
                        public void onResponse(IResponse response) {
                            // what 0: request failed, what 1: role data loaded
                            Message message = mHandler.obtainMessage();
                            // Defaults to a failure with arg1 0, which handleMessage shows as
                            // empty data when the device is online.
                            message.what = 0;
                            message.arg1 = 0;
                            if (response != null && response.isSuccess()) {
                                Node resultNode = DebugModule.parseNodeFromJson(response.getJsonObject());

                                if (resultNode != null && resultNode.data != null
                                        && resultNode.data.containsKey("global")) {
                                    JSONObject globalNode = resultNode.data.getJSONObject("global");
                                    // The singleton is initialised with the "global" object before
                                    // configManager is asked whether the role data is valid.
                                    GlobalConfigManager.getInstance().init(globalNode);
                                    // A successful response without valid role data still sends
                                    // what 0.
                                    if (configManager.isRoleDataValid()) {
                                        message.what = 1;
                                    }
                                    mHandler.sendMessage(message);
                                } else {
                                    mHandler.sendMessage(message);
                                }
                            } else {
                                mHandler.sendMessage(message);
                            }
                        }
                    });
        } else {
            CollectionUtils.showToast(R.string.no_network);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_yk_comment_role_praise, container, false);
        ConstraintLayout toolbar = mRootView.findViewById(R.id.toolBar);
        backButton = mRootView.findViewById(R.id.backBtn);

        noticeLayout = mRootView.findViewById(R.id.topMessage);
        tabIndicator = mRootView.findViewById(R.id.tabBar);
        contentPager = mRootView.findViewById(R.id.contentPager);
        errorView = mRootView.findViewById(R.id.errorView);

        pageTitleView = mRootView.findViewById(R.id.pageTitle);
        noticeTitleView = mRootView.findViewById(R.id.noticeTitle);
        chatInputView = mRootView.findViewById(R.id.send);

        // The presenter posts with the local app key and its looked-up secret. The object type,
        // content type, scope and a zero comment id are fixed for this page, and its topic id is
        // set to an empty string whatever the page's topicId is.
        inputPresenter = new ChatInputPresenter(chatInputView);
        inputPresenter.actionListener = this;
        String appKey = SourceTypeChecker.localKey;
        inputPresenter.init(appKey);
        inputPresenter.setVideoId(videoId);
        inputPresenter.setTopicId("");

        inputPresenter.publishConfig.appSecret = SourceTypeChecker.lookupValue(appKey);
        inputPresenter.publishConfig.objectType = 1;
        inputPresenter.publishConfig.contentType = 1;
        inputPresenter.commentId = 0L;
        inputPresenter.publishConfig.scope = "role_praise";

        // Clicks on these views reach onClick, which dispatches on the view id.
        CollectionUtils.bindClickListener(this, backButton, noticeLayout, chatInputView);
        // The adapter stays empty until updateRoleTabs supplies its data set.
        roleAdapter = new CommentChannelPagerAdapter(getChildFragmentManager(),
                getActivity());

        tabIndicator.setViewPager(contentPager);
        contentPager.setAdapter(roleAdapter);
        // Pager changes call onPageSelected, which keeps the indicator and the role flags in step.
        contentPager.addOnPageChangeListener(this);
        // A receiver for the need_notify_layout action, which onReceive answers by refreshing the
        // input button image.
        notifyReceiver = new ImagePreviewReceiver(this, getContext(), "com.youku.phone/planet/comment/need_notify_layout");
        return mRootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The role query starts in onCreate. Its result arrives later as a handler message.
        requestRoleData(true);
    }

    /**
     * A null or empty caption falls back to the string resource; any other caption is returned
     * unchanged.
     */
    public final String getTitleOrDefault(String caption, int strId) {
        return TextUtils.isEmpty(caption) ? CollectionUtils.getString(strId) : caption;
    }

    /**
     * With checkBackground true, the selected tab comes from the roles' isSelected flags and the
     * pager moves to it. With false, the flags are rewritten from the indicator's current position
     * and the pager is not moved. Example: roles A, B, C with B flagged and true gives selected 1,
     * and the pager jumps to tab 1. If several roles are flagged, the last one wins.
     */
    public final void updateRoleTabs(boolean checkBackground) {
        List<CommentChannel> dataSet = new ArrayList<>();
        int selected = 0;
        // A null or empty role list gives zero tabs and an empty adapter.
        int roleCount = CollectionUtils.isNotEmpty(configManager.getRoleInfo()) ? configManager.getRoleInfo().size() : 0;
        for (int i = 0; i < roleCount; ++i) {
            RoleInteractAttr attr = configManager.getRoleInfo().get(i);
            if (checkBackground && attr.isSelected) {
                selected = i;
            } else if (!checkBackground) {
                attr.isSelected = tabIndicator.getCurrentPosition() == i;
            }
            // Every role is stamped with the page's video id (as both objectCode and videoId), its
            // show id and the role_praise source before it goes to the adapter.
            attr.objectCode = attr.videoId = videoId;
            attr.showId = showId;
            attr.sourceFrom = "role_praise";

            dataSet.add(attr);
        }

        // Tabs and adapter are built from the same list, so tab i always matches page i.
        tabIndicator.setTabs(toTabItems(dataSet));

        roleAdapter.setDataset(dataSet);
        roleAdapter.notifyDataSetChanged();

        if (checkBackground) {
            contentPager.setCurrentItem(selected);
            tabIndicator.setCurrentPosition(selected);
            // Called directly so the indicator and flags are updated even when the pager reports
            // no page change.
            onPageSelected(selected);
        }
    }

    /** One tab item per role, titled with the role's name (the tab views show an item's "title"). */
    public static List<JSONObject> toTabItems(List<CommentChannel> channels) {
        List<JSONObject> items = new ArrayList<>();
        for (CommentChannel channel : channels) {
            JSONObject item = new JSONObject();
            // Entries that are not RoleInteractAttr get an empty title.
            item.put("title", channel instanceof RoleInteractAttr ? ((RoleInteractAttr) channel).name : "");
            items.add(item);
        }
        return items;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Offline always shows the no-network case (1). Online uses arg1, which the
                // listener always sets to 0, giving the empty-data text.
                int error = NetworkUtils.isConnected() ? message.arg1 : 1;
                CollectionUtils.setVisible(true, errorView);
                // Tapping retry calls clickRefresh, which forces a new request.
                errorView.setOnRefreshClickListener(this);
                String text = "";
                if (error == 0) {
                    text = CollectionUtils.getString(R.string.yk_social_error_text_data_empty);
                } else if (error == 1) {
                    text = CollectionUtils.getString(R.string.yk_social_error_text_no_net);
                } else if (error == 2) {
                    text = CollectionUtils.getString(R.string.yk_social_error_text_data_empty);
                }
                errorView.showError(text, error);
                break;

            case 1:
                // Validity is checked again here because the config may have changed since the
                // message was sent.
                if (configManager.isRoleDataValid()) {
                    pageTitleView.setText(getTitleOrDefault(configManager.getPageConfig().pageTitle, R.string.yk_comment_role_title));
                    // The notice bar is shown only for a valid notice and is hidden otherwise.
                    boolean hasNotice = NoticeItem.isValid(configManager.getNoticeInfo());
                    noticeLayout.setVisibility(hasNotice ? View.VISIBLE : View.GONE);
                    if (hasNotice) {
                        noticeTitleView.setText(configManager.getNoticeInfo().title);
                    }
                    if (chatInputView != null) {
                        chatInputView.setUtPageName("page_newtopicdetail");
                        chatInputView.setUtPageAB("a2h3t.b71924735");
                        chatInputView.setOnActionListener(this);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("topic_style", "peng");
                        map.put("topicid", topicId);
                        map.put("show_id", showId);
                        map.put("video_id", videoId);
                        // The topic id is parsed to a long. For example "123" gives 123, while an
                        // empty or non-numeric value such as "abc" stays 0.
                        long tmpTopicId = 0L;
                        if (!TextUtils.isEmpty(topicId)) {
                            try {
                                tmpTopicId = Long.parseLong(topicId);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // Fixed input options: stickers shown, images and topic hidden, role
                        // selector shown.
                        chatInputView.hideSticker = false;
                        chatInputView.showImage = false;
                        chatInputView.videoId = videoId;
                        chatInputView.showId = showId;
                        chatInputView.topicId = tmpTopicId;
                        chatInputView.showTopic = false;
                        chatInputView.colorType = "color";
                        chatInputView.showRoleSelector = true;
                        chatInputView.setExtendUtMap(map);
                    }
                    CollectionUtils.setVisible(false, errorView);
                    // Passing true makes the config's selected role the current tab.
                    updateRoleTabs(true);
                }
                break;
        }
    }

    @Override
    public void onAction(ActionEvent action) {
        switch (action.getAction()) {
            // When a post starts, the pager moves to the page of the role being posted to. The
            // loop does not stop at the first match, so the last role with that id decides the
            // page.
            case "comment://action_on_send_post_start":
                if (!(action.data instanceof ChatEditData))
                    return;
                ChatEditData data = (ChatEditData) action.data;
                if (data == null || data.channel == null)
                    break;
                long roleId = data.channel.roleId;
                if (configManager != null && configManager.isRoleDataValid()) {
                    for (int i = 0; i < configManager.getRoleInfo().size(); ++i) {
                        if (configManager.getRoleInfo().get(i).roleId == roleId) {
                            contentPager.setCurrentItem(i);
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks are ignored once the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.backBtn) {
            getActivity().onBackPressed();
        } else if (id == R.id.topMessage) {
            if (NoticeItem.isValid(configManager.getNoticeInfo())) {
                // The notice's action value is handed to Nav for navigation.
                new Nav(mContext).k(configManager.getNoticeInfo().action.getValue());
            }
        } else if (id == R.id.send) {
            // The publish click is reported before the validity check, so it is counted even when
            // the role data is not valid.
            getReportParams().withSpmCD("actor_like.publish")
                    .withPageNameArg1("_actor_like.publish")
                    .report(0);
            if (configManager == null || !configManager.isRoleDataValid()) {
                return;
            }
            // Hint and placeholder come from the page config, or from default strings when those
            // are empty.
            chatInputView.hint = getTitleOrDefault(configManager.getPageConfig().editTitle,
                    R.string.yk_comment_role_edit_title);
            chatInputView.placeholderHint = getTitleOrDefault(configManager.getPageConfig().editHint,
                    R.string.yk_comment_role_edit_hint);
            List<RoleInteractAttr> roleInfo = configManager.getRoleInfo();
            if (chatInputView.roleModule != null) {
                chatInputView.roleModule.setRoleList(roleInfo);
            }
            chatInputView.openInputPanel(chatInputView.colorType, null);
            chatInputView.roleModule.setRoleList(roleInfo);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ignores negative positions, positions beyond the role list, and any call while the role
        // data is invalid.
        if (position < 0 || configManager == null || !configManager.isRoleDataValid() || position >= configManager.getRoleInfo().size()) {
            return;
        }
        if (tabIndicator != null) {
            tabIndicator.setCurrentPosition(position);
        }
        for (int i = 0; i < configManager.getRoleInfo().size(); ++i) {
            // Leaves exactly one role flagged, the one at position. updateRoleTabs(true) later
            // reads this flag.
            configManager.getRoleInfo().get(i).isSelected = position == i;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args == null) {
            return;
        }
        IntentParams intentParams = null;
        if (args.getSerializable("data_intent_params121") instanceof IntentParams) {
            intentParams = (IntentParams) args.getSerializable("data_intent_params121");
        }
        if (intentParams == null) {
            intentParams = new IntentParams(args);
        }

        videoId = intentParams.getString("videoId");
        roleId = intentParams.getString("characterId");
        showId = intentParams.getString("showId");
        topicId = intentParams.getString("topicId");
    }

    @Override
    public void onDestroy() {
        if (notifyReceiver != null) {
            notifyReceiver.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the need_notify_layout action is acted on: it refreshes the input button image.
        if ("com.youku.phone/planet/comment/need_notify_layout".equals(intent.getAction())) {
            if (chatInputView != null) {
                chatInputView.refreshButtonImage();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }
}
