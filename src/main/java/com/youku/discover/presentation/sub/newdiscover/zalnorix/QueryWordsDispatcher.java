/*
 * Pushes fetched query words into the toolbar on the UI thread. It saves the first word to
 * preferences, so the next launch can show it before any fetch finishes. When the toolbar does not
 * exist yet, it leaves a BindQueryWordsTask on the activity for bindData() to run.
 */
package com.youku.discover.presentation.sub.newdiscover.zalnorix;

import discover.settings.DiscoverSettings;
import app.discover.query.data.model.QueryBean;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.discover.presentation.sub.newdiscover.zalnorix.view.toolbar.DiscoverToolBar;

import java.util.ArrayList;
import java.util.List;

public class QueryWordsDispatcher implements Runnable {
  public final NewDiscoverActivity activity;
  public final List queryBeans;

  public QueryWordsDispatcher(NewDiscoverActivity activity, List queryBeans) {
    this.activity = activity;
    this.queryBeans = queryBeans;
  }

  @Override public void run() {
    if (activity.discoverToolBar != null) {
      ArrayList<String> querys = new ArrayList<>();
      // Lists with fewer than two entries, null included, show only the default word and leave the
      // saved word unchanged.
      if (queryBeans != null && queryBeans.size() > 1) {
        MiscUtils.putString(
            DiscoverSettings.InstanceHolder.instance.mPreferencesHelper.getPreferences(),
            "new_discover_search_word",
            ((QueryBean) queryBeans.get(0)).word);
        for (QueryBean item : (List<QueryBean>) queryBeans) {
          querys.add(item.word);
        }
      } else {
        querys.add(activity.getResources().getString(
            R.string.yk_new_discover_default_query_word));
      }
      ((DiscoverToolBar) activity.discoverToolBar).setQueryList(querys);
    }else {
      // The toolbar is not created yet; bindData() runs this later.
      activity.bindQueryWords = new BindQueryWordsTask(this);
    }
  }
}
