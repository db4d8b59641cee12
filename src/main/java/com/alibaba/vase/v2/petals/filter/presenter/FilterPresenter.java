/*
 * Drives a filter bar component inside a feed page, choosing one item per filter row and telling
 * the page which items are chosen. On the first bind it takes initial choices from the model's
 * checked flags and from a "filter" query parameter on the launching intent, builds a short
 * summary title, binds the layout view and posts an "init_filter" event. Item clicks update
 * selectedIndexes and go through dispatchFilterClick, which rebuilds the flags and title and then
 * either runs a FilterComponentInsertTask or posts "click_filter". On channel pages that offer a
 * top float layout, a scroll listener moves the filter views between the list row and that layout
 * so the bar sticks while scrolled past. The presenter registers on the page event bus in init and
 * unregisters when the fragment is destroyed.
 */
package com.alibaba.vase.v2.petals.filter.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.vase.filter.task.FilterComponentInsertTask;
import app.core.data.feed.layout.ComponentAdapter;
import common.base.arch.util.ModuleTypeChecker;
import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import com.app.arch.host.ChannelPageHost;
import app.core.resource.util.DimenUtils;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.vase.v2.petals.filter.contract.FilterContract$Model;
import com.alibaba.vase.v2.petals.filter.contract.FilterContract$Presenter;
import com.alibaba.vase.v2.petals.filter.contract.FilterContract$View;
import com.alibaba.vase.v2.petals.filter.view.FilterLayoutView;
import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FilterPresenter extends AbsPresenter<FilterContract$Model<ComponentItem>, FilterContract$View, ComponentItem>
        implements FilterContract$Presenter<FilterContract$Model<ComponentItem>, ComponentItem> {
    /**
     * Adapter position of this component's render view, used as the scroll threshold for sticking;
     * stays -1 until the scroll listener finds a non-negative position.
     */
    public int stickyPosition = -1;
    /**
     * Item from the latest init; its page context supplies the launching intent and the bus for
     * "init_filter", and dispatchFilterClick posts "click_filter" through it.
     */
    public ComponentItem itemData = null;
    /**
     * Holds the summary of the chosen items; init and dispatchFilterClick rebuild it, and the
     * collapsed sticky bar shows it.
     */
    public String filterTitle = "筛选";// 标题
    /**
     * filterType-to-value pairs taken from the intent URI's "filter" parameter; init uses them to
     * pre-check items and to overwrite the chosen item's "value".
     */
    public HashMap<String, String> filterParams = new HashMap<>();

    /**
     * One entry per filter row holding the key of the chosen item in that row's map. It is
     * allocated only on the first init and then written by the click listener, so later inits keep
     * the user's choices.
     */
    public int[] selectedIndexes;

    public FilterPresenter(String modelClass, String viewClass, View renderView, IService service, String config) {
        super(modelClass, viewClass, renderView, service, config);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        // Pulls the feed adapter up by the dim_6 dimension, but only when the adapter is a
        // ComponentAdapter and a module component can be found for the item.
        if (item != null && item.getComponent() != null && item.getComponent().getAdapter() != null &&
                MiscUtils.getComponentAdapter(item) != null && MiscUtils.getComponentAdapter(item) instanceof ComponentAdapter
                && ModuleTypeChecker.findModuleComponent(item) != null) {
            ((ComponentAdapter) MiscUtils.getComponentAdapter(item)).offset = -DimenUtils.getDimen(mView.getRenderView().getContext(), R.dimen.dim_6);
        }

        // Marks the page as a filter page in the shared bundle, which other code reading that
        // bundle can see.
        item.getPageContext().getBundle().putBoolean("isFilterPage", true);
        this.itemData = item;

        // The isRegistered check keeps a repeated init from registering this presenter on the bus
        // twice.
        if (mData != null && mData.getPageContext() != null && mData.getPageContext().getEventBus() != null &&
                !mData.getPageContext().getEventBus().isRegistered(this)) {
            mData.getPageContext().getEventBus().register(this);
        }

        mView.getFilterLayoutView().setOnFilterItemClickListener(new FilterLayoutView.OnFilterItemClickListener() {
            @Override
            public void onFilterItemClick(int filterIndex, int itemIndex, BasicItemValue item) {
                // filterIndex picks the row and itemIndex the key inside that row; selectedIndexes
                // must already be sized to the model's row count.
                if (selectedIndexes[filterIndex] != itemIndex) {
                    selectedIndexes[filterIndex] = itemIndex;
                }
                dispatchFilterClick();
            }
        });
        // The collapsed title bar starts hidden; only the sticky branch of the scroll listener
        // shows it.
        mView.getFilterContainer().setVisibility(View.GONE);

        // All setup below runs once; later inits skip the URI parsing, the initial event and
        // adding another scroll listener.
        if (selectedIndexes == null) {
            ArrayList<Map<Integer, BasicItemValue>> filterItemDataList = mModel.getItemDataList();

            if (filterItemDataList != null) {
                if (itemData != null && itemData.getPageContext() != null && itemData.getPageContext().getActivity() != null &&
                        itemData.getPageContext().getActivity().getIntent() != null && itemData.getPageContext().getActivity().getIntent().getData() != null) {
                    Uri uri = itemData.getPageContext().getActivity().getIntent().getData();
                    if (uri != null) {
                        String filter = uri.getQueryParameter("filter");
                        if (!TextUtils.isEmpty(filter)) {
                            // Pairs are split on "|" and each pair on ":", so "sort:hot|area:cn"
                            // yields {sort=hot, area=cn}. A pair without exactly one colon, or
                            // with an empty side, is skipped.
                            String[] lv1Filters = filter.split("[|]");
                            for (int i = 0; i < lv1Filters.length; i++) {
                                String lv1Filter = lv1Filters[i];
                                if (!TextUtils.isEmpty(lv1Filter)) {
                                    String[] lv2Filters = lv1Filter.split(":");
                                    if (lv2Filters != null && lv2Filters.length == 2
                                            && !TextUtils.isEmpty(lv2Filters[0])
                                            && !TextUtils.isEmpty(lv2Filters[1])) {
                                        filterParams.put(lv2Filters[0], lv2Filters[1]);
                                    }
                                }
                            }
                        }
                    }
                }

                // In each row, the first item whose filterType has a URI value and whose data
                // "value" equals it is marked checked; break stops at that item. Flags already set
                // by the model are not cleared here.
                for (int i = 0; i < filterItemDataList.size(); i++) {
                    Map<Integer, BasicItemValue> map = filterItemDataList.get(i);
                    Set<Integer> keys = map.keySet();
                    for (Integer key : keys) {
                        if (map.get(key) != null && null != map.get(key).filterType
                                && filterParams != null
                                && !TextUtils.isEmpty(filterParams.get(map.get(key).filterType))
                                && map.get(key).getData() != null
                                && !TextUtils.isEmpty(map.get(key).getData().getString("value"))
                                && map.get(key).getData().getString("value").equals(filterParams.get(map.get(key).filterType))) {
                            map.get(key).isChecked = true;
                            break;
                        }
                    }
                }
            }
            filterTitle = "";
            selectedIndexes = new int[mModel.getItemDataList() != null ? mModel.getItemDataList().size() : 0];

            // Scans keys 0 to size-1 of each row and keeps the first checked key; a row with
            // nothing checked keeps the default 0. This assumes the row's keys run from 0 upward.
            for (int i = 0; i < mModel.getItemDataList().size(); i++) {
                int j = 0;

                ArrayList<Map<Integer, BasicItemValue>> dataList = mModel.getItemDataList();
                Map<Integer, BasicItemValue> data = dataList.get(i);

                while (j < data.size()) {
                    BasicItemValue item1 = data.get(j);
                    if (item1 != null && item1.isChecked) {
                        selectedIndexes[i] = j;
                        // A chosen item at key 0 adds nothing to the title; only chosen items past
                        // the first contribute.
                        if (j > 0) {
                            filterTitle += item1.title + "・";
                        }
                        break;
                    }
                    j++;
                }
                // When no row added anything, the last row's key-0 title is used, so the title
                // never ends up built from nothing while that item exists.
                if (i == mModel.getItemDataList().size() - 1) {
                    if (filterTitle.length() < 1) {
                        if (dataList.get(i) != null && dataList.get(i).get(0) != null) {
                            filterTitle += dataList.get(i).get(0).title + "・";
                        }
                    }
                }
            }

            // Each appended title ends with "・"; a result of one character or less falls back to
            // the default label.
            if (filterTitle.length() > 1) {
                filterTitle = MiscUtils.trimTail(filterTitle, 1, 0);
            } else {
                filterTitle = "筛选";
            }
            mView.getFilterLayoutView().bindData(mModel.getItemDataList(), mModel.getHideFilterList());
            if (null != selectedIndexes) {
                for (int i = 0; i < mModel.getItemDataList().size(); i++) {
                    mView.getFilterLayoutView().selectItem(i, selectedIndexes[i], true);
                }
            }

            Event event = new Event("init_filter");
            ArrayList<BasicItemValue> resultList = new ArrayList<>();
            for (int i = 0; i < mModel.getItemDataList().size(); i++) {
                // Takes the chosen item of each row. If the URI gave a value for that row's
                // filterType, it is written into the item's data even when no item matched it, so
                // the "init_filter" event carries the URI value.
                BasicItemValue filterItemData = mModel.getItemDataList().get(i).get(selectedIndexes[i]);
                if (filterItemData != null) {
                    resultList.add(filterItemData);
                    if (!TextUtils.isEmpty(filterParams.get(filterItemData.filterType)) && filterItemData.getData() != null) {
                        filterItemData.getData().put("value", filterParams.get(filterItemData.filterType));
                    }
                }
            }

            event.data = resultList;
            itemData.getPageContext().getEventBus().post(event);

            // Sticking is set up only on channel pages whose host fragment supplies a non-null top
            // float layout.
            if (item.getPageContext().getFragment() instanceof ChannelPageHost) {
                ViewGroup topFloatLayout = ((ChannelPageHost) item.getPageContext().getFragment()).getTopFloatLayout();
                if (topFloatLayout != null) {
                    MiscUtils.getRecyclerView(item).addOnScrollListener(new RecyclerView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // The flag defaults to "1", and this guard returns exactly when it is
                            // "0"; any other value, including "2", allows sticking.
                            if (!"2".equals(OrangeConfigImpl.a.a("channel_config", "filter_stick", "1"))
                                    && "0".equals(OrangeConfigImpl.a.a("channel_config", "filter_stick", "1"))) {
                                return;
                            }

                            // Stops for a finishing or destroyed activity or a detached fragment;
                            // an exception during these checks is only logged, and the scroll
                            // handling goes on.
                            try {
                                if (mData != null && mData.getPageContext() != null && mData.getPageContext().getFragment() != null &&
                                        mData.getPageContext().getFragment().getActivity() != null && (mData.getPageContext().getFragment().getActivity().isFinishing() || mData.getPageContext().getFragment().getActivity().isDestroyed())) {
                                    return;
                                }
                                if (mData != null && mData.getPageContext() != null && mData.getPageContext().getFragment() != null
                                        && !mData.getPageContext().getFragment().isAdded()) {
                                    return;
                                }
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                            // Sticking is not changed while the refresh layout is pulling or
                            // refreshing; a failure reading the state also stops this scroll
                            // event.
                            try {
                                if (mData.getPageContext().getFragment().getRefreshLayout().getState() != RefreshState.None) {
                                    return;
                                }
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                            // 如果不满足一定数量，不支持滚动吸顶效果
                            try {
                                // Looks at the last component of the container's last module; a
                                // cast or index failure also returns, so sticking needs that list
                                // to be readable.
                                IModule lastModule = (IModule) mData.getContainer().getModules().get(mData.getContainer().getModules().size() - 1);
                                if (((ModuleComponent) lastModule.getComponents().get(lastModule.getComponents().size() - 1)).getItems().size() < 6) {
                                    return;
                                }
                            } catch (Throwable e) {
                                if (DebugConfig.isDebug()) {
                                    e.printStackTrace();
                                }
                                return;
                            }
                            // 第一次拿到滚动到的positiion
                            if (stickyPosition < 0) {
                                // Stays negative and is looked up again on each scroll until the
                                // render view reports a position; after that it is kept for the
                                // life of the presenter.
                                stickyPosition = MiscUtils.getRecyclerView(mData).getChildLayoutPosition(mView.getRenderView());
                            }
                            if (topFloatLayout != null && stickyPosition >= 0) {
                                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > stickyPosition) {// 超过position以上,显示悬浮筛选条,本体移除filter region
                                    try {
                                        // Locks the list row to the filter's real height before
                                        // its children leave, so the rows below keep their place
                                        // while the bar floats.
                                        int height = mView.getFilterLayoutView().getRealHeight();
                                        ViewGroup.LayoutParams lp = mView.getRenderView().getLayoutParams();
                                        lp.height = height;
                                        mView.getRenderView().setLayoutParams(lp);

                                        ((ViewGroup) mView.getFilterLayoutView().getParent()).removeView(mView.getFilterLayoutView());
                                        ((ViewGroup) mView.getFilterContainer().getParent()).removeView(mView.getFilterContainer());
                                        topFloatLayout.setVisibility(View.VISIBLE);
                                        // Adding only into an empty float layout avoids duplicate
                                        // children. The container goes in first because
                                        // getChildAt(0) below must be the collapsed bar.
                                        if (topFloatLayout.getChildCount() == 0) {
                                            topFloatLayout.addView(mView.getFilterContainer());
                                            topFloatLayout.addView(mView.getFilterLayoutView());
                                        }
                                        Handler mainHandler = new Handler(Looper.getMainLooper());
                                        // When the float layout's measured width differs from the
                                        // screen width, it is forced to screen width 50 ms later
                                        // on the main looper, after the new children have been
                                        // laid out.
                                        if (topFloatLayout.getMeasuredWidth() != ViewUtils.getScreenWidth(mView.getFilterLayoutView().getContext())) {
                                            mainHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (topFloatLayout != null) {
                                                        ViewGroup.LayoutParams params = topFloatLayout.getLayoutParams();
                                                        params.width = ViewUtils.getScreenWidth(topFloatLayout.getContext());
                                                        topFloatLayout.setLayoutParams(params);

                                                        topFloatLayout.requestLayout();
                                                        topFloatLayout.invalidate();
                                                    }
                                                }
                                            }, 50);
                                        }
                                        // In the sticky state only the collapsed bar with the
                                        // summary title shows; the full filter rows stay hidden
                                        // until that bar is tapped.
                                        mView.getFilterContainer().setVisibility(View.VISIBLE);
                                        mView.setTitle(filterTitle);
                                        mView.reset();
                                        mView.getFilterLayoutView().setVisibility(View.GONE);
                                        topFloatLayout.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                mView.getFilterContainer().setVisibility(View.GONE);
                                                // Tapping the collapsed bar hides it, gives the
                                                // filter rows a dim_6 top padding and expands them
                                                // against the render view.
                                                mView.getFilterLayoutView().setPadding(0, DimenUtils.getDimen(v.getContext(), R.dimen.dim_6), 0, 0);
                                                mView.getFilterLayoutView().expandFilters(mView.getRenderView());
                                            }
                                        });
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                } else {// 往回滑动并找到了position,恢复.
                                    try {
                                        // Scrolling back to or above stickyPosition hides the
                                        // float layout and takes both views out of it.
                                        topFloatLayout.setVisibility(View.GONE);
                                        topFloatLayout.removeView(mView.getFilterContainer());
                                        topFloatLayout.removeView(mView.getFilterLayoutView());
                                        // Re-adds them only into an empty render view, in the same
                                        // order, so repeated scroll events while unstuck do not
                                        // add them twice. The height locked earlier is not reset
                                        // here.
                                        if (((ViewGroup) mView.getRenderView()).getChildCount() == 0) {
                                            ((ViewGroup) mView.getRenderView()).addView(mView.getFilterContainer());
                                            ((ViewGroup) mView.getRenderView()).addView(mView.getFilterLayoutView());
                                            mView.getFilterLayoutView().setPadding(0, 0, 0, 0);
                                            mView.getFilterLayoutView().setVisibility(View.VISIBLE);
                                            mView.getFilterContainer().setVisibility(View.GONE);
                                        }
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Pairs with the register call in init, so the bus drops this presenter when the page's
     * fragment is destroyed; a failure is only logged in debug builds.
     */
    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        try {
            mData.getPageContext().getEventBus().unregister(this);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(eventType = "kubus://refresh/notification/on_refresh")
    public void onRefresh(Event event) {

    }


    /**
     * Rebuilds the checked flags and title from selectedIndexes, then hands the chosen items to
     * the page. The listener calls it after each item click.
     */
    public void dispatchFilterClick() {
        ArrayList<BasicItemValue> resultList = new ArrayList<>();
        filterTitle = "";
        for (int i = 0; i < mModel.getItemDataList().size(); i++) {
            Map<Integer, BasicItemValue> data = mModel.getItemDataList().get(i);

            int j = 0;
            while (j < data.size()) {
                BasicItemValue item1 = data.get(j);

                // Unchecks keys before the chosen one and stops at it, so keys after the chosen
                // item keep their old flag. Keys are read from 0 upward, as in init.
                if (selectedIndexes[i] != j) {
                    item1.isChecked = false;
                    j++;
                } else {
                    item1.isChecked = true;
                    resultList.add(item1);
                    // Unlike init, the last row's key-0 item is always added when chosen. With
                    // choices [2, 0] and those items titled "A" and "B", the title becomes "A・B・"
                    // before trimming.
                    if (j > 0) {
                        filterTitle += item1.title + "・";
                    } else if (i == mModel.getItemDataList().size() - 1) {
                        filterTitle += item1.title + "・";
                    }
                    break;
                }
            }
        }
        if (filterTitle.length() > 1) {
            filterTitle = MiscUtils.trimTail(filterTitle, 1, 0);
        } else {
            filterTitle = "筛选";
        }
        try {
            // When the last component of the page container's last module has type 14058, the
            // chosen items go to a FilterComponentInsertTask on the DOM thread and no
            // "click_filter" event is posted.
            IModule lastModule = (IModule) mData.getPageContext().getPageContainer().getModules().get(mData.getPageContext().getPageContainer().getModules().size() - 1);
            if (((ModuleComponent) lastModule.getComponents().get(lastModule.getComponents().size() - 1)).getType() == 14058) {
                mData.getPageContext().runOnDomThread(new FilterComponentInsertTask(this, resultList));
                return;
            }
        } catch (Throwable e) {
            // Any failure while reading the module tree falls through to the event below.
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        // Default path: the chosen items, one per row, are posted as "click_filter" through the
        // item bound in init.
        Event event = new Event("click_filter");
        event.data = resultList;
        MiscUtils.postItemEvent(itemData, event);
    }
}
