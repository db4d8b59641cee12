/*
 * Loads the home page's channel tabs and keeps the main fragment in step with them. onRefresh2
 * records the current overseas and adolescent-mode state, registers the broadcast receiver,
 * creates a ChannelRequest and calls requestChannels, which clears channelList and sends the
 * request. ChannelResponseCallback parses a successful reply on the DOM thread and hands the list
 * to applyChannels on the UI thread, while failures go to handleResponse, which falls back to a
 * list bundled in string resources. channelList is the shared state: ChannelRequest reads it for
 * its strategy, and the receiver reads it to map a channel id to a tab.
 */
package app.vip.home.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.vip.center.RequestTimeStore;
import app.vip.mvp.contract.ComponentLifecycle;
import app.vip.request.builder.BaseRequestBuilder;
import app.pip.state.ResponsiveIntelligence;
import vip.home.params.HomeParams;

import c.q0.j4.adolescent.MiveFenManager;
import app.media.arch.io.RequestManager;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import vip.action.VipActionHelper;
import app.client.vip.base.receiver.ActionRegistrar;
import app.client.vip.base.receiver.SystemRegistrar;
import vip.http.api.EnvMode;
import app.core.vip.util.json.JsonUtil;

import cms.callback.ResponseListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.nav.Nav;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.ActivityContext;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.vip.lib.loading.LoadingView;
import com.youku.vip.ui.home.v2.main.VipMainFragment;
import com.youku.vip.ui.home.v2.page.VipPageFragment;

import java.util.HashMap;
import java.util.List;

import net.request.error.MtopErrorClassifier;

public class HomeChannelPresenter implements ComponentLifecycle {
    /**
     * Baseline compared with each adolescent-mode broadcast; set in onRefresh2 and updated only
     * when the mode actually changes.
     */
    public boolean adolescentMode;
    public ActivityContext activityContext;
    public ChannelFilter channelFilter;
    public IRequest currentRequest;
    /**
     * Holds the last seen isOverseas value; an IP location broadcast triggers a reload only when
     * the new value differs.
     */
    public boolean ipLocationAllowed;
    public HomeParams jumpHelper;
    /**
     * Response behind the list currently shown; applyChannels writes it only when the new list is
     * non-empty.
     */
    public volatile IResponse lastResponse;
    /**
     * Must be set before requestChannels runs, since that method builds each request from it;
     * onRefresh2 sets it.
     */
    public BaseRequestBuilder requestBuilder;
    public final SystemRegistrar systemRegistrar;
    public final ActionRegistrar actionRegistrar;
    /**
     * Current tabs, or null between requestChannels and the next applied list; read by
     * ChannelRequest, the receiver and handleResponse.
     */
    public List<JSONObject> channelList;
    public HomeView view;
    /**
     * Handles three kinds of broadcast: IP location change and adolescent mode open or close
     * reload the channels when the tracked flag changes, and JUMP_TO_CHANNEL selects a tab by
     * channel id.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            String action;
            JSONObject actionJson = null;
            // A null intent leaves action null, so no branch matches and getExtras is never called
            // on it.
            if (intent != null) {
                action = intent.getAction();
            } else {
                action = null;
            }
            boolean isIpLocationChanged = "com.youku.action.IP_LOCATION_CHANGED".equals(action);
            boolean isAdolescentAction = true;
            if (!"adolescent_mode_close_action".equals(action) && !"adolescent_mode_open_action".equals(action)) {
                isAdolescentAction = false;
            }
            if (isIpLocationChanged) {
                boolean isOverseas = RequestTimeStore.SingletonHolder.instance.isOverseas();
                HomeChannelPresenter homeChannelPresenter = HomeChannelPresenter.this;
                // Only a real change reloads: tab 0 is selected first, then requestChannels clears
                // the list and sends a request whose keys now reflect the new overseas state.
                if (isOverseas != homeChannelPresenter.ipLocationAllowed) {
                    homeChannelPresenter.ipLocationAllowed = isOverseas;
                    ((VipMainFragment) homeChannelPresenter.view).selectTab(0);
                    HomeChannelPresenter.this.requestChannels();
                }
            } else if (isAdolescentAction) {
                // Both open and close actions land here; the mode is read again rather than
                // inferred from which action arrived.
                boolean isAdolescentMode = MiveFenManager.isAdolescentMode(HomeChannelPresenter.this.view.getContext());
                HomeChannelPresenter homeChannelPresenter = HomeChannelPresenter.this;
                if (isAdolescentMode != homeChannelPresenter.adolescentMode) {
                    homeChannelPresenter.adolescentMode = isAdolescentMode;
                    ((VipMainFragment) homeChannelPresenter.view).selectTab(0);
                    HomeChannelPresenter.this.requestChannels();
                }
            } else if ("JUMP_TO_CHANNEL".equals(action)) {
                Bundle extras = intent.getExtras();
                HomeChannelPresenter homeChannelPresenter = HomeChannelPresenter.this;
                // Ignored until a list is loaded and the intent carries an "action" extra.
                if (homeChannelPresenter.channelList != null && extras != null && extras.containsKey("action")) {
                    try {
                        actionJson = (JSONObject) extras.getSerializable("action");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the extra is not a JSONObject, the cast fails, the exception is printed
                    // and actionJson stays null.
                    int channelId = JsonUtil.getInt(actionJson, "value");
                    int tabIndex = 0;
                    // Selects the first tab whose "channelId" equals the action's "value": with
                    // ids [10, 20, 20] and value 20, tab 1 is chosen and the method returns. Null
                    // entries are skipped, and no match selects nothing.
                    while (tabIndex < homeChannelPresenter.channelList.size()) {
                        JSONObject channelJson = homeChannelPresenter.channelList.get(tabIndex);
                        if (channelJson == null || channelId != JsonUtil.getIntValue(channelJson, "channelId")) {
                            tabIndex++;
                        } else {
                            ((VipMainFragment) homeChannelPresenter.view).selectTab(tabIndex);
                            return;
                        }
                    }
                }
            }
        }
    };

    /**
     * Both registrar fields take the shared holder instances; the filter and HomeParams are
     * created once per presenter.
     */
    public HomeChannelPresenter(HomeView homeView, ActivityContext activityContext) {
        SystemRegistrar systemRegistrar = SystemRegistrar.Holder.instance;
        this.systemRegistrar = systemRegistrar;
        ActionRegistrar actionRegistrar = ActionRegistrar.Holder.instance;
        this.actionRegistrar = actionRegistrar;
        this.view = homeView;
        this.activityContext = activityContext;
        this.channelFilter = new ChannelFilter();
        this.jumpHelper = new HomeParams(this.view, this.activityContext);
    }

    /**
     * Runs on the UI thread for a failed request, an unsuccessful payload or a null body. After
     * reporting the error it parses a channel list bundled as a string resource, through the same
     * unwrap and parse steps as a live reply.
     */
    public static void handleResponse(HomeChannelPresenter homeChannelPresenter, IResponse iResponse) {
        VipActionHelper.reportRequestError("vip-home2-exception", homeChannelPresenter.currentRequest, iResponse);
        List<JSONObject> list = homeChannelPresenter.channelList;
        // Responsive layouts read a separately named bundled resource.
        String cacheResName = ResponsiveIntelligence.isResponsiveSupported() ? "vip_cache_data_pad" : "vip_cache_data";
        try {
            // getIdentifier returns 0 when the resource name is absent, so getString then throws;
            // the catch below prints it and no fallback list or error view is shown.
            List<JSONObject> cachedChannels = VipActionHelper.parseChannelList(VipActionHelper.parseNode(VipActionHelper.unwrapDataObject(JSON.parseObject(homeChannelPresenter.view.getContext().getResources().getString(homeChannelPresenter.view.getContext().getResources().getIdentifier(cacheResName, "string", homeChannelPresenter.view.getContext().getPackageName()))), "2019061700")));
            // With channels already held the error is absorbed and showLoading is called;
            // otherwise the bundled list is applied, and only when it is empty too does the
            // loading view show type 2 for a network error or type 5 for any other.
            if (!homeChannelPresenter.isListEmpty(list)) {
                ((VipMainFragment) homeChannelPresenter.view).showLoading();
            } else if (!homeChannelPresenter.isListEmpty(cachedChannels)) {
                homeChannelPresenter.applyChannels(iResponse, cachedChannels);
            } else if (MtopErrorClassifier.isNetworkError(iResponse.getRetCode())) {
                LoadingView loadingView = ((VipMainFragment) homeChannelPresenter.view).loadingView;
                if (loadingView != null) {
                    loadingView.setCurrentType(2);
                }
            } else {
                LoadingView loadingView = ((VipMainFragment) homeChannelPresenter.view).loadingView;
                if (loadingView != null) {
                    loadingView.setCurrentType(5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the biz key in a fixed priority: partner edition, test environment, adolescent mode,
     * overseas, then the getVipPlatoBizKey default. An exception from the adolescent or overseas
     * checks skips to the default.
     */
    public static String getBizKey() {
        if (LoginHelper.isPartnerEdition()) {
            return "YOUKU_VIP_HIHONOR";
        }
        if (EnvMode.isTest()) {
            return "YOUKU_ANDROID_VIP";
        }
        try {
            if (MiveFenManager.isAdolescentMode(VipActionHelper.getAppContext())) {
                return "YOUKU_PHONE_VIPKIDS2";
            }
            if (RequestTimeStore.SingletonHolder.instance.isOverseas()) {
                return "VIP_PHONE_OVERSEAS_2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return YkKeyCenterConstant.getVipPlatoBizKey();
    }

    /**
     * Same priority order as getBizKey, but only the test environment yields a different page key;
     * every other branch, including the fallback, returns "VIPHY_JINGXUAN".
     */
    public static String getPageKey() {
        if (LoginHelper.isPartnerEdition()) {
            return "VIPHY_JINGXUAN";
        }
        if (EnvMode.isTest()) {
            return "VIPHY_XINJINGXUAN";
        }
        try {
            if (MiveFenManager.isAdolescentMode(VipActionHelper.getAppContext())) {
                return "VIPHY_JINGXUAN";
            }
            if (RequestTimeStore.SingletonHolder.instance.isOverseas()) {
                return "VIPHY_JINGXUAN";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "VIPHY_JINGXUAN";
    }

    @Override // app.vip.mvp.contract.ComponentLifecycle
    public void onHide() {
    }

    @Override // app.vip.mvp.contract.ComponentLifecycle
    public void onShow() {
        BroadcastReceiver broadcastReceiver = this.receiver;
        VipActionHelper.getAppContext().unregisterReceiver(broadcastReceiver);
        this.actionRegistrar.unregister(this.receiver);
    }

    public void requestChannels() {
        // Cleared before sending so getRequestStrategy and handleResponse see no list, and
        // applyChannels then sees an empty previous list.
        this.channelList = null;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cache", Boolean.TRUE);
        this.currentRequest = this.requestBuilder.build(hashMap);
        // currentRequest is kept so handleResponse can report errors against it.
        RequestManager.getInstance().send(this.currentRequest, new ChannelResponseCallback(this));
    }

    /**
     * Treats null and an empty list alike.
     */
    public final boolean isListEmpty(List<JSONObject> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Applies a new channel list on the UI thread. By previous and new list: empty to filled is a
     * first load, filled to filled refreshes the tabs and the current page, empty to empty shows
     * an error view, and filled to empty changes no view. Then checked tabs are selected and a
     * pending jump from HomeParams runs.
     */
    public final void applyChannels(IResponse iResponse, List<JSONObject> list) {
        // true only on the first successful load; only then may the action jump run
        boolean isFirstLoad;
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            // On responsive layouts ChannelFilter drops entries matching its title and type rules
            // before anything else sees the list.
            list = this.channelFilter.filterChannels(list);
        }
        List<JSONObject> previousList = this.channelList;
        // A null list keeps the previous channelList; a non-null empty list replaces it.
        if (list != null) {
            this.channelList = list;
        }
        boolean wasEmpty = isListEmpty(previousList);
        boolean isNowEmpty = isListEmpty(list);
        if (wasEmpty && !isNowEmpty) {
            this.lastResponse = iResponse;
            ((VipMainFragment) this.view).showLoading();
            ((VipMainFragment) this.view).updateChannels(this.channelList);
            isFirstLoad = true;
        } else {
            if (!wasEmpty && !isNowEmpty) {
                this.lastResponse = iResponse;
                ((VipMainFragment) this.view).showLoading();
                ((VipMainFragment) this.view).updateChannels(this.channelList);
                // After a refresh the current page, if it is a VipPageFragment, is told to update
                // on the DOM thread; without an arch context no update is posted.
                VipMainFragment vipMainFragment = (VipMainFragment) this.view;
                Fragment currentFragment = vipMainFragment.pagerAdapter.getCurrentFragment();
                if (currentFragment instanceof VipPageFragment) {
                    ActivityContext archContext = vipMainFragment.archContext;
                    if (archContext != null) {
                        archContext.runOnDomThread(new SelectionPageUpdater(vipMainFragment, currentFragment));
                    }
                }
            } else if (wasEmpty || !isNowEmpty) {
                // Type 2 for a network error code and 5 otherwise, the same choice handleResponse
                // makes.
                if (MtopErrorClassifier.isNetworkError(iResponse.getRetCode())) {
                    LoadingView loadingView = ((VipMainFragment) this.view).loadingView;
                    if (loadingView != null) {
                        loadingView.setCurrentType(2);
                    }
                } else {
                    LoadingView loadingView = ((VipMainFragment) this.view).loadingView;
                    if (loadingView != null) {
                        loadingView.setCurrentType(5);
                    }
                }
            }
            isFirstLoad = false;
        }
        // Every tab flagged "checked" is selected in order, so with flags on tabs 1 and 3
        // selectTab runs for 1 then for 3.
        if (this.channelList != null) {
            for (int i = 0; i < this.channelList.size(); i++) {
                if (JsonUtil.getBoolean(this.channelList.get(i), "checked")) {
                    ((VipMainFragment) this.view).selectTab(i);
                }
            }
        }
        // The action jump runs only on a first load; otherwise, or with no action, the channel
        // index or cid from HomeParams picks the tab.
        if (!TextUtils.isEmpty(this.jumpHelper.getAction()) && isFirstLoad) {
            HomeParams jumpParams = this.jumpHelper;
            try {
                // The action is a JSON string whose "value" becomes the target handed to Nav; a
                // parse failure or missing "value" throws, is printed and is otherwise ignored.
                String targetUrl = JSON.parseObject(jumpParams.getAction()).get("value").toString();
                Context context = jumpParams.homeConfig.getContext();
                new Nav(context).k(targetUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            int size = this.channelList.size();
            HomeParams homeParams = this.jumpHelper;
            String channelIndex = homeParams.getChannelIndex();
            String cid = homeParams.getCid();
            boolean hasTarget = (TextUtils.isEmpty(channelIndex) && TextUtils.isEmpty(cid)) ? false : true;
            if (hasTarget) {
                HomeParams targetParams = this.jumpHelper;
                List<JSONObject> channels = this.channelList;
                // An explicit channel index wins over the cid.
                String targetIndex = targetParams.getChannelIndex();
                if (TextUtils.isEmpty(targetIndex)) {
                    String targetCid = targetParams.getCid();
                    // There is no break, so the last channel whose "nodeKey" matches the cid
                    // case-insensitively wins: cid "abc" matching tabs 2 and 5 gives "5".
                    for (int i = 0; i < channels.size(); i++) {
                        if (channels.get(i).getString("nodeKey").equalsIgnoreCase(targetCid)) {
                            targetIndex = String.valueOf(i);
                        }
                    }
                }
                try {
                    if (!TextUtils.isEmpty(targetIndex)) {
                        // A non-numeric index throws NumberFormatException, which is printed and
                        // rethrown as a RuntimeException in debug mode; an index outside 0 to
                        // size-1 is ignored.
                        int tabIndex = Integer.parseInt(targetIndex);
                        if (tabIndex >= 0 && tabIndex < size) {
                            ((VipMainFragment) targetParams.homeConfig).selectTab(tabIndex);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    if (DebugConfig.isDebugMode()) {
                        throw new RuntimeException("In jumpToTargetChannelByUrl, the params is error!");
                    }
                }
            }
        }
    }

    @Override // app.vip.mvp.contract.ComponentLifecycle
    public void onDestroy() {
    }

    @Override // app.vip.mvp.contract.ComponentLifecycle
    public void onRefresh2() {
        // Baselines are read before the receiver is registered so that later broadcasts compare
        // against the state at refresh time.
        this.ipLocationAllowed = RequestTimeStore.SingletonHolder.instance.isOverseas();
        this.adolescentMode = MiveFenManager.isAdolescentMode(this.view.getContext());
        // The IP location action is registered through the system registrar and the other three
        // actions through the action registrar.
        this.systemRegistrar.register(this.receiver, "com.youku.action.IP_LOCATION_CHANGED");
        this.actionRegistrar.register(this.receiver, "JUMP_TO_CHANNEL", "adolescent_mode_close_action", "adolescent_mode_open_action");
        LoadingView loadingView = ((VipMainFragment) this.view).loadingView;
        if (loadingView != null) {
            // Loading type 8 is set before the request is sent.
            loadingView.setCurrentType(8);
        }
        // A new builder is made on every refresh and must exist before requestChannels, which
        // builds from it.
        this.requestBuilder = new ChannelRequest(this);
        requestChannels();
    }

    /**
     * Routes one reply: a success goes to the DOM thread for parsing, anything else straight to
     * handleResponse on the UI thread via runOnUIThreadLocked.
     */
    public class ChannelResponseCallback implements ResponseListener {
        public final HomeChannelPresenter presenter;

        public ChannelResponseCallback(HomeChannelPresenter homeChannelPresenter) {
            this.presenter = homeChannelPresenter;
        }

        /**
         * Posted when the reply has no JSON body; it runs the same handleResponse as the other
         * error paths.
         */
        public class ShowEmptyErrorRunnable implements Runnable {
            public final ResponseProcessRunnable processor;

            public ShowEmptyErrorRunnable(ResponseProcessRunnable responseProcessRunnable) {
                this.processor = responseProcessRunnable;
            }

            @Override // java.lang.Runnable
            public void run() {
                HomeChannelPresenter.handleResponse(this.processor.callback.presenter, this.processor.response);
            }
        }

        /**
         * Posted when the unwrapped payload's "success" flag is false.
         */
        public class ShowErrorRunnable implements Runnable {
            public final ResponseProcessRunnable processor;

            public ShowErrorRunnable(ResponseProcessRunnable responseProcessRunnable) {
                this.processor = responseProcessRunnable;
            }

            @Override // java.lang.Runnable
            public void run() {
                HomeChannelPresenter.handleResponse(this.processor.callback.presenter, this.processor.response);
            }
        }

        @Override // cms.callback.ResponseListener
        public void onResponse(IResponse iResponse) {
            if (iResponse.isSuccess()) {
                this.presenter.activityContext.runOnDomThread(new ResponseProcessRunnable(this, iResponse));
            } else {
                this.presenter.activityContext.runOnUIThreadLocked(new ResponseErrorRunnable(this, iResponse));
            }
        }

        /**
         * Runs on the DOM thread: unwraps the JSON body under the same ms code that ChannelRequest
         * declares, parses the node into a channel list and posts it to the UI thread, so parsing
         * stays off the UI thread.
         */
        public class ResponseProcessRunnable implements Runnable {
            public final ChannelResponseCallback callback;
            public final IResponse response;

            public ResponseProcessRunnable(ChannelResponseCallback channelResponseCallback, IResponse iResponse) {
                this.callback = channelResponseCallback;
                this.response = iResponse;
            }

            @Override // java.lang.Runnable
            public void run() {
                JSONObject jsonObject = this.response.getJsonObject();
                if (jsonObject != null) {
                    JSONObject unwrapDataObject = VipActionHelper.unwrapDataObject(jsonObject, "2019061700");
                    if (JsonUtil.getBoolean(unwrapDataObject, "success")) {
                        this.callback.presenter.activityContext.runOnUIThreadLocked(new LoadChannelsOnUiRunnable(this, VipActionHelper.parseChannelList(VipActionHelper.parseNode(unwrapDataObject))));
                        return;
                    }
                    this.callback.presenter.activityContext.runOnUIThreadLocked(new ShowErrorRunnable(this));
                    return;
                }
                this.callback.presenter.activityContext.runOnUIThreadLocked(new ShowEmptyErrorRunnable(this));
            }

            /**
             * Carries the parsed list back to the UI thread, where applyChannels calls into the
             * fragment.
             */
            public class LoadChannelsOnUiRunnable implements Runnable {
                public final List<JSONObject> channels;
                public final ResponseProcessRunnable processor;

                public LoadChannelsOnUiRunnable(ResponseProcessRunnable responseProcessRunnable, List<JSONObject> list) {
                    this.processor = responseProcessRunnable;
                    this.channels = list;
                }

                @Override // java.lang.Runnable
                public void run() {
                    ResponseProcessRunnable responseProcessRunnable = this.processor;
                    responseProcessRunnable.callback.presenter.applyChannels(responseProcessRunnable.response, this.channels);
                }
            }
        }

        /**
         * UI-thread error path for replies whose isSuccess is false.
         */
        public class ResponseErrorRunnable implements Runnable {
            public final ChannelResponseCallback callback;
            public final IResponse response;

            public ResponseErrorRunnable(ChannelResponseCallback channelResponseCallback, IResponse iResponse) {
                this.callback = channelResponseCallback;
                this.response = iResponse;
            }

            @Override // java.lang.Runnable
            public void run() {
                HomeChannelPresenter.handleResponse(this.callback.presenter, this.response);
            }
        }
    }
}
