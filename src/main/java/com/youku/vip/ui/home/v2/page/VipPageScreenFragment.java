/*
 * Hosts a node-based list page for a VIP channel screen, whose requests carry the filter choices
 * the user has clicked. "click_filter" events on the page event bus add entries to filterParams.
 * getBizContextOfParams turns those entries into the bizContext value, which both
 * generateRequestBuilder and updateRequestParams use. onAttach reads the arguments, onCreate adds
 * the visibility helper as a lifecycle observer, and onCreateView sizes the top view, registers
 * with the shared HomeTabDispatcher and builds the header presenter. onViewCreated binds the views
 * and refreshes the presenters, and onDestroyView undoes all of this. The helper calls back into
 * onVisible and onInVisible, which switch exposure tracking and page-view reporting on and off.
 */
package com.youku.vip.ui.home.v2.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import core.modules.statusbar.ActivityStateChecker;
import app.core.arch.RequestBuilder;
import app.core.arch.page.support.ConfigManager2;
import app.core.stats.StatsReporter;
import app.task.util.AppUtils2;
import vip.ui.base.mvp.BasePresenter2;
import vip.ui.base.mvp.BaseModel2;
import app.vip.center.FragmentVisibilityHelper;
import app.vip.center.HomeTabDispatcher;
import app.core.vip.ui.home.main.page.PageHost;
import app.vip.channel.style.ChannelStylePresenter;
import app.vip.channel.style.VipHeaderPresenter;
import app.vip.home.adapter.HomeChannelPresenter;
import app.vip.mvp.contract.BundleViewCallback;
import app.vip.mvp.contract.ComponentLifecycle;
import app.columbus.request.BasicRequestBuilder;
import vip.action.VipActionHelper;
import vip.report.PageViewReporter;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.ut.mini.UTAnalytics;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.basic.creator.ChannelModuleCreator;
import com.youku.basic.pom.property.Channel;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.app.NodeFragment;
import com.youku.node.creator.LoadMoreComponentCreator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VipPageScreenFragment extends NodeFragment implements PageHost, HomeTabDispatcher.HomeTabListener, FragmentVisibilityHelper.VisibilityCallback {
    public View rootView;
    public HomeTabDispatcher listenerManager;
    public ChannelStylePresenter presenter;
   public Context context;
    /**
     * Observes the fragment lifecycle and receives user-visible hints. Its dispatchedVisible flag
     * backs isVisibleToUser, and once onCreateView sets the callback it calls onVisible and
     * onInVisible.
     */
    public FragmentVisibilityHelper mVisibleHelper = new FragmentVisibilityHelper();
    public int mChannelPos = 0;
    public JSONObject channelParam;
    public boolean isViewPagerMode = true;
    /**
     * Maps each filter type to its selected value. Entries stay across clicks, and a later click
     * on the same type overwrites the earlier value. The map is read whenever bizContext is built.
     */
    public JSONObject filterParams = new JSONObject();

    @Subscribe(
            eventType = {"click_filter"},
            threadMode = ThreadMode.MAIN
    )
    public void clickFilter(Event event) {
        // event.data must be an ArrayList, or the cast throws ClassCastException.
        Iterator iterator = ((ArrayList)event.data).iterator();

        while(true) {
            BasicItemValue value;
            // The two inner loops skip null items and items whose data is null before any key is
            // read.
            do {
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    value = (BasicItemValue)iterator.next();
                } while(value == null);
            } while(value.getData() == null);

            final String filterType = value.getData().getString("filterType");
            // Items without a filterType are ignored. A missing or empty value is stored as "", so
            // the type is still sent with an empty value.
            if (filterType != null) {
                String filterValue;
                if (!TextUtils.isEmpty(value.getData().getString("value"))) {
                    filterValue = value.getData().getString("value");
                } else {
                    filterValue = "";
                }

                this.filterParams.put(filterType, filterValue);
            }
        }
    }
    /**
     * Both lists are filled by VipHeaderPresenter.create and driven through the fragment
     * lifecycle. onDestroyView releases and clears them.
     */
    public final List<ComponentLifecycle<BundleViewCallback>> mPresenters = new ArrayList();
    public final List<BundleViewCallback> mViews = new ArrayList();

    public void createViewsAndPresenters(List<BundleViewCallback> views, List<ComponentLifecycle<BundleViewCallback>> presenters) {
        // The header presenter is created when none exists yet or when onDestroyView has cleared
        // the lists. Otherwise both lists are left untouched.
        if (this.presenter == null || presenters.isEmpty()) {
            // onPageSelected dereferences this field, so it must be set before a page selection
            // arrives.
            this.presenter = VipHeaderPresenter.create(this, views, presenters);
        }

    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        return new BasicRequestBuilder(getPageContext()) {
            @Override
            public String getApiName() {
                return "mtop.youku.columbus.gateway.new.execute";
            }

            @Override
            public String getMsCode() {
                return "2019061700";
            }

            @Override
            public void addBizParams(JSONObject params) {
                // Assumes the fragment has arguments; if getArguments() returned null this would
                // throw. The current filter selection is read at the moment the request parameters
                // are added.
                params.put("nodeKey", VipPageScreenFragment.this.getArguments().getString("nodeKey"));
                params.put("bizContext", VipPageScreenFragment.this.getBizContextOfParams());
                params.put("bizKey", HomeChannelPresenter.getBizKey());
            }

            @Override
            public void onRequestBuilt() {
                // Records the API name in the request context's concurrent map, but only when both
                // the context and the map exist.
                if (this.context != null && this.context.getConcurrentMap() != null) {
                    this.context.getConcurrentMap().put("apiName", "mtop.youku.columbus.gateway.new.execute");
                }

            }
        };
    }


    /**
     * Each filter entry ends with "|", and the last character is dropped before the result is
     * stored under "filterParam". With no filters the string stays "", the key is left out, and
     * the result is an empty JSON object.
     */
    public String getBizContextOfParams() {
        String filterParam = "";
        for (String filterType : this.filterParams.keySet()) {
            filterParam = MiscUtils.appendWithSeparator(filterParam, filterType, ":").append(this.filterParams.getString(filterType)).append("|").toString();
        }

        JSONObject json = new JSONObject();
        if (filterParam.length() > 1) {
            json.put("filterParam", filterParam.substring(0, filterParam.length() - 1));
        }

        return json.toJSONString();
    }

    @Override
    public JSONObject getChannel() {
        return this.channelParam;
    }

   @Override
   public EventBus getEventBus() {
        return this.getPageContext().getEventBus();
    }

    @Override
    public FragmentVisibilityHelper getHelper() {
        return this.mVisibleHelper;
    }


    public JSONObject getJsonParamByKey(String key) {
        try {
            // Returns null when the argument is absent, is not a JSONObject, or reading it throws.
            if (this.getArguments() != null && this.getArguments().containsKey(key)) {
                Serializable serializableExtra = this.getArguments().getSerializable(key);
                if (serializableExtra instanceof JSONObject) {
                    return (JSONObject)serializableExtra;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.vip_fragment_screen;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.recycler_view;
    }

    @Override
    public int getRefreshLayoutResId() {
        return R.id.refresh_layout;
    }

    @Override
    public ViewGroup getTopFloatLayout() {
        // Before the view exists, or after onDestroyView, callers get a detached FrameLayout
        // instead of null.
        return this.rootView != null ? (ViewGroup)this.rootView.findViewById(R.id.float_layout_stub) : new FrameLayout(this.getContext());
    }

    @Override
    public void initConfigManager() {
       super.initConfigManager();
        // Group 1 maps the two listed type keys to one shared ChannelModuleCreator. Group 2 maps
        // the three listed footer type keys to one LoadMoreComponentCreator.
        ConfigManager2.CreatorGroup creatorMap = this.mConfigManager.getCreatorMap(1);
        ChannelModuleCreator channelModuleCreator = new ChannelModuleCreator(this.getDataAdapter());
        creatorMap.creators.put(0, channelModuleCreator);
        creatorMap.creators.put(10004, channelModuleCreator);
        LoadMoreComponentCreator loadMoreComponentCreator = new LoadMoreComponentCreator();
        ConfigManager2.CreatorGroup footerCreatorMap = this.mConfigManager.getCreatorMap(2);
        footerCreatorMap.creators.put(14001, loadMoreComponentCreator);
        footerCreatorMap.creators.put(14002, loadMoreComponentCreator);
        footerCreatorMap.creators.put(17503, loadMoreComponentCreator);
    }

    @Override
    public boolean isVisibleToUser() {
        return this.mVisibleHelper.dispatchedVisible;
    }

    @Override
    public void onAttach(Context context) {
        try {
            super.onAttach(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Turns off the base page-state manager when one exists.
        if (this.mPageStateManager != null) { this.mPageStateManager.enabled = false; }

        this.context = context;
        Bundle arg = this.getArguments();
        if (arg != null) {
            if (arg.containsKey("channelPos")) {
                this.mChannelPos = arg.getInt("channelPos");
            }

            if (arg.containsKey("IS_VIEWPAGER_MODE")) {
                // Overrides the default of true only when the key is present.
                this.isViewPagerMode = arg.getBoolean("IS_VIEWPAGER_MODE", true);
            }
        }

        // May be null. It is returned by getChannel and passed to the page-view reporter in
        // onVisible.
        this.channelParam = this.getJsonParamByKey("channel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        this.getLifecycle().addObserver(this.mVisibleHelper);
        // The helper's initialized flag follows view-pager mode.
        if (this.isViewPagerMode) {
            this.mVisibleHelper.initialized = true;
        } else {
            this.mVisibleHelper.initialized = false;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The top view's height is set to the 44 dimension resource, plus the status bar height
        // when the status bar is translucent. For example, a 132 px dimension with a 72 px status
        // bar gives 204.
        View topMovieView = this.rootView.findViewById(R.id.vip_top_movie_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)topMovieView.getLayoutParams();
        int height;
        if (this.rootView != null && this.rootView.getResources() != null) {
            height = this.rootView.getResources().getDimensionPixelOffset(R.dimen.resource_size_44);
            if (ActivityStateChecker.isTranslucentStatusBar()) {
                height += VipActionHelper.getStatusBarHeight();
            }
        } else {
            height = 0;
        }
        params.height = height;
        topMovieView.setLayoutParams(params);
        // The callback is set here, so visibility callbacks reach onVisible and onInVisible only
        // after the view is created.
        this.mVisibleHelper.setCallback(this);
        this.listenerManager = HomeTabDispatcher.SingletonHolder.instance;
        // The dispatcher is shared by all instances. The contains check keeps a recreated view
        // from registering the same fragment twice.
        if (!this.listenerManager.listeners.contains(this)) {
            this.listenerManager.listeners.add(this);
        }
        // Presenters are created here, after inflation, so that onViewCreated can bind and refresh
        // them.
        this.createViewsAndPresenters(this.mViews, this.mPresenters);
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // Removes the observer that onCreate added.
        this.getLifecycle().removeObserver(this.mVisibleHelper);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // First unregisters from the dispatcher and notifies presenters and views, then runs the
        // base teardown. After that it releases BasePresenter2 and BaseModel2 instances and clears
        // both lists. The cleared presenter list lets createViewsAndPresenters build a new header
        // presenter when the view is recreated.
        if (this.listenerManager != null) {
            this.listenerManager.listeners.remove(this);
        }
        for (ComponentLifecycle<BundleViewCallback> componentPresenter : this.mPresenters) {
            componentPresenter.onShow();
        }
        for (BundleViewCallback viewCallback : this.mViews) {
            viewCallback.onReady();
        }
        super.onDestroyView();
        for (ComponentLifecycle<BundleViewCallback> componentPresenter : this.mPresenters) {
            if (componentPresenter instanceof BasePresenter2) {
                ((BasePresenter2) componentPresenter).release();
            }
        }
        for (BundleViewCallback viewCallback : this.mViews) {
            if (viewCallback instanceof BaseModel2) {
                ((BaseModel2) viewCallback).release();
            }
        }
        this.mPresenters.clear();
        this.mViews.clear();
        // With rootView null, getTopFloatLayout returns a fresh FrameLayout.
        this.rootView = null;
    }

    @Override
    public void onDetach() {
        try {
            // Any exception from the base onDetach is printed and swallowed, as in onAttach.
            super.onDetach();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInVisible() {
       this.isFragmentVisible = false;
        YKTrackerManager.Holder.INSTANCE.onRootViewInvisible(this.getRootView());
       }

    @Override
    public void onPageSelected() {
        // Relies on presenter having been created in onCreateView.
        this.presenter.refreshNavStyle(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before presenters are refreshed, so presenters work against views that
        // are already bound.
        Iterator iterator = this.mViews.iterator();

        while(iterator.hasNext()) {
            BundleViewCallback viewCallback = (BundleViewCallback)iterator.next();
            viewCallback.bindView(view, savedInstanceState);
        }

        iterator = this.mPresenters.iterator();

        while(iterator.hasNext()) {
            ComponentLifecycle<BundleViewCallback> presenter = (ComponentLifecycle)iterator.next();
            presenter.onRefresh2();
        }

    }

    @Override
    public void onVisible() {
          this.isFragmentVisible = true;
        YKTrackerManager.Holder.INSTANCE.onRootViewVisible(this.getRootView());

        // Reports a page appearance to the stats reporter and the UT tracker. Page-view data is
        // also set using the channel JSON, which may be null.
        StatsReporter.onPageAppear(this.getActivity());
        UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(this.getActivity());
        PageViewReporter.SingletonHolder.INSTANCE.setFragmentPVData2(this.getActivity(), this.getChannel());

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the hint to the helper, which decides whether to call onVisible or onInVisible.
        if (this.mVisibleHelper != null) {
            this.mVisibleHelper.setUserVisibleHint2(isVisibleToUser);
        }

    }

    @Override
    public void updatePvStatics() {
    }

    @Override
    public void updateRequestParams(String requestUri, Channel channel) {
        // Parameters parsed from the URI are stored as they are. Otherwise, with a channel, a
        // bundle holding bizContext and an optional session is stored, and the API name and ms
        // code are written into the arguments. Because bizContext is always put, that bundle is
        // never empty. Without a channel, RequestParams is cleared.
        Bundle bundle = AppUtils2.parseUriBundle(requestUri);
        if (bundle == null || bundle.isEmpty()) {
            if (channel != null) {
                bundle = new Bundle();
                bundle.putString("bizContext", this.getBizContextOfParams());
                if (!TextUtils.isEmpty(channel.session)) {
                    bundle.putString("session", channel.session);
                }

                this.getPageContext().getBundle().putBundle("RequestParams", bundle.isEmpty() ? null : bundle);
                this.getArguments().putString("apiName", "mtop.youku.columbus.gateway.new.execute");
                this.getArguments().putString("msCode", "2019061700");
            } else {
                this.getPageContext().getBundle().putBundle("RequestParams", null);
            }
        } else {
            this.getPageContext().getBundle().putBundle("RequestParams", bundle);
        }
         
    }

    @Override
    public void onClickHomeTab() {
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
