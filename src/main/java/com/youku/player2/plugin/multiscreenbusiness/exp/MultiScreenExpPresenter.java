/*
 * Builds the multi-screen half-view tab UI: a non-swipeable pager of tab pages, headed either by a
 * top TabLayout or, on a hovered fold screen, by a vertical RecyclerView of tab titles. The
 * constructor copies the tab list from the shared data manager and wires the pager adapter with
 * the Bundle's request and theme data. It then builds the tab headers and moves the pager to the
 * tab marked selected. Selecting a tab restyles the titles, posts a tab-switch notice and sets the
 * left-mask state, which also toggles the pager's bottom-seek interception. Each tab shown is
 * reported through its ActionBean.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.detail.bean.MultiScreenConfigData;
import com.youku.kubus.Event;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;

import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.util.PlayerHelper;

import multiscreen.exp.data.MultiScreenExpDataManager;
import multiscreen.exp.ui.HideFoldControlClickListener;
import multiscreen.exp.ui.MultiScreenPresenterCallback;
import multiscreen.exp.ui.MultiScreenTabAdapter;
import multiscreen.exp.ui.TabClickListener;
import multiscreen.exp.ui.TabViewClickListener;
import multiscreen.halfview.HalfViewController;
import multiscreen.widget.ItemDecorations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiScreenExpPresenter{

  public final Context context;
  public PlayerContext playerContext;
  public HalfViewController callback;
  /**
   * Tabs in display order; this same list instance is given to the pager adapter and read directly
   * by FoldTabAdapter, so pages and fold rows share positions.
   */
  public final ArrayList<MultiScreenExpTabModel> tabModels = new ArrayList<>();
  public TabLayout tabLayout;
  public MultiScreenExpViewPager viewPager;
  public MultiScreenTabAdapter pagerAdapter;

  public Object extra;
  /**
   * Result of the last checkTabsChanged call; false until one is made.
   */
  public boolean tabsChanged = false;

  public MultiScreenExpPresenter(Context context, View view, Bundle bundle, FragmentManager fragmentManager,
                                 PlayerContext playerContext, HalfViewController callback) {
    this.context = context;
    this.playerContext = playerContext;
    this.callback = callback;
    extra = null;
    // Seeds the data manager singleton's player context before any pages are built here.
    MultiScreenExpDataManager.getInstance().playerContext = this.playerContext;
    final List<MultiScreenExpTabModel> dataTabs = MultiScreenExpDataManager.tabModels;
    // Filled before the adapter is built, because the adapter receives this list at construction.
    tabModels.clear();
    tabModels.addAll(dataTabs);
    // A missing key leaves null here; a null theme skips the mask setup below.
    MultiScreenExpRequestBean requestBean = (MultiScreenExpRequestBean) bundle.getSerializable("intent.key.request.params");
    MultiScreenConfigData themeData = (MultiScreenConfigData) bundle.getSerializable("intent.key.theme.data");
    pagerAdapter = new MultiScreenTabAdapter(context, fragmentManager,
            tabModels);
    pagerAdapter.playerContext = this.playerContext;
    // playerContext must be non-null, since its event bus is read at once.
    pagerAdapter.eventBus = pagerAdapter.playerContext.getEventBus();
    pagerAdapter.requestBean = requestBean;
    pagerAdapter.configData = themeData;
    pagerAdapter.tabListener = this.callback;
    viewPager = view.findViewById(R.id.multi_screen_exp_viewpager);
    viewPager.setAdapter(pagerAdapter);
    // Pages within three positions of the current one stay attached instead of being destroyed.
    viewPager.setOffscreenPageLimit(3);
    // With swiping off, pages change only through setCurrentItem, driven by tab selection or the
    // constructor.
    viewPager.setCanScroll(false);
    tabLayout = view.findViewById(R.id.multi_screen_exp_tab_layout);
    if (MultiScreenExpDataManager.isFoldScreenHovered()) {
      // Looked up before setupTabs, which reads this field on a hovered fold screen.
      foldTabRecyclerView = view.findViewById(R.id.view_fold_tab_recyclerview);
    }
    // Runs before setCurrentItem, so a nonzero initial index reaches the tab-selected listener and
    // restyles the titles.
    setupTabs(tabLayout, viewPager);
    if (MultiScreenExpDataManager.isFoldScreenHovered()) {
      view.findViewById(R.id.img_fold_screen_back).setOnClickListener(new HideFoldControlClickListener(this));
      foldTabAdapter = new FoldTabAdapter();
      foldTabRecyclerView.setAdapter(foldTabAdapter);
      ItemDecorations.SpacingDecoration spacingDecoration = new ItemDecorations.SpacingDecoration(foldTabRecyclerView.getContext());
      foldTabRecyclerView.addItemDecoration(spacingDecoration);
      foldTabAdapter.listener = new MultiScreenPresenterCallback(this);
      foldTabRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
      foldTabAdapter.notifyDataSetChanged();
    }
    // Falls back to index 0 when no tab is marked selected.
    int index = findSelectedTabIndex();
    viewPager.setCurrentItem(index);
    if (themeData != null) {
      View topMaskView = view.findViewById(R.id.view_hot_video_mask_top);
      // Gradient from the theme color at alpha 204 of 255 (80%) down to fully transparent;
      // Color.parseColor throws IllegalArgumentException if getTopMaskColor is not a parseable
      // color.
      final int startColor = ColorUtils.setAlphaComponent(
              Color.parseColor(themeData.getTopMaskColor()), 204);
      final int endColor = ColorUtils.setAlphaComponent(
              Color.parseColor(themeData.getTopMaskColor()), 0);

      topMaskView.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
              new int[]{startColor, endColor}));
      // On a hovered fold screen the mask is built but hidden.
      if (MultiScreenExpDataManager.isFoldScreenHovered()) {
        topMaskView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Returns the index of the first tab whose model is selected, else 0; as a side effect, a
   * selected hot-video tab at index 0 turns the left mask on.
   */
  public final int findSelectedTabIndex() {
    for (int i = 0; i < tabModels.size(); i++) {
      MultiScreenExpTabModel model = tabModels.get(i);
      if (model.isSelected()) {
        if (i == 0 && model.getType() == MultiScreenExpTabModel.TAB_TYPE_HOT_VIDEO) {
          notifyLeftMaskState(true);
        }
        return i;
      }
    }
    return 0;
  }

  /**
   * Compares other with the current tabs by size, then by type at each position, ignoring titles
   * and selection. An empty current list always yields false; otherwise other must be non-null.
   * Example: current [HOT_VIDEO, COMMENT] against [COMMENT, HOT_VIDEO] gives true because order
   * counts, while against [HOT_VIDEO, COMMENT] it gives false.
   */
  public final void checkTabsChanged(List<MultiScreenExpTabModel> other) {
    tabsChanged = false;
    if (tabModels.size() == 0) {
      return;
    }
    if (other.size() != tabModels.size()) {
      tabsChanged = true;
    } else {
      for (int i = 0; i < other.size(); i++) {
        if (other.get(i).getType() != tabModels.get(i).getType()) {
          tabsChanged = true;
        }
      }
    }
  }

  /**
   * Enables bottom seek interception on the pager and tells the hot video page the left mask state.
   */
  public final void notifyLeftMaskState(boolean buttonsOnColor) {
    // The pager flag is set even when no event bus exists, so bottom seeking follows the mask
    // state either way.
    viewPager.setInterceptBottomTouchEvent(buttonsOnColor);
    if (MultiScreenUtils.eventBus != null) {
      Event event = new Event("kubus://multiscreen/hotvideo/notify_left_mask_state");
      event.data = buttonsOnColor;
      MultiScreenUtils.eventBus.post(event);
    }
  }

  /**
   * Applies the selected or unselected text style to a tab title.
   */
  public final void updateTabStyle(TextView tabItemView,
                              boolean isSelected) {
    Typeface tabTypeface;
    float fontSize;
    int tabColor;
    if (isSelected) {
      tabTypeface = Typeface.DEFAULT_BOLD;
      fontSize = 15;
      tabColor = Color.WHITE;
    } else {
      tabTypeface = Typeface.DEFAULT;
      fontSize = 14;
      tabColor = Color.parseColor("#CCE4E4E4");
    }
    tabItemView.setTypeface(tabTypeface);
    tabItemView.setSelected(isSelected);
    // setTextSize(float) takes sp units, so selected titles are 15sp and unselected ones 14sp.
    tabItemView.setTextSize(fontSize);
    tabItemView.setTextColor(tabColor);
  }

  /**
   * 多屏半屏 Tab UI
   */
  public final void setupTabs(TabLayout multiScreenTabLayout, MultiScreenExpViewPager multiScreenExpViewPager) {
    if (tabModels.isEmpty()) {
      return;
    }
    // One tab, or the single-recommend end state, shows no tab strip; only a hot-video first tab
    // gets the left mask and a report, and other types go unreported here.
    if (tabModels.size() == 1 || stats.animation.MultiScreenUtils.isEndSingleRecommend()) {
      DebugModule.setViewVisibility(View.GONE, multiScreenTabLayout);
      final MultiScreenExpTabModel tabModel = tabModels.get(0);
      if (tabModel.getType() == MultiScreenExpTabModel.TAB_TYPE_HOT_VIDEO) {
        notifyLeftMaskState(true);
        reportTab(tabModel);
      }
      return;
    }
    DebugModule.showView(multiScreenTabLayout);
    // Creates one Tab per adapter page; the custom views set below replace the default titles.
    multiScreenTabLayout.setupWithViewPager(multiScreenExpViewPager);
    for (int i = 0; i < tabModels.size(); i++) {
      final TabLayout.Tab tab = multiScreenTabLayout.getTabAt(i);
      // getTabAt returns null for indexes past the tabs created from the adapter, so such models
      // are skipped.
      if (tab == null) {
        continue;
      }
      tab.setCustomView(R.layout.view_multi_screen_exp_tab_item);
      final View tabItemView = tab.getCustomView();
      if (tabItemView == null || tabItemView.getParent() == null) {
        continue;
      }
      // The title TextView is searched from the custom view's parent, the tab's own view.
      final TextView textView = (TextView) ((View) tabItemView.getParent()).findViewById(R.id.text_tab_item);
      final MultiScreenExpTabModel tabModel = tabModels.get(i);
      reportTab(tabModel);
      // Stored as the tag so the selection listener can read the tab's type.
      tab.setTag(tabModel);
      textView.setText(tabModel.getTitle());
      // Initial styling comes from the model's selected flag, not from the pager's current page.
      updateTabStyle(textView, tabModel.isSelected());
      tabItemView.setOnClickListener(new TabClickListener(this, tab, tabModel));
    }
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
          return;
        }
        final TextView textView = tab.getCustomView().findViewById(R.id.text_tab_item);
        if (textView == null) {
          return;
        }
        updateTabStyle(textView, true);
        MultiScreenUtils.notifyTabSwitch(tab.getPosition());
        if (tab.getTag() instanceof MultiScreenExpTabModel) {
          final boolean isHotVideo = ((MultiScreenExpTabModel)tab.getTag()).getType() == MultiScreenExpTabModel.TAB_TYPE_HOT_VIDEO;
          // The left mask turns on only for hot-video tabs and off for every other type.
          notifyLeftMaskState(isHotVideo);
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
          return;
        }
        TextView textView = tab.getCustomView().findViewById(R.id.text_tab_item);
        if (textView == null) {
          return;
        }
        updateTabStyle(textView, false);
      }
    };
    // A fresh listener each call, so adding it never registers the same one twice.
    multiScreenTabLayout.addOnTabSelectedListener(tabSelectedListener);
    // On a hovered fold screen the vertical list takes the place of the tab strip, which is hidden
    // after the tabs were built.
    if (MultiScreenExpDataManager.isFoldScreenHovered()) {
      RecyclerView foldTabRecyclerView = this.foldTabRecyclerView;
      if (tabModels != null && !tabModels.isEmpty()) {
        if (tabModels.size() == 1) {
          DebugModule.setViewVisibility(View.GONE, tabLayout);
          final MultiScreenExpTabModel tabModel = tabModels.get(0);
          if (tabModel.getType() == MultiScreenExpTabModel.TAB_TYPE_HOT_VIDEO) {
            notifyLeftMaskState(true);
            reportTab(tabModel);
          }
          MultiScreenUtils.notifyTabSwitch(2);
          notifyLeftMaskState(tabModel.getType() == MultiScreenExpTabModel.TAB_TYPE_HOT_VIDEO);
        } else {
          DebugModule.showView(foldTabRecyclerView);
        }
      }
      DebugModule.hideView(multiScreenTabLayout);
    }
  }

  /**
   * Reports the tab's ActionBean once without extras when it has one; a selected tab is reported
   * again with type "0", so a selected tab with an ActionBean yields two reports per call.
   */
  public final void reportTab(MultiScreenExpTabModel tabModel) {
    HashMap<String, String> params = new HashMap<>(1);
    ActionBean actionBean = tabModel.getActionBean();
    if (actionBean != null) {
      PlayerHelper.reportActionWithoutExtras(actionBean);
    }
    if (tabModel.isSelected()) {
      params.put("type", "0");
      PlayerHelper.reportActionWithParams(tabModel.getActionBean(), params);
    }
  }

  /**
   * Vertical tab list built only on a hovered fold screen; it reads the presenter's tabModels
   * directly, so it must be notified after that list changes.
   */
  public class FoldTabAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;

    public OnTabClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      if (inflater == null) {
        inflater = LayoutInflater.from(parent.getContext());
      }
      // Inflated with no parent, so layout attributes on the row's root are not applied from the
      // RecyclerView.
      View itemView = inflater.inflate(R.layout.multi_screen_fold_tab_item, null);
      return new TabHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      TabHolder tabHolder = (TabHolder) holder;
      TextView itemView = tabHolder.titleView;
      itemView.setText(tabModels.get(position).getTitle());
      // Reporting happens on every bind, so a row that is rebound is reported again.
      reportTab(tabModels.get(position));
      // The position is kept as the row's tag and also given to the click listener.
      itemView.setTag(position);
      updateTabStyle(itemView, tabModels.get(position).isSelected());
      itemView.setOnClickListener(new TabViewClickListener(this, position));
    }

    @Override
    public int getItemCount() {
      return tabModels != null ? tabModels.size() : 0;
    }

  }

  public class TabHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public TabHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.text_tab_item);
    }
  }

  public interface OnTabClickListener {
  }

  /**
   * Set only on a hovered fold screen and null otherwise, as is foldTabAdapter.
   */
  public RecyclerView foldTabRecyclerView;
  public FoldTabAdapter foldTabAdapter;
}
