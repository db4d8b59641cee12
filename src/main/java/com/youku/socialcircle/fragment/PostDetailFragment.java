/*
 * Hosts the detail page for one community post. onCreate reads the post's code, type, circle,
 * source and comment action from the square tab's data params, stores them in the page environment
 * and in reportParams, and marks a comment scroll or input opening as pending. initConfigManager
 * registers the parsers and creators that turn the loader's response into comment and feed
 * modules, and onResponse extracts the post's header data into config. Work that must wait for
 * views or for the first load goes through messageHandler, whose handleMessage refreshes the
 * header, opens the comment input or scrolls to the comments. The UT page name and spm are set to
 * this page on create and resume, and the previous page's values are put back on pause.
 */
package com.youku.socialcircle.fragment;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.ui.base.WeakHandler2;
import app.core.common.utils.ReadTaskManager;
import app.core.display.util.CornerUtils;
import app.discover.util.DiscoverUtil;
import app.main.module.comment.input.CommentInputModule;
import app.core.account.login.listener.LoginListener;
import app.shortvideo.page.PageEnvUtils;
import app.core.theme.manager.ThemeManager4;
import app.circle.loader.CirclePageLoader;
import app.flags.FlagStore;
import app.flags.SourceTypeChecker;
import app.core.input.feature.chat.presenter.ChatInputPresenter;
import app.main.comment.feature.common.event.publish.PublishEventData;
import app.core.planet.player.utils.track.UtDefaults;
import app.log3.DisplayUtil;
import app.log3.ViewUtils;
import app.main.circle.fragment.LoginCallback;
import app.main.circle.fragment.ScrollAnimListener;
import app.main.circle.fragment.ScrollToCommentRunnable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.PlanetInit;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.parser.item.BasicItemParser;
import com.youku.arch.v2.core.parser.DefaultModelParser;
import com.youku.arch.v2.parser.module.BasicModuleParser;
import com.youku.comment.archv2.creator.CommentComponentCreator;
import com.youku.comment.archv2.creator.CommentModuleCreator;
import com.youku.comment.archv2.parser.CommentComponentParser;
import com.youku.comment.archv2.parser.CommentItemParser;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.planet.player.common.widget.chatinputbar.ChatInputBarView;
import com.youku.planet.uikitlite.theme.ThemeManager;
import com.youku.socialcircle.arch.FeedItemCreator;
import com.youku.socialcircle.data.PostDetailConfig;
import com.youku.socialcircle.widget.PostDetailHeaderView;
import com.youku.uikit.report.ReportParams;
import com.youku.usercenter.passport.api.Passport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostDetailFragment extends CircleFragment implements WeakHandler2.MessageCallback {

    public static String DETAIL_PAGE_NAME;
    public static final String PAGE_NAME = "page_communitypiclandingpage";
    public static final String SPM_AB = "community.piclandingpage";

    /**
     * Default and fallback values for objectType; onCreate falls back to OBJ_PIC when the tab's
     * objectType is not numeric.
     */
    public static final int OBJ_VIDEO = 1;
    public static final int OBJ_PIC = 17;
    /**
     * Message codes handled by handleMessage: onResponse sends MSG_UPDATE_USER, and onChangeFilter
     * sends the other two after a 500 ms delay.
     */
    public static final int MSG_UPDATE_USER = 1;
    public static final int MSG_SCROLL_TO_COMMENT = 2;
    public static final int MSG_COMMENT_INPUT_SHOW_ACTION = 3;

    /**
     * Built in onCreate only when the square tab carries an objectCode, so otherwise it stays null
     * and initChatInput adds no UT map to the bar.
     */
    public ReportParams reportParams;

    public PostDetailHeaderView headerView;

    public ChatInputPresenter inputPresenter;
    public ChatInputBarView chatInputBar;

    /**
     * Set in onCreate and consumed by onChangeFilter after the first load succeeds. Only one of
     * the two is acted on per event, and the input flag is checked first.
     */
    public boolean pendingCommentScroll;
    public boolean pendingInputShow;
    /**
     * Registered in onCreate only when the user is logged out at that point, and unregistered in
     * onDestroy.
     */
    public LoginListener loginListener;

    /**
     * Replaced only by onResponse, and only when the parsed data has an uploader; handleMessage
     * passes it to the header view.
     */
    public PostDetailConfig config;

    public String circleId;
    public String fromPage;

    /**
     * Holds the night bits (UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO), seeded in onCreate, so that
     * onConfigurationChanged can compare them with the masked new mode.
     */
    public int uiMode;
    /**
     * The previous page's UT spm and name, captured in onCreate before this page overwrites
     * UtDefaults, and written back in onPause.
     */
    public String savedSpmAB;
    public String savedPageName;
    /**
     * Copied from SourceTypeChecker in onCreate and handed to each new input presenter.
     */
    public String appKey;
    public String appSecret;
    public int objectType = OBJ_PIC;
    public String objectCode;

    /**
     * Created in the constructor so that messages posted by events that arrive before the views
     * exist can still be queued; it delivers them to handleMessage.
     */
    public WeakHandler2 messageHandler;

    static {
        DETAIL_PAGE_NAME = "postDetailCmsFragment";
    }

    /**
     * Planet initialization runs at construction, ahead of onCreate and view inflation.
     */
    public PostDetailFragment() {
        extendManagerEvnelor = false;
        PlanetInit.getInstance().initPlanet();
        messageHandler = new WeakHandler2(this);
    }

    /**
     * Builds a fresh InputPresenter on every call (showInput calls this each time), so it picks up
     * the current objectCode, appKey, appSecret and objectType. Does nothing until chatInputBar
     * has been inflated. reportParams, when set, is copied into a new HashMap.
     */
    public final void initChatInput() {
        if (chatInputBar == null) {
            return;
        }
        // Refreshes the bar's avatar on every rebuild, so a login since the last call is
        // reflected.
        chatInputBar.refreshAvatar();

        chatInputBar.videoId = objectCode;
        chatInputBar.hint = "";
        if (reportParams != null) {
            chatInputBar.setExtendUtMap(new HashMap<>(reportParams));
        }
        // Each call replaces the previous presenter with a new one built from the current field
        // values.
        inputPresenter = new ChatInputPresenter(chatInputBar);
        inputPresenter.init(appKey);
        inputPresenter.publishConfig.appSecret = appSecret;
        inputPresenter.setVideoId(objectCode);
        inputPresenter.publishConfig.objectType = objectType;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_layout_post_cms;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_USER:
                if (headerView != null) {
                    headerView.setData(config);
                }
                break;
            case MSG_SCROLL_TO_COMMENT:
                // An opening counts only when showInput returns true, meaning logged in with a bar
                // present. A login prompt leaves inputShow false, so the delayed scroll still
                // runs.
                boolean inputShow = false;
                List<IModule> modules = this.getPageContainer().getModules();
                // Every CommentInputModule whose input state asks for the input triggers
                // showInput.
                for (IModule next : modules) {
                    if (next instanceof CommentInputModule && ((CommentInputModule) next).inputState.showInput) {
                        inputShow = showInput();
                    }
                }
                // fall back to scrolling to the comments when no input was opened
                if (!inputShow && getRecyclerView() != null) {
                    getRecyclerView().postDelayed(new ScrollToCommentRunnable(this), 500);
                }
                break;
            // The last case, so it needs no break.
            case MSG_COMMENT_INPUT_SHOW_ACTION:
                showInput();
        }
    }

    @Override
    public void initConfigManager() {
        // Universal config is turned off before the base setup runs.
        isEnableUniversalConfig = false;
        super.initConfigManager();
        // Each parser group gets a default parser under key 0. Item types 12277 and 12276 share
        // one BasicItemParser here and one FeedItemCreator below, while key 0 of group 3 holds
        // CommentItemParser.
        this.mConfigManager.getParserGroup(0).parsers.put(0, new DefaultModelParser());
        this.mConfigManager.getParserGroup(1).parsers.put(0, new BasicModuleParser());
        this.mConfigManager.getParserGroup(2).parsers.put(0, new CommentComponentParser());
        this.mConfigManager.getParserGroup(3).parsers.put(0, new CommentItemParser());
        BasicItemParser basicItemParser = new BasicItemParser();
        this.mConfigManager.getParserGroup(3).parsers.put(12277, basicItemParser);
        this.mConfigManager.getParserGroup(3).parsers.put(12276, basicItemParser);
        // Module type 10004 is built by CommentModuleCreator, and component types 3200, 3201 and
        // 3202 share one CommentComponentCreator.
        this.mConfigManager.getCreatorMap(1).creators.put(10004, new CommentModuleCreator());

        FeedItemCreator feedItemCreator = new FeedItemCreator();
        this.mConfigManager.getCreatorMap(3).creators.put(12277, feedItemCreator);
        this.mConfigManager.getCreatorMap(3).creators.put(12276, feedItemCreator);
        CommentComponentCreator commentComponentCreator = new CommentComponentCreator();
        this.mConfigManager.getCreatorMap(2).creators.put(3200, commentComponentCreator);
        this.mConfigManager.getCreatorMap(2).creators.put(3201, commentComponentCreator);
        this.mConfigManager.getCreatorMap(2).creators.put(3202, commentComponentCreator);

        // Hands the configured manager to the page context, so these registrations apply to this
        // page.
        getPageContext().setConfigManager(this.mConfigManager);
    }

    @Override
    public void initPageLoader() {
        // The fragment is the loader's callback, so the loader's results come back through
        // onResponse.
        this.mPageLoader = new CirclePageLoader(this.getPageContainer(), PAGE_NAME);
        this.mPageLoader.setCallBack(this);
        this.getPageContainer().setPageLoader(this.mPageLoader);
        // The square tab is passed to the loader only when one exists.
        if (this.mSquareTab != null) {
            ((CirclePageLoader) this.mPageLoader).squareTab = this.mSquareTab;
        }
    }

    /**
     * Runs on the main thread when the circle page's first load succeeds. The pending action is
     * delayed 500 ms, and its flag is cleared so later load-success events do not repeat it.
     */
    @Override
    @Subscribe(eventType = {"kubus://social_circle/notification/on_first_load_success"}, threadMode = ThreadMode.MAIN)
    public void onChangeFilter(Event event) {
        if (this.pendingInputShow) {
            this.messageHandler.sendEmptyMessageDelayed(MSG_COMMENT_INPUT_SHOW_ACTION, 500);
            this.pendingInputShow = false;
        } else if (this.pendingCommentScroll) {
            this.messageHandler.sendEmptyMessageDelayed(MSG_SCROLL_TO_COMMENT, 500);
            this.pendingCommentScroll = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // 0x30 is Configuration.UI_MODE_NIGHT_MASK, so currentMode is 0x20 (night) or 0x10 (not
        // night). The scene reloads only when that value changes, for example from 0x10 to 0x20.
        int currentMode = config.uiMode & 0x30;
        if (uiMode != currentMode) {
            // The scene name comes from ThemeManager4's dark-mode flag, not from the new
            // configuration.
            final String styleName = ThemeManager4.instance.isDarkMode() ? "blackScence" : "defaultScence";
            uiMode = currentMode;
            ThemeManager.getInstance().loadScene(styleName);
            ThemeManager.getInstance().setObscureBgMap(null);

            if (chatInputBar != null) {
                chatInputBar.refreshTheme();
            }
        }
    }

    @Override
    public View onContentViewInflated(View contentView) {
        // The layout must contain headerPanel and input_view, because both are used without null
        // checks.
        headerView = (PostDetailHeaderView) contentView.findViewById(R.id.headerPanel);
        headerView.setFragmentActivity(getActivity());
        headerView.setIContext(getPageContext());
        headerView.setReportParams(reportParams);
        chatInputBar = contentView.findViewById(R.id.input_view);
        chatInputBar.refreshAvatar();

        // Builds the first input presenter from the values set in onCreate.
        initChatInput();

        // In immersive mode the content is pushed below the status bar by padding it with the
        // status bar's height.
        if (ViewUtils.isImmersive()) {
            contentView.setPadding(0, DisplayUtil.getStatusBarHeight(getContext()), 0, 0);
        } else {
            contentView.setPadding(0, 0, 0, 0);
        }

        return super.onContentViewInflated(contentView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // remember the previous page info so it can be restored on pause
        if (TextUtils.isEmpty(savedSpmAB) || TextUtils.isEmpty(savedPageName)) {
            savedSpmAB = UtDefaults.pageAB;
            savedPageName = UtDefaults.pageName;
        }

        // Without an objectCode the whole block is skipped, which leaves reportParams null, both
        // pending flags false, and appKey and appSecret unset.
        if (this.mSquareTab != null && this.mSquareTab.dataParams != null && this.mSquareTab.dataParams.containsKey("objectCode")) {

            Map<String, String> utMap = new HashMap<>(16);
            this.objectCode = (String) this.mSquareTab.dataParams.get("objectCode");
            PageEnvUtils.putString(this, "videoId", this.objectCode);
            PageEnvUtils.putString(this, "objectCode", this.objectCode);
            PageEnvUtils.putString(this, "from", (String) this.mSquareTab.dataParams.get("from"));

            // A missing objectType keeps the current value (OBJ_PIC by default). A non-numeric one
            // such as "pic" resets it to OBJ_PIC.
            String objType = (String) this.mSquareTab.dataParams.get("objectType");
            if (objType != null) {
                try {
                    int type = Integer.parseInt(objType);
                    objectType = type;
                } catch (NumberFormatException e) {
                    objectType = OBJ_PIC;
                    e.printStackTrace();
                }
            }
            // Updates a presenter that already exists. Otherwise initChatInput picks up objectType
            // when it builds one.
            if (inputPresenter != null) {
                inputPresenter.publishConfig.objectType = objectType;
            }

            PageEnvUtils.putString(this, "objectType", objType);
            PageEnvUtils.putInt(this, "tabCode", 0);

            // commentAction "2" asks for the input to open, and "1" or any non-empty anchorId asks
            // for a scroll to the comments. Both flags are set when "2" comes with an anchorId.
            pendingInputShow = "2".equals(this.mSquareTab.dataParams.get("commentAction"));
            pendingCommentScroll = "1".equals(this.mSquareTab.dataParams.get("commentAction")) || !TextUtils.isEmpty((String) this.mSquareTab.dataParams.get("anchorId"));
            this.mSquareTab.dataParams.toString();
            utMap.put("obj_type", (String) this.mSquareTab.dataParams.get("objectType"));
            utMap.put("obj_code", this.objectCode);
            utMap.put("object_code", this.objectCode);
            circleId = (String) this.mSquareTab.dataParams.get("circleId");
            utMap.put("circle_id", circleId);
            fromPage = (String) this.mSquareTab.dataParams.get("from");
            utMap.put("from", fromPage);
            // Posts opened from a topic get the extra huatitype=normal UT field.
            if ("topic".equals(fromPage)) {
                utMap.put("huatitype", "normal");
            }
            appKey = SourceTypeChecker.liveKey;
            appSecret = SourceTypeChecker.liveValue;
            PageEnvUtils.putString(this, "appKey", appKey);
            PageEnvUtils.putString(this, "appSecret", appSecret);

            // Makes this page the current UT page; onPause puts back the values saved above.
            UtDefaults.pageName = PAGE_NAME;
            UtDefaults.pageAB = SPM_AB;

            // reportParams combines the page name, the spm and utMap, and is also stored in the
            // page environment for other components to read.
            reportParams = new ReportParams(PAGE_NAME).withSpmAB(SPM_AB).append(utMap);
            PageEnvUtils.putObject(this, "utBundleInfo", reportParams);
            PageEnvUtils.putBoolean(this, "archVersionEnable", true);
        }

        if (!Passport.isLogin()) {
            loginListener = new LoginCallback(this);
            Passport.registerListener(loginListener);
        }

        // Seeds uiMode for later comparison and loads the matching theme scene for the current
        // dark-mode state.
        uiMode = ThemeManager4.instance.isDarkMode() ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            ThemeManager.getInstance().loadScene("blackScence");
            ThemeManager.getInstance().setObscureBgMap(null);
        } else {
            ThemeManager.getInstance().loadScene("defaultScence");
            ThemeManager.getInstance().setObscureBgMap(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate.
        if (loginListener != null) {
            Passport.unregisterListener(loginListener);
        }
        // Hides the input and then clears its drafts, so text typed on this page does not persist
        // after the page is destroyed.
        if (chatInputBar != null && chatInputBar.chatInputBar != null) {
            chatInputBar.chatInputBar.hide();
        }

        Map<String, Boolean> flagCache = FlagStore.flagCache;


        if (chatInputBar != null && chatInputBar.chatInputBar != null) {
            chatInputBar.chatInputBar.drafts.clear();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Read tasks are tracked only when the page was opened from "circle". Becoming visible
        // starts the task for circleId, and hiding pauses it.
        if (!"circle".equals(fromPage)) {
            return;
        }
        if (isVisible) {
            ReadTaskManager.getInstance().startTask(circleId);
            ReadTaskManager.getInstance().setTaskState(ReadTaskManager.STATE_READING);
        } else {
            ReadTaskManager.getInstance().setPaused(true);
        }
    }

    @Override
    public void onPause() {
        // The theme scene is saved before super.onPause and restored in onResume before
        // super.onResume.
        ThemeManager.getInstance().savePageThemeScene(this);
        super.onPause();
        if (chatInputBar != null && chatInputBar.chatInputBar != null) {
            chatInputBar.chatInputBar.hide();
        }

        // restore the page info that was active before this page
        if (!TextUtils.isEmpty(savedSpmAB) && !TextUtils.isEmpty(savedPageName)) {
            UtDefaults.pageName = savedPageName;
            UtDefaults.pageAB = savedSpmAB;
        }
    }

    @Subscribe(eventType = {"kubus://event_publish"}, threadMode = ThreadMode.MAIN)
    public void onPublishEvent(Event event) {
        // Uses the event's "data" entry only when it is PublishEventData, taking from it both the
        // bar hint and the input hint.
        HashMap<String, PublishEventData> map = (HashMap) event.data;
        if (map.get("data") instanceof PublishEventData) {
            PublishEventData dataObj = map.get("data");
            if (chatInputBar != null) {
                chatInputBar.setHint(dataObj.mBarMsg, dataObj.mInputMsg);
            }
        }
    }

    @Override
    public void onResponse(IResponse response) {
        super.onResponse(response);
        if (response == null || this.mSquareTab == null) {
            return;
        }
        // Unwraps up to two nested "data" levels, then the entry named by the tab's ms_codes
        // param, then one more "data", then node 0 and its "data". For example,
        // {data:{data:{X:{data:…}}}} with ms_codes=X is walked in that order. Any missing level
        // throws and is caught, which leaves config unchanged.
        try {
            JSONObject json = response.getJsonObject();
            Map<String, Object> datasMap = this.mSquareTab.dataParams;
            if (json.containsKey("data")) {
                json = json.getJSONObject("data");
            }
            if (json.containsKey("data")) {
                json = json.getJSONObject("data");
            }
            if (datasMap != null && datasMap.containsKey("ms_codes")) {
                String key = (String) datasMap.get("ms_codes");
                if (json.containsKey(key)) {
                    json = json.getJSONObject(key);
                }
            }
            if (json.containsKey("data")) {
                json = json.getJSONObject("data");
            }

            json = DiscoverUtil.getNode(json, 0);
            json = json.getJSONObject("data");

            PostDetailConfig newData = JSON.toJavaObject(json, PostDetailConfig.class);
            // Data without an uploader is ignored. Otherwise the header refresh is posted through
            // the handler instead of being run here.
            if (newData != null && newData.uploader != null) {
                this.config = newData;
                messageHandler.sendEmptyMessage(MSG_UPDATE_USER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        ThemeManager.getInstance().restorePageThemeScene(this);
        super.onResume();
        // Sets this page's UT values again, because onPause put back the previous page's values.
        UtDefaults.pageName = PAGE_NAME;
        UtDefaults.pageAB = SPM_AB;

        // Reports the emoji guide exposure each time the page resumes with the guide shown.
        if (chatInputBar != null && chatInputBar.mEmojiGuideVisible) {
            chatInputBar.report(true, "newpublishtool", "emoji");
        }
    }

    @Subscribe(eventType = {"kubus://youku/socialCommunity/scrollToFeedTop"}, threadMode = ThreadMode.MAIN)
    public void onScrollInFeed(Event event) {
        if (event == null) {
            return;
        }
        Object obj = event.data;
        if (!(obj instanceof Map)) {
            return;
        }
        Map<String, Integer> dataMap = (Map) obj;
        int topItemModuleType = dataMap.get("topModuleType");
        int topItemComponentType = dataMap.get("topComponentType");
        // The bar is hidden only while the top module type is 0x2b00, and any other type shows it.
        boolean showBar = topItemModuleType != 0x2b00;
        int theVisibility = showBar ? View.VISIBLE : View.GONE;

        // slide the input bar in or out when its visibility has to change
        if (this.chatInputBar != null && theVisibility != this.chatInputBar.getVisibility()) {
            // When showing, the bar is made visible first and then slides from 60 dp below up to
            // 0. When hiding, it slides down to 60 dp, and ScrollAnimListener receives showBar and
            // the target visibility.
            if (showBar) {
                this.chatInputBar.setVisibility(theVisibility);
            }
            float barOffset = CornerUtils.dpToPx(60);
            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    this.chatInputBar,
                    "translationY",
                    showBar ? barOffset : 0, // start y
                    showBar ? 0 : barOffset // end y
            ).setDuration(300);
            animator.addListener(new ScrollAnimListener(this, showBar, theVisibility));
            animator.start();
        }
    }

    @Subscribe(eventType = {"kubus://event_planet_half_comment_show_input"}, threadMode = ThreadMode.MAIN)
    public void onShowInputEvent(Event event) {
        showInput();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the input whenever the page stops.
        if (chatInputBar != null && chatInputBar.chatInputBar != null) {
            chatInputBar.chatInputBar.hide();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Map<String, Boolean> flagCache = FlagStore.flagCache;
    }

    /**
     * Rebuilds the presenter and then either starts login and returns false, or sends on the bar
     * and returns true. It also returns false when a logged-in user has no bar.
     */
    public boolean showInput() {
        initChatInput();
        if (!Passport.isLogin()) {
            Passport.startLogin(this.getContext());
        } else if (chatInputBar != null) {
            chatInputBar.sendWithParams(null, null);
            return true;
        }
        return false;
    }

    @Override
    public void updatePvStatics() {
        super.updatePvStatics();
        // Fires a disappear event when the page properties are to be updated and the fragment is
        // added, then reports entry with reportParams, which may be null.
        if (!ReportParams.notUpdatePageProperty(this.getActivity()) && this.isAdded()) {
            ReportParams.pageDisAppear(getActivity());
        }
        ReportParams.utFragmentEnter(getActivity(), reportParams);
    }
}
