/*
 * Runs a chat search page inside a fragment: the base class builds the page through
 * initPageContainer and initPageLoader, and onViewCreated then finds the views, attaches the
 * listeners and calls doRequest to open the chat. Chat progress comes back as
 * "chat_load_state_change" events on the main thread, and onChatStateChange uses them to switch
 * the loading view, error view, stop bar and input clickability. Typed, recommended, resent and
 * spoken messages all end in pageContainer.sendMessage, and the chat's state machine is checked
 * first on most paths. The scrollPaused flag decides whether scrollToBottomDelayed acts, and the
 * session step stored in pageInfo decides whether the stop bar stays visible after generation
 * ends.
 */
package com.renvomex.searchsdk.new_arch.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.RequestBuilder;
import app.log3.ExposureCallback;
import app.prefetch.model.PrefetchParams;
import app.core.arch.page.PageHost;
import app.core.arch.page.support.ConfigManager2;
import app.core.context.holder.AppContextHolder;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;
import app.core.theme.manager.ThemeManager4;
import app.unic.util.CollectionUtils;
import app.voice.VoiceRecognizer;
import search.util.SearchUtils;
import app.search.history.AdRequestManager2;
import search.ui.adapters.ChatAdapter;
import app.chat.page.ChatPageContainer;
import app.chat.page.SendMessageTask;
import app.search.sdk.arch.page.SearchFragment;
import app.search.result.listeners.ChatEditViewCallback;
import app.search.core.page.listeners.ChatLayoutChangeListener;
import app.search.result.listeners.ChatLayoutResizer;
import app.search.result.listeners.ChatScrollStateListener;
import app.search.result.listeners.ChatStopClickListener;
import app.search.result.listeners.ChatTouchListener;
import search.page.TrackedPageLoader;
import chat.pageload.ChatPageLoadManager;
import chat.pageload.ChatStore;
import chat.pageload.ChatView;
import chat.pageload.OpenResponseCallback;
import search.request2.RankRequestBuilder;
import app.search.core.tools.CommonUtils;
import app.dimen.ResCacheUtil;
import search.ui.callbacks.ChatBackgroundTarget;
import search.ui.callbacks.EditTextBackgroundTarget;
import search.ui.callbacks.LayoutBackgroundTarget;
import search.ui.callbacks.ShowViewRunnable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.base.SearchBaseFragment;
import com.renvomex.searchsdk.new_arch.dialog.ChatVoiceDialog;
import com.renvomex.searchsdk.new_arch.dto.ChatPageInfoValue;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.renvomex.searchsdk.view.SearchChatEditView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.page.state.State;
import com.youku.arch.v2.core.PageContext;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.resource.widget.YKLoading;
import com.youku.resource.widget.YKPageErrorView;
import com.youku.resource.widget.YKTextView;
import com.youku.uikit.view.IconFontTextView;

import java.util.List;
import java.util.Map;

public class SearchChatFragment extends SearchBaseFragment implements SearchFragment, ChatView {
    public static final boolean OPEN_LOG = false;
    public ChatPageContainer pageContainer;
    public YKPageErrorView errorView = null;
    public YKLoading loadingView;

    public ViewGroup rootView;
    public RecyclerView recyclerView;
    public SearchChatEditView editView;
    /**
     * Holds only the night-mode bits of the last seen configuration, so onConfigurationChanged
     * rebuilds the background only when those bits change.
     */
    public int uiMode;

    /**
     * Request code for the microphone permission; requestRecordPermission and
     * onRequestPermissionsResult use the same value 1000 as a literal.
     */
    public static final int PERMISSION_RECORD_REQUEST = 1000;

    /**
     * Request code passed to the rationale dialog when the microphone permission is denied.
     */
    public static final int RUEQUEST_CODE_SETTING = 1001;
    public int lastState = 0;

    public LinearLayout stopContainer;
    public IconFontTextView stopIcon;
    public YKTextView stopText;
    public ChatVoiceDialog voiceDialog;

    public int index = 0;
    /**
     * Set only when a permission request is actually issued; onRequestPermissionsResult ignores
     * any result whose request code does not match this handler.
     */
    public PermissionUtils.PermissionRequest2 mRequestHandler;

    /**
     * While true, scrollToBottomDelayed does nothing; every send path and every soft keyboard
     * change sets it back to false before scrolling.
     */
    public boolean scrollPaused;

    public YKTextView disclaimerText;

    /** The voice dialog's send listener; it carries the page, which the dialog sends through. */
    public abstract static class VoiceSendHandler implements ChatVoiceDialog.VoiceSendListener {
        public final SearchChatFragment fragment;

        public VoiceSendHandler(SearchChatFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Asks for the microphone permission, or opens the voice dialog when it is already granted. */
    public static void requestRecordPermission(SearchChatFragment fragment) {
        String[] permissions = {"android.permission.RECORD_AUDIO"};
        if (!PermissionUtils.hasPermissions(fragment.getContext(), permissions)) {
            fragment.getActivity();
            PermissionMessages.rationaleFor(permissions, "");
            if (fragment.getActivity() != null) {
                fragment.mRequestHandler = PermissionUtils.requestPermissions(fragment.getActivity(), 1000, permissions);
            }
        } else {
            fragment.showVoiceDialog();
        }
    }

    public static SearchChatFragment newInstance() {
        return new SearchChatFragment();
    }

    /**
     * Besides swapping the stop bar's label and icon, this stores the step in pageInfo, where
     * onChatStateChange reads it for states 32 and 33. STEP_STOP_MESSAGE shows the refresh icon,
     * and every other step shows the stop icon.
     */
    public final void updateStepUi(int stepNew) {
        if (stepNew == ChatPageInfoValue.STEP_STOP_MESSAGE) {
            this.stopText.setText("重新生成");
            this.stopIcon.setText(stopIcon.getResources().getString(R.string.icon_font_refresh));
        } else {

            this.stopText.setText("停止生成");
            this.stopIcon.setText(stopIcon.getResources().getString(R.string.icon_font_xe70f));

        }
        this.pageContainer.pageInfo.setSessionStep(stepNew);
    }

    /**
     * The adapter is read when the posted runnable runs, not when it is posted, so items added
     * during the delay are included. A scroll happens only with at least two items: with 5 items,
     * 5 - 1 = 4 > 0, so it scrolls to position 4, but with 1 item, 0 > 0 fails and nothing moves.
     */
    public final void scrollToBottomDelayed(int delayMillis) {
        if (!this.scrollPaused) {
            this.recyclerView.postDelayed(new Runnable() {
                public void run() {
                    RecyclerView.Adapter adapter = SearchChatFragment.this.recyclerView.getAdapter();
                    if (adapter != null && adapter.getItemCount() - 1 > 0) {
                        SearchChatFragment.this.recyclerView.scrollToPosition(SearchChatFragment.this.recyclerView.getAdapter().getItemCount() - 1);
                    }
                }
            }, (long) delayMillis);
        }
    }

    /**
     * Dark mode gets a dark two-stop gradient and light mode a white-to-pale gradient. updateSkin
     * also uses this as the fallback when the skin has no page image.
     */
    public final void updateBackground() {
        if (ThemeManager4.instance.isDarkMode()) {
            this.rootView.setBackground(SearchUtils.buildGradientDrawable("#25252a", "#16161a"));
        } else {
            this.rootView.setBackground(SearchUtils.buildGradientDrawable("#ffffff", "#f4f9ff"));
        }
    }

    /**
     * Posted rather than run at once, so the resizer runs after the edit view's pending layout
     * pass.
     */
    public final void postEditLayoutUpdate() {
        this.editView.post(new ChatLayoutResizer(this));
    }

    @Override
    public boolean doErrorMessageResend(String msg, boolean trackEvent) {
        if (this.pageContainer.chatController.stateMachine.isRunning()) {
            CollectionUtils.showToast("正在思考中, 请稍后问我", 0);
            return false;
        }
        doSendMessage(msg);
        SearchUtils.reportChatRetry(getActivity(), "default_click_only", getChatPageInfo());
        return true;
    }

    @Override
    public void doMessageResend() {
        if (this.pageContainer.chatController.stateMachine.isRunning()) {
            CollectionUtils.showToast("正在思考中, 请稍后问我", 0);
            return;
        }
        if (!TextUtils.isEmpty(this.pageContainer.pageInfo.getCurrentSendMessage())) {
            String currentMessage = this.pageContainer.pageInfo.getCurrentSendMessage();
            if (!TextUtils.isEmpty(currentMessage)) {
                updateStepUi(ChatPageInfoValue.STEP_RESEND_MESSAGE);
                this.scrollPaused = false;
                scrollToBottomDelayed(0);
                this.pageContainer.sendMessage(currentMessage);
            }
        }
    }

    @Override
    public boolean doRecommendMessageSend(String messageText) {
        if (this.pageContainer.chatController.stateMachine.isRunning()) {
            CollectionUtils.showToast("正在思考中, 请稍后问我", 0);
            return false;
        } else if (TextUtils.isEmpty(messageText)) {
            return false;
        } else {
            doSendMessage(messageText);
            return true;
        }
    }

    @Override
    public void doRequest() {
        Map map = null;
        PrefetchParams prefetchParams = (PrefetchParams) this.pageContainer.getPageContext().getBaseContext().getConcurrentMap().get("pageURIEntity");
        if (prefetchParams != null && prefetchParams.params != null) {
            map = prefetchParams.params;
        }
        ChatPageLoadManager chatController = this.pageContainer.chatController;
        // When offline, the state machine goes straight to state 3, the code onChatStateChange
        // handles by showing the error view. Otherwise state 0, the loading code, is set before
        // the chat is opened.
        if (!CommonUtils.isNetworkConnected()) {
            chatController.stateMachine.setState(3);
        } else {
            chatController.stateMachine.setState(0);
            chatController.open(map, new OpenResponseCallback(chatController));
        }
    }


    @Override
    public void doSendMessage(String messageText) {
        updateStepUi(ChatPageInfoValue.STEP_SEND_MESSAGE);
        this.scrollPaused = false;
        // The task goes to the page's DOM thread only for non-empty text, but
        // pageContainer.sendMessage below is called in both cases.
        if (!TextUtils.isEmpty(messageText)) {
            this.pageContainer.getPageContext().runOnDomThread(new SendMessageTask(this.pageContainer, messageText));
        }
        scrollToBottomDelayed(0);
        this.pageContainer.sendMessage(messageText);
    }

    @Override
    public String getComponentConfigFileName() {
        return "search_chat_page_component_config";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_search_chat;
    }

    @Override
    public String getPageName() {
        return "search_chat_page";
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.rv_search_chat;
    }

    @Override
    public RequestBuilder getRequestBuilder() {
        return RankRequestBuilder.Holder.instance;
    }

    public void hideErrorEmptyView() {
        this.editView.setVisibility(View.VISIBLE);
        if (this.errorView != null) {
            this.errorView.reset();
        }
    }

    public void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        if (this.pageContainer == null) {
            this.pageContainer = new ChatPageContainer<>(pageContext);
        }
        return this.pageContainer;
    }

    @Override
    public void initPageLoader() {
        // The loader reports back to this fragment through setCallBack.
        TrackedPageLoader loader = new TrackedPageLoader(this.pageContainer);
        loader.setCallBack(this);
        this.pageContainer.setPageLoader(loader);
    }

    @Override
    public void initPageStateManager(View contentView) {
        super.initPageStateManager(contentView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Turns off the page state manager when one already exists, so its own loading and error
        // states do not compete with the views this fragment manages.
        super.onAttach(context);
        if (getPageStateManager() != null) {
            getPageStateManager().enabled = false;
        }
    }

    @Subscribe(eventType = {"chat_load_state_change"}, threadMode = ThreadMode.MAIN)
    public void onChatStateChange(Event event) {
        if (event.data instanceof JSONObject) {
            JSONObject data = (JSONObject) event.data;
            if (data.containsKey("state")) {
                int state = data.getIntValue("state");

                switch (state) {
                    // State 0, loading: the input is not clickable, the stop bar is hidden and any
                    // earlier error view is cleared.
                    case 0:
                        this.stopContainer.setVisibility(View.GONE);
                        this.editView.setClickable(false);
                        if (this.loadingView != null) {
                            this.loadingView.setVisibility(View.VISIBLE);
                        }
                        hideErrorEmptyView();
                        break;
                    // State 2, loaded: the list is shown and scrolled to the bottom, and the input
                    // becomes clickable.
                    case 2:
                        this.editView.setClickable(true);
                        this.recyclerView.setVisibility(View.VISIBLE);
                        scrollRvToBottom();
                        hideLoading();
                        hideErrorEmptyView();
                        break;
                    case 3:
                        hideLoading();
                        showErrorEmptyView();
                        break;
                    // State 10, answer in progress: the stop bar appears, the input locks, and the
                    // suggestion tips are emptied and hidden until updateBottomTips supplies new
                    // ones.
                    case 10:
                        this.editView.setClickable(false);
                        this.stopContainer.setVisibility(View.VISIBLE);
                        ChatAdapter tipsAdapter = this.editView.tipsHelper;
                        tipsAdapter.chats = null;
                        tipsAdapter.listener = this.editView;
                        this.editView.tipsController.refresh();
                        this.editView.tipsScroll.setVisibility(View.GONE);
                        SearchUtils.reportChatStop(getContext(), "default_exposure_only", getChatPageInfo());
                        break;
                    // States 12 and 22 unlock the input and hide the stop bar.
                    case 12:
                    case 22:
                        this.editView.setClickable(true);
                        this.stopContainer.setVisibility(View.GONE);
                        break;
                    // States 32 and 33 unlock the input, but the stop bar stays visible when the
                    // step is STEP_STOP_MESSAGE, which keeps the regenerate action on screen.
                    case 32:
                    case 33:
                        this.editView.setClickable(true);
                        if (this.pageContainer.pageInfo.getSessionStep() != ChatPageInfoValue.STEP_STOP_MESSAGE) {
                            this.stopContainer.setVisibility(View.GONE);
                            break;
                        }
                        break;
                }
                postEditLayoutUpdate();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The resource cache is refreshed before super handles the new configuration.
        ResCacheUtil.getInstance().initInActivity(getContext());
        super.onConfigurationChanged(newConfig);
        // Masking keeps only the night bits, so changes in orientation or screen size alone do not
        // rebuild the background.
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (this.uiMode != mode) {
            this.uiMode = mode;
            updateBackground();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pageName = getPageName();
        // pageContainer is read right after super.onCreate, so the container must exist by then;
        // the biz id comes from getPageName, while the page and chain names are fixed.
        ChatPageInfoValue pageInfo = this.pageContainer.pageInfo;
        if (pageInfo != null) {
            pageInfo.setBizId(pageName);
            this.pageContainer.pageInfo.setPageName("chatsearch");
            this.pageContainer.pageInfo.setChainName("chatsearch");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup viewGroup = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        // Kept because onViewCreated looks up every child view through it, and showErrorEmptyView
        // adds the error view to it.
        this.rootView = viewGroup;
        return viewGroup;
    }

    @Override
    public void onDestroy() {
        // The chat is closed before the voice dialog is torn down. The recognizer is cancelled and
        // cleared before the dialog closes, and clearing voiceDialog makes the next
        // showVoiceDialog build a new one.
        super.onDestroy();
        this.pageContainer.closeChat();
        if (this.voiceDialog != null) {
            VoiceRecognizer recognizer = this.voiceDialog.recognizer;
            if (recognizer != null) {
                recognizer.cancel();
                this.voiceDialog.recognizer = null;
            }
            this.voiceDialog.closeDialog();
            this.voiceDialog = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AdRequestManager2.getInstance().releaseAll();
    }

    public void onInitDataLoaded(ChatPageInfoValue pageInfo) {
        // Skin data is applied only once the page's initial data has loaded.
        updateSkin();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.mRequestHandler != null && this.mRequestHandler.requestCode == requestCode) {
            PermissionUtils.PermissionRequestResult result = this.mRequestHandler.handleResult(requestCode, permissions, grantResults);

            // A full grant opens the voice dialog only for code 1000. A denial shows a rationale
            // dialog under code 1001 with an empty callback, and any exception it throws is
            // swallowed.
            if (result.allGranted()) {
                if (requestCode == 1000) {
                    showVoiceDialog();
                }

            } else {
                try {
                    result.showRationaleDialog(
                            getActivity(),
                            CommonUtils.getRationaleText(),
                            1001,
                            () -> {
                            });

                } catch (Exception ex) {
                }
            }
        }
    }


    public void onSoftInputLayoutChanged(boolean shown, int visibleHeight, int softInputHeight) {
        // Any keyboard change resumes bottom scrolling and scrolls at once.
        this.scrollPaused = false;
        scrollToBottomDelayed(0);
        if (shown) {
            postEditLayoutUpdate();
            LinearLayout linearLayout = this.stopContainer;
            // The stop bar and the edit view get the same offset from their resting position, so
            // both views move by the same amount. Example: with an 800 px keyboard and a 40 px
            // disclaimer, both end at -760. The offset is absolute, and a hidden keyboard resets
            // both to 0.
            float offset = ((float) this.disclaimerText.getMeasuredHeight()) - ((float) softInputHeight);
            linearLayout.setTranslationY(offset);
            ViewGroup viewGroup = this.editView;
            viewGroup.setTranslationY(offset);
        } else {
            // With the keyboard hidden, both views return to their resting position.
            postEditLayoutUpdate();
            this.editView.setTranslationY(0.0f);
            this.stopContainer.setTranslationY(0.0f);
        }
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The success state is shown at once, because this fragment draws its own loading and
        // error views.
        getPageStateManager().showState(State.SUCCESS, null);
        this.editView = (SearchChatEditView) this.rootView.findViewById(R.id.chat_edit_container);
        this.loadingView = (YKLoading) this.rootView.findViewById(R.id.chat_loading);
        this.stopContainer = (LinearLayout) this.rootView.findViewById(R.id.ll_chat_stop_container);
        LinearLayout llContainer = (LinearLayout) this.rootView.findViewById(R.id.ll_rv_container);
        this.stopText = (YKTextView) this.rootView.findViewById(R.id.tv_chat_stop);
        this.stopIcon = (IconFontTextView) this.rootView.findViewById(R.id.if_chat_stop);
        this.disclaimerText = (YKTextView) this.rootView.findViewById(R.id.tv_disclaimer_tips);
        this.recyclerView = getRecyclerView();
        updateBackground();
        // Each listener is given this fragment, so these listeners can reach its fields and
        // methods.
        this.recyclerView.setOnTouchListener(new ChatTouchListener(this));
        this.recyclerView.addOnScrollListener(new ChatScrollStateListener(this));
        this.recyclerView.addOnLayoutChangeListener(new ChatLayoutChangeListener(this));
        this.editView.setEditViewEventListener(new ChatEditViewCallback(this));
        this.stopContainer.setOnClickListener(new ChatStopClickListener(this));
        // Called last, so the views and listeners above are in place before any state event
        // arrives.
        doRequest();
    }


    /**
     * Closes the chat, then removes the controller's message listener from the shared ChatStore so
     * that listener stops receiving messages.
     */
    public void resetPage() {
        if (this.pageContainer != null) {
            this.pageContainer.closeChat();
            ChatPageLoadManager chatController = this.pageContainer.chatController;
            if (chatController != null) {
                ChatStore store = ChatStore.Holder.INSTANCE;
                if (store != null) {
                    // The controller is let go from the shared store after the chat is closed.
                    store.listeners.remove(chatController.messageListener);
                }
            }
        }
    }

    @Override
    public void scrollRvToBottom() {
        scrollToBottomDelayed(0);
    }

    public void showErrorEmptyView() {
        // The error view is built only once, from the application context, filling the parent
        // below a 60 dp top margin, and is added to rootView. Later calls only make it visible
        // again.
        if (this.errorView == null) {
            this.errorView = new YKPageErrorView(AppContextHolder.application);
            this.errorView.setFocusable(true);
            this.errorView.setFocusableInTouchMode(true);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = AppContextHolder.dpToPx(AppContextHolder.application, 60.0f);
            this.errorView.setLayoutParams(layoutParams);
            this.rootView.addView(this.errorView);
        } else {
            this.errorView.setVisibility(View.VISIBLE);
        }
        // The input is hidden while the error shows; hideErrorEmptyView shows it again and resets
        // the error view.
        this.editView.setVisibility(View.GONE);
        if (this.errorView != null) {
            // Error type 1 marks a missing network and type 2 a failed start. Either way the
            // refresh button runs doRequest again, and the listener is set anew on each call.
            if (!CommonUtils.isNetworkConnected()) {
                this.errorView.showError("您还没有连接网络哟", 1);
            } else {
                this.errorView.showError("初始化失败，请重试", 2);
            }
            this.errorView.setOnRefreshClickListener(new YKPageErrorView.OnRefreshClickListener() {
                @Override
                public void clickRefresh(int type) {
                    SearchChatFragment.this.doRequest();
                }
            });
        }
    }


    @Override
    public void updateBottomTips(JSONArray tipsArray, boolean insertTips) {
        SearchChatEditView editView = this.editView;
        // A null or empty array leaves the current tips untouched.
        if (tipsArray != null && tipsArray.size() > 0) {
            // With insertTips set, tips already present win: if the adapter holds 3 tips, this
            // returns and the new array is dropped.
            if (insertTips) {
                ChatAdapter tipsAdapter = editView.tipsHelper;
                if ((CommonUtils.isEmpty(tipsAdapter.chats) ? 0 : tipsAdapter.chats.size()) > 0) {
                    return;
                }
            }
            try {
                // The JSON array is turned into a string and parsed again to get typed DTO
                // objects. A parse failure is printed, and the view is still posted to show
                // afterwards.
                List list = JSON.parseArray(JSON.toJSONString(tipsArray), SearchChatDTO.class);
                ChatAdapter tipsAdapter = editView.tipsHelper;
                tipsAdapter.chats = list;
                tipsAdapter.listener = editView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            editView.post(new ShowViewRunnable(editView));
        }
    }

    /**
     * Without skin info nothing changes. Otherwise each part loads its image when the skin gives a
     * non-empty URL and falls back to a default background when it does not.
     */
    public void updateSkin() {
        if (getChatPageInfo().getChatSkinInfo() != null) {
            ChatPageInfoValue.ChatSkinInfo skinInfo = getChatPageInfo().getChatSkinInfo();
            if (!TextUtils.isEmpty(skinInfo.pageBgImg)) {
                // The image loads asynchronously, so the callback checks rootView again and skips
                // a null drawable.
                DebugModule.loadLormedorImage(skinInfo.pageBgImg, new ExposureCallback() {
                    public void onResourceReady(BitmapDrawable drawable) {
                        if (SearchChatFragment.this.rootView != null && drawable != null) {
                            SearchChatFragment.this.rootView.setBackground(drawable);
                        }
                    }
                }, null);
            } else {
                updateBackground();
            }
            SearchChatEditView editView = this.editView;
            if (!TextUtils.isEmpty(skinInfo.editBgImg)) {
                DebugModule.loadLormedorImage(skinInfo.editBgImg, new ChatBackgroundTarget(editView), null);
            } else {
                editView.setBackgroundColor(Color.TRANSPARENT);
            }
            if (!TextUtils.isEmpty(skinInfo.editTextBgImg)) {
                DebugModule.loadLormedorImage(skinInfo.editTextBgImg, new EditTextBackgroundTarget(editView), null);
            } else {
                SearchChatEditView.SokuSearchEditText editText = editView.searchEditText;
                editText.setBackgroundDrawable(editText.getResources().getDrawable(R.drawable.chat_edittext_bg));
            }
            if (!TextUtils.isEmpty(skinInfo.voiceBgImg)) {
                DebugModule.loadLormedorImage(skinInfo.voiceBgImg, new LayoutBackgroundTarget(editView), null);
            } else {
                LinearLayout voiceContainer = editView.voiceLayout;
                voiceContainer.setBackground(voiceContainer.getResources().getDrawable(R.drawable.chat_edittext_bg));
            }
            // A set text color also applies editHintTextColor to the hint; without one, the
            // theme's primary and secondary info colors are used.
            if (!TextUtils.isEmpty(skinInfo.editTextColor)) {
                editView.voiceButton.setTextColor(SearchUtils.parseColor(skinInfo.editTextColor));
                editView.searchEditText.setTextColor(SearchUtils.parseColor(skinInfo.editTextColor));
                editView.searchEditText.setHintTextColor(SearchUtils.parseColor(skinInfo.editHintTextColor));
            } else {
                editView.voiceButton.setTextColor(SearchUtils.getSecondaryInfoColor());
                editView.searchEditText.setTextColor(SearchUtils.getPrimaryInfoColor());
                editView.searchEditText.setHintTextColor(SearchUtils.getSecondaryInfoColor());
            }
        }
    }

    /**
     * The dialog and its send listener are created once and reused. Sending stops voice
     * recognition first, then sends through doSendMessage and reports the voice send.
     */
    public final void showVoiceDialog() {
        if (this.voiceDialog == null) {
            this.voiceDialog = new ChatVoiceDialog(getActivity());
            this.voiceDialog.sendListener = new VoiceSendHandler(this) {
                public void onDialgoDismiss() {
                    SearchChatFragment.this.editView.stopVoiceRecognition(true);
                }

                public void onSend(String content) {
                    SearchChatFragment.this.editView.stopVoiceRecognition(true);
                    SearchChatFragment.this.doSendMessage(content);
                    SearchUtils.reportChatAsrSend(SearchChatFragment.this.getActivity(), "default_click_only", SearchChatFragment.this.getChatPageInfo());
                }
            };
        }
        ChatVoiceDialog dialog = this.voiceDialog;
        // The dialog is shown only for an Activity context that is not finishing and only when it
        // is not already showing. Each showing clears the closed flag, starts recognition, sets
        // the listening text and empties the recognized text.
        if ((dialog.context instanceof Activity) && !dialog.isShowing() && !((Activity) dialog.context).isFinishing()) {
            dialog.closed = false;
            dialog.show();
            dialog.backgroundImage.setCoverBackground(dialog.getContext().getResources().getDrawable(R.drawable.transparent));
            VoiceRecognizer recognizer = dialog.recognizer;
            if (recognizer != null) {
                recognizer.startRecognition();
            }
            TextView statusText = dialog.messageView;
            if (statusText != null) {
                statusText.setText(dialog.getContext().getResources().getString(R.string.ai_voice_listening));
            }
            dialog.recognizedText = "";
        }
    }

    @Override
    public String getExposureTokenPrefix() {
        // Returns the chat id as text when a chat controller exists, and an empty string
        // otherwise.
        return this.pageContainer.chatController != null ? String.valueOf(this.pageContainer.pageInfo.getChatId()) : "";
    }

    @Override
    public ChatPageInfoValue getChatPageInfo() {
        return this.pageContainer.pageInfo;
    }

    @Override
    public ConfigManager2 getConfigManager() {
        return SearchUtils.createParserRegistry();
    }

    @Override
    public String getChannelId() {
        // The channel id is the page name.
        return getPageName();
    }
}
