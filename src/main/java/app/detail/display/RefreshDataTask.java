/*
 * Runs the refresh steps in a fixed order. It hands the video info to the continuous-play updater
 * and the activity helper, sets praise data, and pushes the bottom bar style and items into the
 * page config. It then retargets web tabs whose url changed, refreshes playback state and posts
 * global change events. Last, it queues the bottom bar, float-select and interests tasks. Every
 * step goes through host.fragment, so host and its fragment must be non-null.
 */
package app.detail.display;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.EventBus;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.newdetail.data.dto.DetailTabData;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.newdetail.ui.scenes.tablayout.LazyWebViewFragment;
import com.youku.onepage.service.praise.PraiseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import play.continuous.intent.CurrentVideoUpdater;
import app.detail.data.model.IntroAndFuncBarData;
import app.module.detail.playend.model.LikeDataImpl;
import app.detail.playend.DetailInfo;
import app.detail.data.DetailVideoInfo;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import detail.playerbridge.DetailPageComponents;
import detail.scenes.cmsfragment.ActivityStateController;
import app.detail.switches.DetailIntentParser;
import app.detail.tab.DetailTabPagerAdapter;
import app.detail.tab.TabLayoutPresenter;
import app.detail.tab.DetailTabController;
import app.detail.tab.TabLinkCollector;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import app.module.service.detail.info.LikeData;
import app.service.play.PlayQueueSource;
import app.lib.model.component.bottombar.BottomBarItem;
import app.log3.Logger2;
import app.core.service.lookup.TLogReporter;
import ad.weex.util.AdHelper;

/**
 * Applies freshly refreshed page data to the detail fragment reached through host.fragment: current
 * vid, praise state, bottom bar, web tabs, playback state and events. Later steps read pageData
 * without a null check.
 */
public class RefreshDataTask implements Runnable {
  public final DetailPlayerFragment.DataLoaderListener host;
  public final DetailPageData pageData;

  public RefreshDataTask(DetailPlayerFragment.DataLoaderListener host, DetailPageData pageData) {
    this.host = host;
    this.pageData = pageData;
  }

  @Override
  public void run() {
    if (DebugConfig.isDebugEnabled()) {
      Logger2.logVerbose("detail.DPF", "onGotRefreshData()");
    }
    DetailUtils.printLog("\u5c0f\u5237\u65b0\u6210\u529fonGotRefreshData()");
    // The page's continuous-play updater, registered by the page under CURR_VID_UPDATER.
    Object updater = TLogReporter.getService(host.fragment.getActivity(), TLogReporter.CURR_VID_UPDATER);
    // A missing service or one of another type gives null. A PlayQueueSource is assumed to be a
    // CurrentVideoUpdater in the cast below.
    PlayQueueSource currVidUpdater = updater instanceof PlayQueueSource ? (PlayQueueSource) updater : null;
    if (currVidUpdater != null && pageData != null) {
      ((CurrentVideoUpdater) currVidUpdater).setCmsVideoInfo(pageData.getVideoInfo());
    }
    host.fragment.getActivityHelper().parse(pageData.getVideoInfo());
    if (pageData.getVideoInfo() != null) {
      // Praise data exists only for DetailInfo instances. Other video info types skip praise
      // setup.
      LikeData likeData = pageData.getVideoInfo() instanceof DetailInfo ? ((DetailInfo) pageData.getVideoInfo()).likeData : null;
      if (likeData != null) {
        // The fragment's context must be an Activity for this cast.
        PraiseService praiseService = TLogReporter.getPraiseService((Activity) host.fragment.getContext());
        LikeDataImpl likeDataImpl = (LikeDataImpl) likeData;
        praiseService.initPraiseData(likeDataImpl.type,
                                     likeDataImpl.id,
                                     likeDataImpl.key);
      }
    }

    FragmentActivity activity = host.fragment.getActivity();
    IntroAndFuncBarData bottomBarData = pageData.getIntroAndFuncBarData();
    if (activity != null) {
      // Without bottom bar data, the style is reset to "" and the bar items to null, so values
      // from earlier data are not kept. A detached fragment skips this config update.
      if (bottomBarData == null) {
        app.detail.page.DetailPageConfig.of(activity).setDetailStyle("");
        app.detail.page.DetailPageConfig.of(activity).setFuncBarData(null);
      } else {
        ArrayList<BottomBarItem> barItemList = bottomBarData.barItems;
        String detailStyle = bottomBarData.style;
        app.detail.page.DetailPageConfig.of(activity).setDetailStyle(detailStyle);
        app.detail.page.DetailPageConfig.of(activity).setFuncBarData(barItemList);
      }
    }

    //刷新内部的网页tab
    TabLayoutPresenter btsp = (TabLayoutPresenter) ((DetailPageComponents) host.fragment.getPresenterProvider()).getNetworkController();
    DetailTabController tabLayoutView = btsp.tabState;
    ViewPager viewPager;
    PagerAdapter adapter;
    List<Fragment> list;
    // Fragments are collected only when the pager's adapter is a DetailTabPagerAdapter; any other
    // adapter leaves web tabs untouched.
    if (tabLayoutView != null && (viewPager = tabLayoutView.viewPager) != null
        && (adapter = viewPager.getAdapter()) != null && adapter instanceof DetailTabPagerAdapter) {
      list = ((DetailTabPagerAdapter) adapter).fragmentList;
    } else {
      list = null;
    }
    if (list != null && list.size() != 0) {
      DetailVideoInfo info = btsp.propertyProvider.getDetailVideoInfo();
      if (info != null) {
        TabLinkCollector collector = new TabLinkCollector(info.getTabConfig());
        List<TabLinkCollector.WebTabEntry> web1Entries = null;
        if (list.size() != 0) {
          web1Entries = new ArrayList<>(2);
          // Records each web fragment with its pager position. For example, a pager of [native,
          // web, web] gives entries at indexes 1 and 2.
          for (int i = 0, len = list.size(); i < len; i ++) {
            Fragment fragment = list.get(i);
            if (fragment instanceof LazyWebViewFragment) {
              TabLinkCollector.WebTabEntry entry = collector.new WebTabEntry();
              entry.webFragment = (LazyWebViewFragment) fragment;
              entry.index = i;
              web1Entries.add(entry);
            }
          }
        }
        if (web1Entries != null && web1Entries.size() != 0) {
          JSONObject tabConfig = collector.tabConfig;
          if (tabConfig != null) {
            List<DetailTabData> tabData = null;
            try {
              tabData = DetailUtils.createDetailTabDataList(tabConfig);
            } catch (Exception ignored) {
              // an unparsable tab config leaves the web tabs as they are
            }
            List<TabLinkCollector.TabDataEntry> web2Entries = null;
            if (tabData == null) {
              //nop
            } else {
              if (tabData.size() == 0) {
                web2Entries = null;
              } else {
                web2Entries = new ArrayList<>(2);
                for (int i = 0, len = tabData.size(); i < len; i ++) {
                  DetailTabData data = tabData.get(i);
                  String url = data.url;
                  //允许: h5 tab
                  boolean allow = !TextUtils.isEmpty(url) && !DetailIntentParser.isTabPage(url) && !AdHelper.isWeexUrl(url);
                  if (allow) {
                    TabLinkCollector.TabDataEntry tabDataEntry = collector.new TabDataEntry();
                    tabDataEntry.tabData = data;
                    tabDataEntry.index = i;
                    web2Entries.add(tabDataEntry);
                  }
                }
              }
            }
            if (web2Entries == null || web2Entries.size() == 0) {
              //nop
            } else {
              if (web1Entries.size() != 0) {
                for (int i = 0, len = web1Entries.size(); i < len; i ++) {
                  TabLinkCollector.WebTabEntry tabEntry = web1Entries.get(i);
                  // Pairs a web fragment with the tab data at the same position. For example, a
                  // web fragment at pager index 2 is matched only with tabData[2], and if that
                  // entry was filtered out, the fragment keeps its url.
                  int index = tabEntry.index;
                  TabLinkCollector.TabDataEntry found = null;
                  if (web2Entries.size() != 0) {
                    for (TabLinkCollector.TabDataEntry entry : web2Entries) {
                      if (entry.index == index) {
                        found = entry;
                        break;
                      }
                    }
                  }
                  if (found != null) {
                    String url1 = found.tabData.url;
                    String url2 = tabEntry.webFragment.url;
                    // url1 cannot be empty after the filter above; url2 may be null, which equals
                    // treats as different.
                    if (!url1.equals(url2)) {
                      LazyWebViewFragment webFragment = tabEntry.webFragment;
                      // The url field is updated in both cases, so later refreshes compare against
                      // the new url.
                      webFragment.url = url1;
                      // a hidden tab loads the new url once it is shown
                      if (webFragment.getUserVisibleHint()) {
                        tabEntry.webFragment.loadUrl(url1);
                      } else {
                        tabEntry.webFragment.pendingUrl = url1;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    ActivityStateController playbackController = (ActivityStateController) ((DetailPageComponents) host.fragment.getPresenterProvider()).getPlaybackController();
    // Runs after the tabs are retargeted and before the change events are posted.
    playbackController.refreshState();

    // Throws NullPointerException if the presenter provider has no main presenter, which stops the
    // remaining steps.
    Objects.requireNonNull((DetailMainPresenter) ((DetailPageComponents) host.fragment.getPresenterProvider()).getMainPresenter());

    EventBus eventBus = DetailUtil.getEventBus2(host.fragment);
    if (eventBus != null) {
      MiscUtils.postEvent("kubus://detailpage/notification/on_global_change", eventBus);
    }

    DetailPlayerFragment fragment = host.fragment;
    DetailPageData newData = pageData;
    BottomBarUpdateTask task = new BottomBarUpdateTask(fragment, newData, false);
    Activity activity2 = fragment.getActivity();
    if (activity2 != null) {
      // runOnUiThread runs the task at once when already on the UI thread and posts it otherwise.
      // A detached fragment skips the update.
      activity2.runOnUiThread(task);
    }

    DetailPlayerFragment fragment2 = host.fragment;
    FloatSelectRefreshTask floatTask = new FloatSelectRefreshTask(fragment2, false);
    Activity activity3 = fragment2.getActivity();
    if (activity3 != null) {
      activity3.runOnUiThread(floatTask);
    }

    //刷新插屏dsp广告开关
    host.fragment.dspEndJump = pageData.getDSPEndJump();

    DetailPlayerFragment fragment1 = host.fragment;
    fragment1.postEvent("kubus://detail/notification/global_data_change", null);
    Runnable task1 = new InterestsRefreshTask(fragment1);
    Handler handler = fragment1.mainHandler;
    if (handler != null) {
      // A zero delay still queues the task, so it runs only after the current main-thread message
      // finishes.
      handler.postDelayed(task1, 0L);
    }
  }
}
