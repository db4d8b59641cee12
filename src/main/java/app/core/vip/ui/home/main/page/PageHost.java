/*
 * Interface through which page code reaches a hosting page's list and refresh views, fragment,
 * channel data, event bus and resources, and learns of selection and visibility.
 */
package app.core.vip.ui.home.main.page;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.youku.kubus.EventBus;

public interface PageHost {

    void onPageSelected();

    RecyclerView getRecyclerView();

    RefreshLayout getRefreshLayout();

    Fragment getFragment();

    JSONObject getChannel();

    EventBus getEventBus();

    Resources getResources();

    boolean isVisibleToUser();
}
