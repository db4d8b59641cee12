/*
 * Hosts the discover landing page. It fills in missing link parameters, may paint a cached first
 * response, and then swaps in the network response, while a background fetch supplies rotating
 * search words for the toolbar. The cached and network responses meet through initResponse, the
 * loadRealFirstResponse runnable and isLoading. Touches are swallowed while isLoading is set, and
 * a 5-second timer clears it if the network response is late. onCreate fixes the order: parameters
 * first, then the cache load and word fetch, then super.onCreate, which creates the toolbar that
 * bindData fills. Tab switches, link re-entries and back presses drive page-view reporting, tab
 * navigation and refreshes of the selected page.
 */
package com.youku.discover.presentation.sub.newdiscover.zalnorix;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.node.page.ChannelPagerAdapter;
import app.channel.page.PagePresenter;
import app.node.header.holder.ImageHeaderHolder;
import app.node.header.holder.TabHolderBase;
import node.page.support.NodeUriParams;
import app.log3.DisplayUtil;
import app.home.arch.request.ResponseCallback;
import app.home.arch.request.cache.ResponseCacheManager;
import app.discover.util.DiscoverUtil;
import core.modules.configkit.remote.store.entry.ConfigStore;
import app.core.config.remote.gray.store.ConfigStoreHolder;
import discover.settings.DiscoverSettings;
import discover.newdiscover.ui.CacheHelper;
import discover.newdiscover.ui.CacheWriteTask;
import discover.newdiscover.ui.DiscoverTabBarController;
import discover.newdiscover.ui.PageConfig2;
import app.discover.query.QueryHost;
import app.discover.query.QueryState;
import app.discover.query.QueryFetcher;
import app.discover.query.data.model.QueryBean;
import app.discover.query.toolbar.contract.DiscoverToolBarView;
import app.log3.ViewUtils;
import app.feed.player.util.FeedPlayerUtils;
import activity.stack.BottomNavManager;
import activity.stack.MainPageNav;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.main.service.api.task.TaskScheduler;
import com.app.feed.channel.ChannelFragment;
import channel.pager.FragmentCacheAdapter;
import app.home.tabs.ChannelTabNode;
import app.core.stats.StatsReporter;
import app.core.immersive.ActivityStateChecker;
import app.core.resource.utils.ThemeManager2;
import app.core.theme.manager.ThemeManager4;
import app.evnelor.util.EvneLorUtils;
import app.unic.util.CollectionUtils;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.ut.mini.UTAnalytics;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.pom.property.Channel;
import com.youku.discover.presentation.sub.newdiscover.zalnorix.view.toolbar.DiscoverToolBar;
import com.youku.discover.presentation.sub.newdiscover.util.ActivityStackHelper;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.node.view.toolbar.NodeToolbar;
import com.youku.resource.widget.YKAutoScrollTextView;
import com.youku.shortvideo.landingpage.DynamicLandingActivity;
import com.youku.shortvideo.landingpage.view.DynamicTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewDiscoverActivity extends DynamicLandingActivity
    implements QueryHost {
  private static final String DEFAULT_PAGE_NAME =
      "page_a2hjrfindmovie_homepage";
  private static final String DEFAULT_PAGE_SPM = "a2hjr.findmovie_homepage";
  private static final String DEFAULT_MSCODE = "2019071900";
  private static final String DEFAULT_NODEKEY = "ZHAOPIAN";
  private static final String DEFAULT_BIZKEY = "PGC";
  private static final String REFRESH_TAB_ACTION =
      "kubus://home_bottom_nav/on_tab_click_to_refresh_by_type/SEARCH";

  /**
   * Decides whether a node key has a cached entry, and is handed to CacheWriteTask to store each
   * network response that may be cached.
   */
  private CacheHelper newDiscoverCacheHelper = new CacheHelper(this);
  /**
   * True from the moment the cached response is painted until the real response is applied or the
   * timeout fires; dispatchTouchEvent drops every touch while it is set.
   */
  private boolean isLoading;
  /**
   * Network response held back while the cached page is showing. It stays null if the response has
   * no checked tab content, which makes loadRealFirstResponse leave the cached page in place.
   */
  private IResponse initResponse;
  /**
   * Set when the cached response arrives before the network one, so that onResponse can apply the
   * network response as soon as it lands.
   */
  private Runnable loadRealFirstResponse;
  /**
   * Set by the 5-second timer. Afterwards onResponse ignores network responses that would have
   * replaced the cached page.
   */
  private boolean isTimeout;
  private QueryState presenter;
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Tracks which word indexes have already sent an exposure report, so each rotating word is
   * reported at most once per activity.
   */
  private SparseBooleanArray searchBarReportFlagCache =
      new SparseBooleanArray();

  DiscoverToolBarView discoverToolBar;
  /**
   * Latest fetched words. Toolbar click tags and text-change indexes are looked up in this list,
   * and both lookups are bounds-checked against it.
   */
  private List<QueryBean> queryBeans;
  /**
   * Pending binding, left by QueryWordsDispatcher when the words arrive before the toolbar exists.
   */
  Runnable bindQueryWords;
  /**
   * Holds one extParams bundle per tab key for tabs that had no cached fragment when a link asked
   * for them; getPageParams returns it by tag.
   */
  private Bundle pageParams = new Bundle();
  /**
   * Becomes true once a response carried activity node data. Until then page views count as an
   * empty page and reports carry isFake "true".
   */
  private boolean hasData = false;
  private boolean responsiveStateChanged;
  private boolean hasSpecifyTargetTab = false;
  private String hideTabBar = "0";
  /**
   * Index of the tab last counted for page views; -1 means no tab is selected, which makes
   * scheduleReportOnResume skip the per-tab report.
   */
  private int position;
  private PageConfig2 pageConfig = new PageConfig2();
  private String pageName;

  /**
   * Icon taken from the response when the toolbar did not exist yet; bindData uses it in place of
   * the theme default.
   */
  private String titleIconUrl;
  private String spmAB;

  /**
   * Must run before initUri, because initUri copies hideTabBar into links that lack it, so such
   * links get "1".
   */
  private void initNobelParams() {
    hideTabBar = "1";
  }

  /**
   * Rewrites the intent data so that nodeKey, mscode, bizKey and hideTabBar are always present.
   * For example, a link carrying only nodeKey=X gains the default mscode and bizKey and
   * hideTabBar=1. It then records whether the link names a target tab, which turns the entry cache
   * off.
   */
  private void initUri() {
    if (getIntent() == null) return;
    Uri uri = getIntent().getData();
    if (uri == null) {
      uri = Uri.parse(String.format(
          "videoapp://root/tab/findMovie?nodeKey=%s&mscode=%s&bizKey=%s&hideTabBar=%s",
          DEFAULT_NODEKEY, DEFAULT_MSCODE, DEFAULT_BIZKEY, hideTabBar));
      getIntent().setData(uri);
    } else {
      // Fill in the parameters the page needs when the incoming link lacks them.
      String nodeKey = uri.getQueryParameter("nodeKey");
      String mscode = uri.getQueryParameter("mscode");
      String bizKey = uri.getQueryParameter("bizKey");
      String hide = uri.getQueryParameter("hideTabBar");
      Uri.Builder builder = uri.buildUpon();
      if(TextUtils.isEmpty(nodeKey)) {
        builder.appendQueryParameter("nodeKey", DEFAULT_NODEKEY);
      }
      if(TextUtils.isEmpty(mscode)) {
        builder.appendQueryParameter("mscode", DEFAULT_MSCODE);
      }
      if(TextUtils.isEmpty(bizKey)) {
        builder.appendQueryParameter("bizKey", DEFAULT_BIZKEY);
      }
      if(TextUtils.isEmpty(hide)) {
        builder.appendQueryParameter("hideTabBar", hideTabBar);
      }
      getIntent().setData(builder.build());
    }

    // Read again because the intent data may have just been replaced by the defaulted or extended
    // link.
    uri = getIntent().getData();
    if (uri != null) {
      // A bizContext that holds JSON with a "selected" key counts as a target tab. Unparsable JSON
      // is printed and leaves the flag unchanged.
      String bizContext = uri.getQueryParameter("bizContext");
      if (bizContext != null) {
        try {
          JSONObject json = JSON.parseObject(bizContext);
          hasSpecifyTargetTab = json.containsKey("selected");
        }catch (Exception ignored) {
          ignored.printStackTrace();
        }
      }
      // A non-empty tabTag also counts as a target tab, whatever bizContext held.
      if (!TextUtils.isEmpty(uri.getQueryParameter("tabTag"))) {
        hasSpecifyTargetTab = true;
      }
    }
  }

  /**
   * The cached entry is shown only when caching applies, an entry exists for the node key, and the
   * gray switch is not "0". A missing switch value counts as enabled.
   */
  private boolean canShowEntryCache() {
    if (canUseCache()
        && newDiscoverCacheHelper.isCachedEntry(getQueryNodeKey())) {
      ConfigStore config = ConfigStoreHolder.GrayConfig.instance;
      config.ensureLoaded();
      return !"0".equals(
          (String) config.values.get("enable_new_discover_entry_cache"));
    }
    return false;
  }

  private String getQueryNodeKey() {
    if (getIntent() == null || getIntent().getData() == null) return null;

    return getIntent().getData().getQueryParameter("nodeKey");
  }

  /**
   * Caching applies only to the default node key, and only when the link does not ask for a
   * specific tab, since a cached page would open on the wrong tab.
   */
  private boolean canUseCache() {
    return "ZHAOPIAN".equals(getQueryNodeKey())
        && !hasSpecifyTargetTab;
  }

  // Shows the cached entry page first and blocks touches until the real response is applied.
  private void loadLocalData() {
    // Does nothing unless the cached entry may be shown, so isLoading stays false and touches work
    // normally.
    if (!canShowEntryCache()) return;

    ResponseCallback callback = new ResponseCallback() {
      @Override public void onResponse(IResponse response) {
        // Set before the cached response is painted, so the user cannot interact with a page that
        // is about to be replaced.
        isLoading = true;
        onFirstResponse(response);

        // The handoff runs on the UI handler. If the network response is already held it is
        // applied now; otherwise a runnable is left for onResponse to trigger.
        getActivityContext().getUIHandler().post(new Runnable() {
          @Override public void run() {
            if (initResponse != null) {
              loadRealFirstResponse();
            } else {
              loadRealFirstResponse = new Runnable() {
                @Override public void run() {
                  loadRealFirstResponse();
                }
              };
            }
          }
        });
      }

      @Override public void onFilter(IResponse response) {}
    };
    ResponseCacheManager.getInstance(newDiscoverCacheHelper.context)
        .load(3410204089021090801L, callback);
  }

  /**
   * The call order matters. The link must be completed before loadLocalData reads its nodeKey, and
   * the word fetch starts before the views are built. bindData runs after super.onCreate because
   * the toolbar is created during it through createNodeToolbar.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    ActivityStackHelper.getInstance().register(
        this, "videoapp://root/tab/findMovie");

    initNobelParams();
    initUri();
    loadLocalData();

    // The presenter must exist before preInit, which hands it to the IO fetch task.
    presenter = new QueryState(this);
    preInit();

    super.onCreate(savedInstanceState);
    overridePendingTransition(0, 0);

    initNavBar();
    initTheme();
    // Applies any words or icon that arrived before the toolbar existed, and installs the toolbar
    // listeners.
    bindData();

    register();
    // Starts the 5-second limit on how long the cached page may block touches.
    timeoutJob();
    addUTGlobalProperty(null);
  }

  /**
   * Takes the source from the argument, or from the node parser when the argument is null, and
   * falls back to "navigation". The result becomes the global tracker property for later events.
   */
  private void addUTGlobalProperty(String sourceFromOnCreated) {
    String source = sourceFromOnCreated;

    if (source == null) {
      NodeUriParams nodeParams = getNodeParser();
      if(nodeParams!= null){
        source = nodeParams.getSource();
      }
    }

    if (source == null) source = "navigation";
    if(!"navigation".equals(source)){
      UTAnalytics.getInstance().getDefaultTracker()
              .setGlobalProperty("source4findmovie_utsdk", source);
    } else{
      UTAnalytics.getInstance().getDefaultTracker()
              .setGlobalProperty("source4findmovie_utsdk", "navigation");
    }

  }

  private void bindData() {
    // Runs the binding left by QueryWordsDispatcher when the words arrived earlier; that binding
    // posts the list to the UI thread again.
    if (bindQueryWords != null) {
      bindQueryWords.run();
    }

    if (discoverToolBar != null) {
      String defaultIcon =
          ThemeManager4.accountInfo.useDarkIcon()
          ? "https://cdn.example/imgextra/i4/O1CN0130uWFr1CAMhOQbcQH_!!6000000000040-2-tps-162-69.png"
          : "https://cdn.example/imgextra/i4/O1CN01WvYcpN1HRNUQrUjnI_!!6000000000754-2-tps-162-69.png";
      // A response icon stored by onFirstResponse wins over the theme-dependent default.
      String titleIconUrl =
          NewDiscoverActivity.this.titleIconUrl == null
          ? defaultIcon
          : NewDiscoverActivity.this.titleIconUrl;
      ((DiscoverToolBar) discoverToolBar).setTitleIcon(titleIconUrl);

      ((DiscoverToolBar) discoverToolBar).setLogo(
          "https://cdn.example/imgextra/i4/O1CN01vZJe321d6EkELMOQo_!!6000000003686-2-tps-423-120.png");

      // Shows the first word saved by an earlier run until the fetched list replaces it, or the
      // built-in default word when nothing was saved.
      String oldQueryWord =
          DiscoverSettings.InstanceHolder.instance.mPreferencesHelper.getPreferences()
              .getString("new_discover_search_word", null);
      if (oldQueryWord != null) {
        ((DiscoverToolBar) discoverToolBar).setQueryWord(oldQueryWord);
      } else {
        ((DiscoverToolBar) discoverToolBar).setQueryWord(
            getResources().getString(R.string.yk_new_discover_default_query_word));
      }
      ((DiscoverToolBar) discoverToolBar).setOnSearchClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          // The tag of the clicked view is read as an index into queryBeans. Clicks without an
          // Integer tag, or with an index out of range, are not reported.
          if (view.getTag() instanceof Integer) {
            int i = (int) view.getTag();
            if (queryBeans != null && i < queryBeans.size() && i >= 0) {
              onSearchClick(queryBeans.get(i));
            }
          }
        }
      });
      ((DiscoverToolBar) discoverToolBar).setOnTextChangeListener(
          new YKAutoScrollTextView.OnTextChangeListener() {
            @Override
            public void onTextChange(int index) {
              // Reports exposure only the first time a given index scrolls into view; later
              // rotations back to the same word send nothing.
              if (!searchBarReportFlagCache.get(index) && queryBeans != null
                  && index < queryBeans.size() && index >= 0) {
                searchBarReportFlagCache.put(index, true);

                QueryBean queryBean = queryBeans.get(index);
                if (queryBean != null) {
                  reportSearchBar(queryBean.trackInfo, true);
                }
              }
            }
          });
    }
  }

  /**
   * Runs on the main looper after 5000 ms. If loading is still active it releases the touch block
   * and applies whatever network response is held, possibly none.
   */
  private void timeoutJob() {
    mainHandler.postDelayed(new Runnable() {
      @Override public void run() {
        isTimeout = true;
        // isTimeout is set even when the timer ends early, so onResponse drops any late network
        // response for the rest of the activity's life.
        if (isDestroyed() || isFinishing() || !isLoading) return;

        isLoading = false;
        loadRealFirstResponse();
      }
    }, 5000);
  }

  /**
   * Applies a held, successful network response. When pages already exist from the cached data, it
   * first marks the response so that the node handler only refreshes the top area. In every case
   * it clears the held response and the loading flag.
   */
  private void loadRealFirstResponse() {
    if (initResponse != null && initResponse.isSuccess()) {
      if (getContentViewDelegate() == null
          || getContentViewDelegate().pagePresenter == null) {
        onFirstResponse(initResponse);
      } else {
        // Pages already exist from the cached data, so only the top area gets updated.
        setInterceptTag2Level(initResponse);
        onFirstResponse(initResponse);
      }
      // Cleared so that a later call, from the timer or the runnable, does not apply the same
      // response twice.
      initResponse = null;
    }
    isLoading = false;
  }

  /**
   * Puts intercept "1" at data → <mscode> → data → data of the response JSON. handleDataOnUIThread
   * checks this marker to route the node to updateTopUI. Any missing level throws, and the
   * exception is printed and ignored.
   */
  private void setInterceptTag2Level(IResponse response) {
    try {
      JSONObject responseJO = response.getJsonObject();
      JSONObject dataAll = responseJO.getJSONObject("data");
      JSONObject dataLevel0 = dataAll.getJSONObject(getNodeParser().getMscode());
      JSONObject dataLevel1 = dataLevel0.getJSONObject("data");
      JSONObject dataLevel2 = dataLevel1.getJSONObject("data");
      dataLevel2.put("intercept", "1");
    } catch (Exception ignored) {
      ignored.printStackTrace();
    }
  }

  /**
   * Hands the response to the base class, then reads the activity node's icon and report fields.
   * The icon comes from darkIconImg when dark icons are in use and from iconImg otherwise.
   */
  private void onFirstResponse(IResponse response) {
    super.onResponse(response);
    if (activityNode != null && activityNode.getData() != null) {
      hasData = true;
      final String iconUrl =
          ThemeManager4.accountInfo.useDarkIcon()
          ? activityNode.getData().getString("darkIconImg")
          : activityNode.getData().getString("iconImg");
      // An empty icon URL leaves the current icon untouched.
      if (!TextUtils.isEmpty(iconUrl)) {
        if (discoverToolBar != null) {
          runOnUiThread(new Runnable() {
            @Override public void run() {
              ((DiscoverToolBar) discoverToolBar).setTitleIcon(iconUrl);
            }
          });
        } else {
          // The toolbar is not built yet, so the URL is kept for bindData to apply.
          titleIconUrl = iconUrl;
        }
      }

      // Page SPM and page name are read from the report object of the node data.
      spmAB = (String)app.core.data.path.JsonHelper.getStringByPath(activityNode.getData(),
          "report.spmAB");
      pageName = (String)app.core.data.path.JsonHelper.getStringByPath(activityNode.getData(),
          "report.pageName");
    }
  }

  /**
   * With caching enabled and an entry present, the network response is held for the cached page
   * handoff instead of being painted at once. Without an entry it is painted directly. In both
   * cases it is written to the cache on an IO task.
   */
  @Override public void onResponse(IResponse response) {
    if (canUseCache()) {
      ConfigStore config = ConfigStoreHolder.GrayConfig.instance;
      config.ensureLoaded();
      if (!"0".equals(
          (String) config.values.get("enable_new_discover_entry_cache"))) {
        if (!newDiscoverCacheHelper.isCachedEntry(getQueryNodeKey())) {
          onFirstResponse(response);
        } else {
          // After the timeout the response is neither shown nor written to the cache.
          if (isTimeout) {
            return;
          }
          // Kept until the cached page is shown, then applied by loadRealFirstResponse().
          initResponse = DiscoverUtil.hasCheckedTabContent(response) ? response : null;
          // The cached response arrived first and left this runnable, so the held response is
          // applied now.
          if (loadRealFirstResponse != null) {
            loadRealFirstResponse.run();
          }
        }
        String queryNodeKey = getQueryNodeKey();
        TaskScheduler.execute("NewDiscover", "saveCache", TaskType.IO,
            Priority.NORMAL,
            new CacheWriteTask(newDiscoverCacheHelper, response, queryNodeKey));
        // The return keeps the response from also reaching onFirstResponse below.
        return;
      }
    }
    onFirstResponse(response);
  }

  private void initTheme() {
    DisplayUtil.setStatusBarColor(getWindow(), 0, 0.0F);
    setStatusBarBgColor();
  }

  /**
   * Logged-in users get the secondary background colour and everyone else the grouped background
   * colour.
   */
  @Override public int getDefaultBackgroundColor() {
    if (LoginHelper.isLoggedIn()) {
      return ThemeManager2.getColor("ykn_secondaryBackground");
    } else {
      return ThemeManager2.getColor("ykn_primaryGroupedBackground");
    }
  }

  private void setStatusBarBgColor() {
    Window window = getWindow();
    window.setStatusBarColor(Color.TRANSPARENT);
  }

  private void initNavBar() {
    setNarBar();
  }

  /**
   * Starts the query-word fetch on an IO thread at immediate priority; the results reach
   * setQueryWords through the presenter.
   */
  private void preInit() {
    TaskScheduler.execute("NewDiscover", "getQueryWords", TaskType.IO,
        Priority.IMMEDIATE, new QueryFetcher(presenter));
  }

  @Override public PagePresenter createPagePresenter() {
    return new ChannelTabNode(this);
  }

  /**
   * The status bar uses light content when dark icons are not in use.
   */
  @Override public void onResume() {
    super.onResume();
    ActivityStateChecker.setLightStatusBar(
        this, !ThemeManager4.accountInfo.useDarkIcon());
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    navigate2TargetPage(intent);
    // The source parameter of the new link, if any, replaces the tracker's global source.
    addUTGlobalProperty(intent != null && intent.getData() != null ? intent.getData().getQueryParameter("source") : null);
  }

  @Override
  public void onResponsiveLayout(Configuration configuration, int screenSize, boolean changed) {
    super.onResponsiveLayout(configuration, screenSize, changed);
    if (changed) {
      // Kept set from now on, so every later page selection sends the pager's touch reset.
      responsiveStateChanged = true;
    }
  }

  @Override public void onStop() {
    super.onStop();
    if (presenter != null) {
      // Fetches again only when the presenter reports explicitly that no words were found; a null
      // value means the outcome is not known yet.
      Boolean hasQueryWords = presenter.hasQueryWords;
      if (hasQueryWords != null && !hasQueryWords) {
        TaskScheduler.execute("NewDiscover", "getQueryWords", TaskType.IO,
            Priority.IMMEDIATE, new QueryFetcher(presenter));
      }
    }
  }

  private void onSearchClick(QueryBean queryBean) {
    if (queryBean != null) {
      reportSearchBar(queryBean.trackInfo, false);
    }
  }

  /**
   * Exposure reports go through reportNetEvent and clicks through reportClick. Both use the SPM
   * DEFAULT_PAGE_SPM + ".home.search", the track info of the word, and a page name built from
   * DEFAULT_PAGE_NAME and "HOME.SEARCH".
   */
  private void reportSearchBar(String trackInfo, boolean isExpose) {
    HashMap<String, String> args = MiscUtils.mapOf(1,
        "spm", DEFAULT_PAGE_SPM + ".home.search", "track_info", trackInfo);

    String utPage = MiscUtils.newStringBuilder(DEFAULT_PAGE_NAME, "_")
                        .append("home.search".toUpperCase())
                        .toString();
    if (isExpose) {
      FeedPlayerUtils.reportNetEvent(DEFAULT_PAGE_NAME, utPage, args);
    } else {
      StatsReporter.reportClick(DEFAULT_PAGE_NAME, utPage, args);
    }
  }

  // Switches to the tab named by the "tabTag" parameter of a new intent.
  private void navigate2TargetPage(Intent intent) {
    // Navigation needs the tab-bar controller that setContentView installs; with any other
    // delegate the intent is ignored.
    if (!(mContentViewDelegate instanceof DiscoverTabBarController)) return;
    String tabTag = null;
    boolean hasExparm = false;
    if (intent != null && intent.getData() != null) {
      tabTag = intent.getData().getQueryParameter("tabTag");
      hasExparm = intent.getData().getQueryParameter("extParams") != null;
    }
    // Without a tabTag there is nothing to switch to.
    if (TextUtils.isEmpty(tabTag)) return;

    boolean find = false;
    // True when the pager adapter already holds a fragment for this tab key. Such a fragment gets
    // the intent directly instead of reading stored parameters.
    boolean cacheHit = false;

    PagePresenter pagePresenter =
        ((DiscoverTabBarController)mContentViewDelegate).pagePresenter;
    if (pagePresenter instanceof ChannelTabNode) {
      ChannelTabNode node = (ChannelTabNode)pagePresenter;
      TabHolderBase baseTabContainerHolder = node.headerHolder;
      if (baseTabContainerHolder != null
          && ((ImageHeaderHolder)baseTabContainerHolder).viewPager != null
          && ((ImageHeaderHolder)baseTabContainerHolder).viewPager.getAdapter()
              != null) {
        PagerAdapter pagerAdapter = ((ImageHeaderHolder)baseTabContainerHolder)
                                        .viewPager.getAdapter();
        if (pagerAdapter instanceof FragmentCacheAdapter
            && ((FragmentCacheAdapter)pagerAdapter).fragmentsByKey.get(tabTag)
                != null) {
          cacheHit = true;
        }
      }
    }

    // A tab whose fragment does not exist yet gets its extParams through pageParams, keyed by
    // tabTag, for getPageParams to return.
    if (!cacheHit && hasExparm) {
      Bundle bundle = new Bundle();
      pageParams.putBundle(tabTag, bundle);
      bundle.putString("extParams",
          intent.getData().getQueryParameter("extParams"));
    }

    pagePresenter =
        ((DiscoverTabBarController)mContentViewDelegate).pagePresenter;
    if (pagePresenter instanceof ChannelTabNode) {
      ChannelTabNode node = (ChannelTabNode)pagePresenter;
      TabHolderBase baseTabContainerHolder = node.headerHolder;
      if (baseTabContainerHolder != null && node.pagerAdapter != null
          && ((ImageHeaderHolder)baseTabContainerHolder).viewPager != null) {
        int tabCount = node.pagerAdapter.getCount();
        int destTab = -1;
        // Finds the first tab whose nodeKey equals tabTag. For example, with tabs [A, B, C] and
        // tabTag "B" the pager moves to index 1; with no match nothing moves.
        for (int i = 0; i < tabCount; ++i) {
          Channel tab = node.pagerAdapter.getData(i);
          if (tab != null && TextUtils.equals(tab.nodeKey, tabTag)) {
            destTab = i;
            break;
          }
        }
        if (destTab != -1) {
          ((ImageHeaderHolder)(baseTabContainerHolder))
              .viewPager.setCurrentItem(destTab);
          find = true;
        }
      }
    }

    if (find) {
      // Only a cached fragment is forwarded the intent; a newly created one reads pageParams
      // instead.
      if (cacheHit) {
        // An already created page receives the new intent itself.
        mainHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            // Read 200 ms after setCurrentItem, so the current fragment is the one the pager was
            // switched to.
            if (getCurrentFragment() instanceof ChannelFragment) {
              ((ChannelFragment)getCurrentFragment()).onNewIntent(intent);
            }
          }
        }, 200);
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    EvneLorUtils.fixContextUiMode(this);
    DynamicTabLayout dynamicTabLayout =
        (DynamicTabLayout)findViewById(R.id.tab_layout);
    if (dynamicTabLayout != null) {
      List<Channel> channelList = dynamicTabLayout.channels;
      if (channelList != null) {
        // Recomputed for the new configuration: tabs that fill the width get a MATCH_PARENT
        // container, otherwise WRAP_CONTENT. This is done before the base class handles the
        // change.
        boolean changed = dynamicTabLayout.isFillWidth(channelList);
        if (changed) {
          dynamicTabLayout.tabContainer.getLayoutParams().width =
              ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
          dynamicTabLayout.tabContainer.getLayoutParams().width =
              ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dynamicTabLayout.setFillWidth(changed);
      }
    }
    // Runs after the tab layout fix, so the base class handles the change with the updated
    // container width.
    super.onConfigurationChanged(newConfig);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    unRegister();
  }

  /**
   * shouldReportPVForTab always returns true here, so the per-tab branch always runs. The
   * activity-level page view is sent only for the empty page, through
   * updateActivityPvStatistic4EmptyPage.
   */
  @Override public void scheduleReportOnResume() {
    StatsReporter.reportResume(this);
    if (!hasData) {
      updateActivityPvStatistic4EmptyPage();
    }
    if (!shouldReportPVForTab()) {
      updateActivityPvStatistic();
    } else {
      // A position of -1 means no tab is selected, so there is no fragment to count.
      if (mContentViewDelegate == null || position <= -1) return;
      Fragment fragment = mContentViewDelegate.getCurrentFragment();
      if (fragment instanceof GenericFragment) {
        ((GenericFragment)fragment).updatePvStatics();
      }
    }
  }

  /**
   * Updates the current fragment's page-view statistics before the pause is reported.
   */
  @Override public void scheduleReportOnPause() {
    if (!shouldReportPVForTab()) {
      updateActivityPvStatistic();
    } else {
      Fragment fragment = mContentViewDelegate.getCurrentFragment();
      if (fragment instanceof GenericFragment) {
        ((GenericFragment)fragment).updatePvStatics();
      }
    }
    StatsReporter.reportPause(this);
  }

  @Override public void scheduleReportOnCreate() {
    StatsReporter.reportCreate(this);
  }

  /**
   * Calls the base implementation directly, because the override below always returns early while
   * per-tab reporting is on.
   */
  private void updateActivityPvStatistic4EmptyPage() {
    super.updateActivityPvStatistic();
  }

  @Override
  public void updateActivityPvStatistic() {
    // Per-tab reporting is always on, so this override never reports at the activity level.
    if (shouldReportPVForTab()) return;

    super.updateActivityPvStatistic();
  }

  /**
   * Reports page-view changes first, then applies the pager touch reset if the layout has changed.
   */
  @Override public void onPageSelected(int position) {
    adapterTabPageUTReport(position);
    adapterViewPager4ResponsiveDevice();
  }

  /**
   * Posts NODE_PAGE_SELECTED to the activity bus and to the current page's bus.
   *
   * @param position
   */
  public void sendOnPageSelectedEvent(int position) {
    try {
      Event selectEvent = new Event("NODE_PAGE_SELECTED");
      // The event data is the selected index. The same event object goes to the activity bus and
      // to the bus of the current page, and errors are only printed.
      selectEvent.data = position;
      getActivityContext().getEventBus().post(selectEvent);

      Fragment currentFragment = getContentViewDelegate().getCurrentFragment();
      if (currentFragment instanceof GenericFragment) {
        GenericFragment gf = (GenericFragment) currentFragment;
        gf.getPageContext().getEventBus().post(selectEvent);
      }
    } catch (Throwable tx) {
      tx.printStackTrace();
    }
  }

  /**
   * Constant true, which fixes the branch taken by every reporting method above.
   */
  @Override public boolean shouldReportPVForTab() {
    return true;
  }

  // After a responsive layout change, a synthetic down/cancel pair resets the pager's touch state.
  private void adapterViewPager4ResponsiveDevice() {
    if (!responsiveStateChanged) return;

    ViewPager viewPager = (ViewPager)findViewById(R.id.view_pager);
    if (viewPager == null) return;

    // A down event followed by a cancel event at half the pager's x and y coordinates, so any
    // partial drag is abandoned without a page change.
    viewPager.dispatchTouchEvent(MotionEvent.obtain(
        SystemClock.uptimeMillis() /* downTime */,
        SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
        viewPager.getX() / 2, viewPager.getY() / 2, 0));
    viewPager.dispatchTouchEvent(MotionEvent.obtain(
        SystemClock.uptimeMillis() /* downTime */,
        SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL,
        viewPager.getX() / 2, viewPager.getY() / 2, 0));
  }

  /**
   * Closes page-view counting for the previous tab and opens it for the new one. For example,
   * moving from 0 to 2 pauses fragment 0, resumes fragment 2 and sets position to 2. The selection
   * event is posted in every case.
   */
  private void adapterTabPageUTReport(int targetPosition) {
    // -1 only resets the tracked position and sends no event.
    if (targetPosition == -1) {
      position = targetPosition;
      return;
    }

    // Reselecting the current tab changes no statistics but still posts the selection event.
    if (position != targetPosition && shouldReportPVForTab()
        && getContentViewDelegate() != null) {
      Fragment fragment =
          getContentViewDelegate().getFragment(position);
      if (fragment instanceof GenericFragment) {
        ((GenericFragment)fragment).updatePvStatics();
        StatsReporter.reportPause(this);
      }

      try {
        PagePresenter pagePresenter =
            getContentViewDelegate().pagePresenter;
        fragment = pagePresenter != null
            ? pagePresenter.getFragment(targetPosition)
            : null;
        if (fragment instanceof GenericFragment) {
          StatsReporter.reportResume(this);
          ((GenericFragment)fragment).updatePvStatics();
        }
      } catch (Exception e) {
        // Failures in looking up the new fragment are printed only when debug config is enabled;
        // position is still updated afterwards.
        if (DebugConfig.isEnabled()) {
          e.printStackTrace();
        }
      }
      position = targetPosition;
    }
    sendOnPageSelectedEvent(targetPosition);
  }

  /**
   * While the cached page waits for the real response, every touch is consumed here and never
   * reaches the views.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (isLoading) {
      return true;
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * No layout is inflated. The tab-bar controller is attached instead, and the page is marked as
   * created.
   */
  @Override public void setContentView(int layoutResID) {
    mContentViewDelegate = new DiscoverTabBarController();
    mContentViewDelegate.attach(this);
    mContentViewDelegate.stateFlag = true;
    mPageCreated = true;
  }

  /**
   * Adds the page-mode setting as "gray" and the customDebug flag to every request.
   */
  @Override public void setCustomRequestParams(Bundle data) {
    super.setCustomRequestParams(data);
    data.putString("gray", String.valueOf(DiscoverUtil.getPageModeSetting()));
    data.putBoolean("customDebug", true);
  }

  /**
   * Reuses one FragmentCacheAdapter for the activity's lifetime; navigate2TargetPage relies on
   * this type to look up cached fragments by tab key.
   */
  @Override public ChannelPagerAdapter createViewPagerAdapter() {
    FragmentCacheAdapter mAdapter =
        (FragmentCacheAdapter)mViewPagerAdapter;
    if (mAdapter == null) {
      mAdapter = new FragmentCacheAdapter(getSupportFragmentManager());
      mAdapter.playerFactory = getOneFeedPlayerFactory();
      mAdapter.setNodeParser(getNodeParser());
      mViewPagerAdapter = mAdapter;
    }
    return mAdapter;
  }

  /**
   * The stored reference lets bindData and QueryWordsDispatcher tell whether the toolbar exists
   * yet.
   */
  @Override public NodeToolbar createNodeToolbar(ViewGroup parent) {
    DiscoverToolBar bar = new DiscoverToolBar(parent.getContext());
    discoverToolBar = bar;
    return bar;
  }

  /**
   * The list is stored at once for the click and exposure lookups; the toolbar update goes through
   * runOnUiThread, so callers on any thread are handled.
   */
  @Override public void setQueryWords(List<QueryBean> queryBeanList) {
    this.queryBeans = queryBeanList;
    runOnUiThread(new QueryWordsDispatcher(this, queryBeanList));
  }

  @Override public PageConfig2 getPageConfig() {
    return pageConfig;
  }

  /**
   * Returns null for tabs that never received extParams.
   */
  @Override public Bundle getPageParams(String tag) {
    return pageParams.getBundle(tag);
  }

  private void setNarBar() {
    try {
      BottomNavManager.getInstance().setupNavBar(this);
      BottomNavManager.getInstance().setNavBarVisible(true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Subscribes onTabRefresh to the bottom navigation bus; unRegister in onDestroy undoes it.
   * Failures are only printed.
   */
  public void register() {
    try {
      BottomNavManager.getInstance().bottomNav.getEventBus().register(this);
    } catch (Exception ignored) {
      ignored.printStackTrace();
    }
  }

  public void unRegister() {
    try {
      BottomNavManager.getInstance().bottomNav.getEventBus().unregister(this);
      ActivityStackHelper.getInstance().unregister(this);
    } catch (Exception ignored) {
      ignored.printStackTrace();
    }
  }

  /**
   * A repeat tap on the bottom tab, filtered for fast clicks, scrolls the current page to the top
   * and refreshes it.
   */
  @Subscribe(eventType = REFRESH_TAB_ACTION) public void onTabRefresh(Event event) {
    if (ViewUtils.isFastClick()) return;

    toRefreshSelectedPage();
  }

  /**
   * The current fragment is assumed to be a GenericFragment. It is scrolled to position 0 before
   * autoRefresh starts.
   */
  private void toRefreshSelectedPage() {
    if (getContentViewDelegate() == null
        || getContentViewDelegate().pagePresenter == null
        || getContentViewDelegate().pagePresenter.getCurrentFragment()
            == null) {
      return;
    }
    ((GenericFragment)getContentViewDelegate()
            .pagePresenter.getCurrentFragment())
        .getRecyclerView()
        .scrollToPosition(0);
    ((GenericFragment)getContentViewDelegate()
            .pagePresenter.getCurrentFragment())
        .autoRefresh();
  }

  /**
   * Nodes marked with intercept "1" by setInterceptTag2Level only refresh the top UI, which keeps
   * the pages built from the cache. Other nodes pass the source down and take the normal path.
   */
  @Override public void handleDataOnUIThread(Node node) {
    if (node != null && node.getData() != null &&
        "1".equals(node.getData().get("intercept"))){
      updateTopUI(node);
      return;
    }
    passLocalTag(node);
    super.handleDataOnUIThread(node);
  }

  private Node getSelectNode(Node parentNode) {
    try {
      // The selected child index is the second value of the pair built from the node and the page
      // URI; an index past the children list, or any exception, yields null.
      int selectPos = (Integer) DebugModule.buildChannelList(
          parentNode, getNodeParser().getUriString()).second;
      List<Node> children = parentNode.children;
      if (children != null && children.size() > selectPos) {
        Node selectNode = parentNode.children.get(selectPos);
        return  selectNode;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Copies the parent's "source" into the selected child's data, so the selected tab receives the
   * same source value.
   */
  private void passLocalTag(Node parentNode) {
    try {
      Node selectNode = getSelectNode(parentNode);
      if (selectNode != null) {
        selectNode.getData().put("source",
            parentNode.getData().get("source"));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Posted to the UI handler, so onDataSuccess runs after the current call returns.
   */
  private void updateTopUI(final Node parentNode) {
    getActivityContext().getUIHandler().post(new Runnable() {
      @Override public void run() {
        onDataSuccess(parentNode);
      }
    });
  }

  /**
   * Falls back to DEFAULT_PAGE_NAME when the base class has no page name.
   */
  @Override public String getRealPageName() {
    String realPageName = super.getRealPageName();
    if (TextUtils.isEmpty(realPageName)) {
      return DEFAULT_PAGE_NAME;
    }
    return realPageName;
  }

  /**
   * When the current page's refresh layout is idle, back first scrolls it to the top and refreshes
   * it, and the main page navigation then handles the press.
   */
  @Override public void onBackPressed() {
    if (isBackPressHelperIntercept()) {
      return;
    }

    Fragment fragment = getCurrentFragment();
    if (fragment instanceof GenericFragment) {
      GenericFragment gf = (GenericFragment)fragment;
      if (gf.getRefreshLayout() != null &&
          gf.getRefreshLayout().getState() == RefreshState.None) {
        toRefreshSelectedPage();
      }
    }

    MainPageNav.handleBackPress(this);
  }

  /**
   * isFake stays "true" until a response with activity node data has arrived.
   */
  @Override public Map<String, String> getReportExtraArgs() {
    Map<String, String> extraArgs = super.getReportExtraArgs();
    if (extraArgs == null) {
      extraArgs = new HashMap<>();
    }

    if (!hasData) {
      extraArgs.put("isFake", "true");
    } else {
      extraArgs.put("isFake", "false");
    }

    return extraArgs;
  }

  @Override public String getPageSpm() {
    String spm = super.getPageSpm();
    if (TextUtils.isEmpty(spm)) {
      spm = DEFAULT_PAGE_SPM;
    }
    return spm;
  }

  /**
   * The UI-mode fix is applied on every call, and any error is printed so that resources are still
   * returned.
   */
  @Override public Resources getResources() {
    Resources resources = super.getResources();
    try {
      EvneLorUtils.fixResourcesUiMode(resources);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return resources;
  }

  /**
   * Every activity started from here opens without a transition animation.
   */
  @Override public void startActivity(Intent intent) {
    super.startActivity(intent);
    overridePendingTransition(0, 0);
  }

  /**
   * Empty overrides, so entering and leaving this page play no animation.
   */
  @Override public void performEnterAnimation() {}

  @Override public void performExitAnimation() {}
}
