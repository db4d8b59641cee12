/*
 * Hosts the multi-screen experiment panel. It inflates a root layout chosen by the fold-hover
 * state, then builds a MultiScreenExpPresenter and a HalfViewController that shows second-level
 * pages in a right-side half panel through the child FragmentManager. After that it acts on kubus
 * events on the main thread: open and close events show or hide the half panel, tab-data events
 * push new tabs into the presenter's adapters and hide the bottom empty view, and the exit event
 * shows that view again. It registers on the bus in onViewCreated and unregisters in onDestroy.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.debug.api.config.DebugConfig;
import app.player.util.PlayerHelper;
import stats.animation.MultiScreenUtils;
import app.multiscreen.business.MultiScreenFlowTracker;
import multiscreen.exp.ui.MultiScreenTabAdapter;
import multiscreen.exp.data.MultiScreenExpDataManager;
import multiscreen.halfview.HalfViewController;
import multiscreen.halfview.HalfViewListener;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 实验版的多屏 Fragment
 *
 */
public class MultiScreenExpFragment extends Fragment implements HalfViewListener {

    public static final int DEFAULT_VALUE = 0;
    public MultiScreenExpPresenter presenter;
    public FragmentManager childFragmentManager;
    public PlayerContext playerContext;
    public EventBus eventBus;
    // 列表容器
    public View viewPagerContainer;
    // 右侧半屏容器的控制器
    public HalfViewController rightHalfController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view;
        // The layout is picked once per view creation; a later change in hover state does not swap
        // it until the view is created again.
        if (MultiScreenExpDataManager.isFoldScreenHovered()) {
            view = inflater.inflate(R.layout.multi_screen_business_flod_exp_root, container,
                    false);
        } else {
            view = inflater.inflate(R.layout.multi_screen_business_exp_root, container,
                    false);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments the fragment never registers on the bus and builds no presenter or
        // controller, so it gets no events and onDestroy skips clearing the shared data.
        if (bundle != null) {
            if (eventBus != null) {
                eventBus.register(this);
            }
            halfLayout = view.findViewById(R.id.layout_multi_screen_half);
            viewPagerContainer = view.findViewById(R.id.layout_viewpager_container);

            //[统一] 为多屏全屏下 二级页中的半屏容器，声明一个二级页 FragmentManager，便于管理半屏的二级页
            childFragmentManager = getChildFragmentManager();

            // An existing controller is kept rather than replaced, and the fragment is its
            // listener for half-panel callbacks.
            if (rightHalfController == null) {
                rightHalfController = new HalfViewController(halfLayout, childFragmentManager);
                rightHalfController.listener = this;
            }
            presenter = new MultiScreenExpPresenter(getActivity(), view, bundle,
                    childFragmentManager, playerContext, rightHalfController);
        }
        // This lookup sits outside the argument check, so the empty view is found even when no
        // presenter exists.
        emptyView = view.findViewById(R.id.layout_empty_view_exp_root);
    }

    /**
     * 右侧布局最外层布局
     */
    public View halfLayout;

    /**
     * 捕捉收起 “二级页半屏” 事件
     */
    @Subscribe(eventType = "kubus://multiscreen/request/close_right_half", priority = 1, threadMode = ThreadMode.MAIN)
    public void closeRightHalfEvent(Event event) {
        // Closing never creates a controller; with none there is nothing to hide.
        if (rightHalfController == null) {
            return;
        }

        rightHalfController.hideRightHalf();
    }

    /**
     * 捕捉展开 “二级页半屏” 事件
     */
    @Subscribe(eventType = "kubus://multiscreen/request/open_right_half", priority = 1, threadMode = ThreadMode.MAIN)
    public void openRightHalfEvent(Event event) {
        if (event.data == null) {
            return;
        }

        //半屏控制器为空时重新创建
        if (rightHalfController == null) {
            // Unlike the close path, opening builds the controller on demand from the halfLayout
            // and child manager set in onViewCreated.
            rightHalfController = new HalfViewController(halfLayout, childFragmentManager);
            rightHalfController.listener = this;
        }

        try {
            // The data must be a Map; any other type throws a ClassCastException, which the catch
            // below takes, so the event is dropped.
            Map<String, Object> dataMap = (Map) event.data;
            String title = (String) dataMap.get("title");
            //二级页
            Fragment fragment = null;
            // In debug builds a missing or non-Fragment entry throws, but inside this try, so the
            // catch prints it; in release builds fragment stays null and the check below reports
            // and returns.
            if (dataMap.containsKey("fragment")) {
                if (dataMap.get("fragment") instanceof Fragment) {
                    fragment = (Fragment) dataMap.get("fragment");
                } else {
                    if (DebugConfig.isDebug()) {
                        throw new IllegalStateException("Fragment type error！！");
                    }
                }
            } else {
                if (DebugConfig.isDebug()) {
                    throw new NullPointerException("Fragment is empty！！");
                }
            }

            //fragment参数 bundle
            Bundle bundle = null;
            // The bundle is optional; a missing key or a value of another type leaves it null and
            // the page is still shown.
            if (dataMap.containsKey("bundle")) {

                Object obj = dataMap.get("bundle");
                if (obj instanceof Bundle) {
                    bundle = (Bundle) obj;
                }
            }

            if (null == fragment) {
                PlayerHelper.reportMultiScreenConsume("需要展示的二级页 fragment 为空！");
                return;
            }

            //显示二级页
            rightHalfController.showRightHalf(title, fragment, bundle);

        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These lifecycle overrides only call the superclass and log a message; they change no state.
     */
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        PlayerHelper.reportMultiScreenConsume("右侧 Fragment，onHiddenChanged()：" + isHidden);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        PlayerHelper.reportMultiScreenConsume(
                "右侧 Fragment，setUserVisibleHint()：" + isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        PlayerHelper.reportMultiScreenConsume("右侧 Fragment，onResume()：");
    }


    @Override
    public void onDestroy() {
        // The shared tab data is cleared only if this fragment built a presenter, that is, if it
        // was created with arguments.
        if (presenter != null) {
            PlayerHelper.reportMultiScreenConsume("右侧 MultiScreenExpPresenter，onDestroy()");
            MultiScreenExpDataManager.getInstance().clearData();
        }
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        super.onDestroy();
        PlayerHelper.reportMultiScreenConsume("右侧 Fragment，onDestroy()");
    }

    @Subscribe(eventType = "kubus://multiscreen/data/multi_screen_exp_tab", priority = 1, threadMode = ThreadMode.MAIN)
    public void onTabDataEvent(Event event) {

        //进入多屏时的数据更新消息
        if (event != null && event.data != null && presenter != null && ModeManager.isInMultiScreenMode(this.playerContext)) {
            PlayerHelper.reportMultiScreenConsume("收到 Tab 数据更新事件");
            //更新最新数据
            List tabList = (List) event.data;
            try {
                // A null or empty tab list skips the whole refresh, so the current tabs stay.
                if (presenter.pagerAdapter != null && presenter.tabLayout != null && tabList != null && !tabList.isEmpty()) {
                    // presenter.tabsChanged is read right after this call, before the lists are
                    // replaced, so the check runs against the old tabs.
                    presenter.checkTabsChanged(tabList);
                    // 需要重置时，重置选中状态并收起右侧半屏
                    if (presenter.tabsChanged) {
                        presenter.pagerAdapter.dataChanged = true;
                        // Clearing extra makes this refresh count as a first one, so
                        // updateSearchTab is skipped below.
                        presenter.extra = null;
                        HalfViewController halfController = presenter.callback;
                        if (halfController != null) {
                            halfController.hideRightHalf();
                        }
                    }
                    // Refills the presenter's list in place, so any holder of that same list
                    // object sees the new tabs.
                    presenter.tabModels.clear();
                    presenter.tabModels.addAll(tabList);
                    MultiScreenTabAdapter tabAdapter = presenter.pagerAdapter;
                    ArrayList newTabs = presenter.tabModels;
                    // This empties the adapter's old list object, then replaces it with a copy.
                    // Later edits to presenter.tabModels do not reach the adapter.
                    tabAdapter.tabModels.clear();
                    tabAdapter.tabModels = new ArrayList<>(newTabs);
                    tabAdapter.notifyDataSetChanged();
                    RecyclerView.Adapter pageAdapter = presenter.foldTabAdapter;
                    if (pageAdapter != null) {
                        pageAdapter.notifyDataSetChanged();
                    }
                    presenter.setupTabs(presenter.tabLayout, presenter.viewPager);
                    presenter.viewPager.setCurrentItem(presenter.findSelectedTabIndex());
                    // 非首次更新时刷新选中状态
                    if (presenter.extra != null) {
                        presenter.pagerAdapter.updateSearchTab();
                    }
                    // extra serves only as a marker that a refresh has finished; its value is
                    // never read.
                    presenter.extra = new Object();
                    MultiScreenFlowTracker.reportStage("MultiScreenTabView.end");
                    PlayerHelper.reportMultiScreenConsume("右侧 - 更新整个 Tab 数据，size："
                            + tabList.size());
                }
            } catch (Exception e) {
                PlayerHelper.reportMultiScreenConsume("右侧 - 更新 Tab 数据异常：" + e);
                if (DebugConfig.isDebug()) {
                    e.printStackTrace();
                }
            }
            // The empty view is hidden even if the refresh above threw, since exceptions are
            // only reported.
            DebugModule.hideView(emptyView);
        }
    }

    /**
     * 退出多屏时显示的下方空白
     */
    public View emptyView;

    @Subscribe(eventType = "kubus://multiscreen/hotvideo/exit_multi_screen", priority = 1, threadMode = ThreadMode.MAIN)
    public void onExitMultiScreenByDataEvent(Event event) {
        // The empty view is shown only while multi-screen mode is still active; the next tab-data
        // event hides it again.
        if (!ModeManager.isInMultiScreenMode(this.playerContext)) {
            return;
        }
        // 显示下方空白
        DebugModule.showView(emptyView);
    }

    public void playSlideInAnimation() {
        // The half layout is made visible first so the slide can be seen; setAnimation only
        // attaches the animation, which then plays when the view is next drawn.
        DebugModule.showView(halfLayout);
        if(halfLayout != null) {
            Animation animation = AnimationUtils.loadAnimation(halfLayout.getContext(), R.anim.multi_screen_right_half_slide_right_in);
            halfLayout.setAnimation(animation);
        }
        // The list container fades out while the half panel slides in.
        MultiScreenUtils.fadeOut(viewPagerContainer);
    }

}
