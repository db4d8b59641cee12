/*
 * Builds and drives the episode-selection panel. The first show binds the views, tab bar and grid;
 * every show re-attaches the scroll and attach listeners, and the first show after a hide also
 * resets the views and asks the presenter to refresh. The presenter answers through the
 * AdBannerView callbacks: onAdReplaced and onAdClosed turn SeriesItem groups into adapter rows via
 * buildSeriesInfos, show the retry view on empty data, and onAdReplaced also adds an ad
 * placeholder and scrolls to the playing episode. setPresenter must run before show, which uses
 * the presenter without a null check.
 */
package app.series.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerUtils4;
import app.player.util.PlayerHelper;
import app.player.util3.PlayerUtils;
import app.common.helpers.MiscUtils;
import app.log4.ViewUtils;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import player.series.ad.AdBannerView;
import player.series.ad.SeriesAdController;
import player.series.ad.SeriesPresenter;
import player.series.ad.info.SeriesItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.hihonor.youku.video.R;
import com.youku.player.ui.widget.Loading;
import com.youku.player2.plugin.series.adapter.NewSeriesPluginAdapter;
import com.youku.player2.plugin.series.api.ISeriesInfo;
import com.youku.player2.plugin.series.dto.SeriesTabDTO;
import com.youku.player2.plugin.series.view.PluginSeriesRetryView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

import java.util.ArrayList;
import java.util.Map;

public class SeriesPanel implements AdBannerView {
    public Context context;
    /**
     * True from the first show after construction or hide until the next hide; it gates the
     * one-time view reset and refresh in show.
     */
    public boolean shown = false;
    /**
     * Last RecyclerView scroll state, written by SeriesScrollListener; SeriesAttachListener makes
     * no ad request while it is SCROLL_STATE_IDLE.
     */
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    public View contentView;
    public PluginSeriesRetryView retryView;
    public RecyclerView recyclerView;
    public Loading loadingView;
    public View rootView;
    public NewSeriesPluginAdapter adapter;
    /**
     * Created lazily in onAdReplaced, only outside full-screen-with-extras mode, and set to null
     * in hide after its placeholder is removed.
     */
    public SeriesAdController seriesListLoader;
    public LinearLayout seriesTabLayout;
    public LinearLayout fvvTabLayout;
    public LinearLayout normalTabLayout;
    public YKTextView normalTabText;
    public YKTextView fvvTabText;
    public View normalLine;
    public View fvvLine;
    public YKImageView fvvIcon;
    public SeriesPresenter presenter;

    public SeriesPanel(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
    }

    @Override
    public void show() {
        // View lookup and grid setup run only once, because contentView stays non-null afterwards;
        // later calls only repeat the per-show steps below.
        if (contentView == null && rootView != null) {
            View rootView = this.rootView;
            // Tapping the outer root area asks the presenter to hide the panel.
            rootView.findViewById(R.id.root_id).setOnClickListener(new HideClickListener(this));
            contentView = rootView.findViewById(R.id.content_id);
            ViewUtils.adaptViews(contentView);
            // On an unfolded device the content width is doubled, for example a 360 px layout
            // width becomes 720.
            if (DeviceUtils.isUnfolded()) {
                ViewGroup.LayoutParams lp = contentView.getLayoutParams();
                if (lp != null) {
                    lp.width = lp.width * 2;
                }
            }

            retryView = (PluginSeriesRetryView) rootView.findViewById(R.id.series_fragment_retry_view);
            loadingView = (Loading) rootView.findViewById(R.id.plugin_loading_progressbar_img);
            seriesTabLayout = (LinearLayout) rootView.findViewById(R.id.series_tab_ly);
            fvvTabLayout = (LinearLayout) rootView.findViewById(R.id.tab_fvv_ly);
            normalTabLayout = (LinearLayout) rootView.findViewById(R.id.tab_normal_ly);
            normalTabText = (YKTextView) rootView.findViewById(R.id.tab_normal_txt);
            fvvTabText = (YKTextView) rootView.findViewById(R.id.fvv_txt);
            normalLine = rootView.findViewById(R.id.select_line_normal);
            fvvLine = rootView.findViewById(R.id.select_line_fvv);
            fvvIcon = (YKImageView) rootView.findViewById(R.id.fvv_icon);
            PlayerUtils.setViewAutoTestTag(normalTabLayout, "fullplayer.djdtab_normal");
            normalTabLayout.setOnClickListener(new NormalTabClickListener(this));
            PlayerUtils.setViewAutoTestTag(fvvTabLayout, "fullplayer.djdtab_fvv");
            fvvTabLayout.setOnClickListener(new FvvTabClickListener(this));
            // The tab bar is shown only in full screen with presenter extras; its titles and the
            // fvv icon come from the extras' tabs array.
            if (this.presenter.isFullScreen() &&
                    this.presenter.getExtras() != null) {
                seriesTabLayout.setVisibility(View.VISIBLE);
                ArrayList<SeriesTabDTO> tabs = null;
                JSONObject extras = this.presenter.getExtras();
                if (extras != null) {
                    JSONArray tabArr = extras.getJSONArray("tabs");
                    if (tabArr != null) {
                        // Each tab object is copied into a SeriesTabDTO; a missing type, or one
                        // that cannot be converted to int, falls back to 0 and the loop goes on.
                        tabs = new ArrayList<SeriesTabDTO>();
                        int n = tabArr.size();
                        for (int i = 0; i < n; i++) {
                            JSONObject item = tabArr.getJSONObject(i);
                            SeriesTabDTO dto = new SeriesTabDTO();
                            dto.title = item.getString("title");
                            dto.url = item.getString("url");
                            dto.code = item.getString("code");
                            int type = 0;
                            try {
                                Object typeValue = item.get("type");
                                if (typeValue != null) {
                                    type = TypeUtils.castToInt(typeValue);
                                }
                            } catch (Exception e) {
                                type = 0;
                            }
                            dto.type = type;
                            dto.img = item.getString("img");
                            tabs.add(dto);
                        }
                    }
                }
                // Only the episode and fvv codes are used; if several entries share a code, the
                // last title wins, and the fvv icon changes only when img is non-empty.
                if (null != tabs) {
                    for (SeriesTabDTO dto : tabs) {
                        if ("episode".equals(dto.code)) {
                            normalTabText.setText(dto.title);
                        }
                        if ("fvv".equals(dto.code)) {
                            if (!TextUtils.isEmpty(dto.img)) {
                                fvvIcon.setImageUrl(dto.img);
                            }
                            fvvTabText.setText(dto.title);
                        }
                    }
                }
            } else {
                seriesTabLayout.setVisibility(View.GONE);

            }

            recyclerView = (RecyclerView) rootView.findViewById(R.id.series_recycle_view_id);
            // On tablets and foldables the grid fills the width (-1, MATCH_PARENT), wraps its
            // height (-2, WRAP_CONTENT) and is centred vertically; the cast expects a FrameLayout
            // parent.
            if (recyclerView != null && (DeviceUtils.isTablet() || DeviceUtils.isFoldable())) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.width = -1;
                layoutParams.height = -2;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                recyclerView.setLayoutParams(layoutParams);
            }

            adapter = new NewSeriesPluginAdapter(this.context);
            // The adapter gets the player context when a presenter is set, otherwise null.
            adapter.playerContext = this.presenter != null ? this.presenter.getPlayerContext() : null;

            // The grid has 4 columns on a narrow screen and 5 otherwise; how many columns each
            // position spans is left to the adapter through SeriesSpanSizeLookup.
            GridLayoutManager layoutManager = new GridLayoutManager(context,
                    ServiceFacade.isNarrowScreen() ? 4 : 5, GridLayoutManager.VERTICAL, false);
            layoutManager.setSpanSizeLookup(new SeriesSpanSizeLookup(this));
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);


            // A current index of 8 or 9 adds a bottom gap under every item; the two checks cannot
            // both match, and this block runs once, so at most one decoration is added.
            if (this.presenter.getCurrentIndex() == 8 && recyclerView.getContext() != null) {
                recyclerView.addItemDecoration(new SpacingDecoration(recyclerView.getContext()));
            }
            if (this.presenter.getCurrentIndex() == 9 && recyclerView.getContext() != null) {
                recyclerView.addItemDecoration(new SpacingDecoration(recyclerView.getContext()));
            }


            adapter.onSeriesClickListener = new SeriesItemClickListener(this);
            PlayerUtils.restoreTouchArea(contentView);

            // With accessibility on, the half-screen talk view gets a HideCallback through which
            // it can close the panel.
            if (DeviceUtils.isAccessibilityEnabled()) {
                PlayerUtils.setupHalfScreenTalkView(rootView, new HideCallback(this));
            }
        }

        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        // Listeners are cleared before being added again, so repeated show calls do not stack
        // duplicates; hide also clears them.
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new SeriesScrollListener(this));
        }

        if (recyclerView != null) {
            recyclerView.clearOnChildAttachStateChangeListeners();
            recyclerView.addOnChildAttachStateChangeListener(new SeriesAttachListener(this));
        }

        // First show after construction or hide: loading and retry views are hidden, the list is
        // made visible and the presenter is asked for fresh data.
        if (!shown) {
            shown = true;
            loadingView.setVisibility(View.GONE);
            retryView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            presenter.refreshSeries();
            // When both viv and fvv modes hold, the presenter shows the series panel and the tab
            // bar is hidden. The check below then hides the bar whenever full screen or extras is
            // missing, so the bar stays visible only in the else-if case.
            if (PlayerUtils4.isVivMode(presenter.getPlayerContext())
                    && PlayerUtils4.isFvvMode(presenter.getPlayerContext())) {
                presenter.showSeriesPanel();
                seriesTabLayout.setVisibility(View.GONE);
            } else if (this.presenter.isFullScreen() &&
                    this.presenter.getExtras() != null) {
                seriesTabLayout.setVisibility(View.VISIBLE);
            }
            if (!this.presenter.isFullScreen() || this.presenter.getExtras() == null) {
                seriesTabLayout.setVisibility(View.GONE);
            }

        }
        // The tracking switch is read from config once and cached in a static Boolean for every
        // later show.
        if (PlayerFeatureFlags.seriesShowTrackEnabled == null) {
            PlayerFeatureFlags.seriesShowTrackEnabled = MiscUtils.isConfigEnabled("player_series_show_track", "is_enable", "1");
        }
        if (PlayerFeatureFlags.seriesShowTrackEnabled && contentView != null) {
            // The visible-item report runs 500 ms later, after the list has had time to lay out
            // once shown.
            contentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportVisibleItems(SeriesPanel.this, recyclerView, adapter);

                }
            }, 500);

        }
        if (DeviceUtils.isAccessibilityEnabled() && presenter != null) {
            // Moves TalkBack focus to the content view with a fixed announcement string.
            PlayerUtils.updateTalkbackFocus(presenter.getPlayerContext(), contentView, "已打开选集面板");
        }
    }

    /**
     * Gives the presenter the rows currently visible in the grid; the list passed on is null when
     * the layout manager is not a LinearLayoutManager.
     */
    public static void reportVisibleItems(SeriesPanel panel, RecyclerView recyclerView, NewSeriesPluginAdapter adapter ) {
        panel.presenter.setSeriesList(getSeriesList(recyclerView, adapter));
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the grid set up in show passes the type
     * check. With no visible rows both positions are RecyclerView.NO_POSITION (-1) and go to
     * getItemsInRange as they are.
     */
    private static ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> getSeriesList(RecyclerView recyclerView, NewSeriesPluginAdapter adapter) {
        ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> seriesList = null;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
            int lastVisibleItemPosition =  lm.findLastVisibleItemPosition();
            seriesList = adapter.getItemsInRange(firstVisibleItemPosition,lastVisibleItemPosition);
        }
        return seriesList;
    }

    @Override
    public void hide() {
        // Clearing shown makes the next show reset the views and refresh the list again.
        shown = false;
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners();
            recyclerView.clearOnChildAttachStateChangeListeners();
        }


        // The ad placeholder is removed and the controller dropped, so the next onAdReplaced
        // builds a new one.
        if (this.seriesListLoader != null) {
            this.seriesListLoader.removeAdPlaceholder();
            this.seriesListLoader = null;
        }
        // Hands TalkBack focus back to the player once the panel is hidden.
        if (DeviceUtils.isAccessibilityEnabled() && presenter != null) {
            PlayerUtils.setTalkbackFocus(presenter.getPlayerContext());
        }
    }

    /**
     * Index 1 marks the episode tab as current; the fvv text is dimmed to #80ffffff and its icon
     * to 0.5 alpha, and only the episode underline stays visible.
     */
    public final void selectEpisodeTab() {
        this.presenter.setCurrentIndex(1);
        fvvTabText.setTextColor(Color.parseColor("#80ffffff"));
        fvvIcon.setAlpha(0.5f);
        normalTabText.setTextColor(Color.parseColor("#ffffff"));
        fvvLine.setVisibility(View.INVISIBLE);
        normalLine.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors selectEpisodeTab for index 2: the fvv text and icon become fully opaque with their
     * underline shown, and the episode tab is dimmed.
     */
    public final void selectFvvTab() {
        this.presenter.setCurrentIndex(2);
        normalTabText.setTextColor(Color.parseColor("#80ffffff"));
        fvvTabText.setTextColor(Color.parseColor("#ffffff"));
        fvvIcon.setAlpha(1f);
        normalLine.setVisibility(View.INVISIBLE);
        fvvLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdError(String tabCode) {
        if ("episode".equals(tabCode)) {
            this.selectEpisodeTab();
        }
        if ("fvv".equals(tabCode)) {
            this.selectFvvTab();
        }
    }

    @Override
    public void onAdClosed(SeriesItem series) {
        ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> infoList = new ArrayList<NewSeriesPluginAdapter.NewSeriesInfo>();
        if (series != null) {
            ArrayList<ISeriesInfo> list = series.getSeriesList();
            if (list != null && list.size() > 0) {
                buildSeriesInfos(list, infoList, this.presenter.getCurrentIndex(), series.getComponentId(), 1);
            }
        }
        // Current video id and series title are set on the adapter before notifyDataSetChanged, so
        // they are in place when the rows rebind.
        this.adapter.currentVideoId = this.presenter.getVideoId4();
        this.adapter.seriesTitle = this.presenter.getSeriesTitle();
        this.adapter.dataList = infoList;
        adapter.notifyDataSetChanged();
        // 没有数据时展示重试视图
        if (infoList.size() == 0) {
            // The retry click here hides the retry view and calls showSeriesPanel, while the retry
            // in onAdReplaced calls refreshSeries.
            retryView.setVisibility(View.VISIBLE);
            retryView.setEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryView.setVisibility(View.GONE);
                    presenter.showSeriesPanel();
                }
            });
        }


    }

    @Override
    public void onAdReplaced(SeriesItem remove, SeriesItem insert) {
        ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> infoList = new ArrayList<NewSeriesPluginAdapter.NewSeriesInfo>();
        int groupIndex = 0;
        int tabIndex = 0;
        if (remove != null) {
            ArrayList<ISeriesInfo> list = remove.getSeriesList();
            if (list != null && list.size() > 0) {
                groupIndex++;
                tabIndex++;
                buildSeriesInfos(list, infoList, this.presenter.getCurrentIndex(), remove.getComponentId(), tabIndex);
            }
        }
        if (insert != null) {
            ArrayList<ISeriesInfo> list = insert.getSeriesList();
            if (list != null && list.size() > 0) {
                groupIndex++;
                tabIndex++;
                String title = insert.getTitle();
                // An empty title, or one equal to the fixed default label, is replaced by a fixed
                // fallback label before the header row is built.
                if (TextUtils.isEmpty(title) || title.equals("选集")) {
                    title = "看点";
                }
                // The header row (view type 1) is added only when a non-empty remove group comes
                // before the insert rows.
                if (groupIndex >= 2) {
                    NewSeriesPluginAdapter.NewSeriesInfo newSeriesInfo = new NewSeriesPluginAdapter.NewSeriesInfo();
                    newSeriesInfo.data = title;
                    newSeriesInfo.viewType = 1;
                    infoList.add(newSeriesInfo);
                }
                buildSeriesInfos(list, infoList, 2, insert.getComponentId(), tabIndex);
            }
        }
        // Ad placeholders are added only outside full-screen-with-extras mode; a change duration
        // of 0 makes the rebuilt rows appear without a change animation.
        if (!this.presenter.isFullScreen() || this.presenter.getExtras() == null) {
            if (seriesListLoader == null) {
                seriesListLoader = new SeriesAdController(context, this.presenter, adapter, rootView);
            }
            seriesListLoader.insertAdPlaceholder(infoList, false);
            if (recyclerView != null && recyclerView.getItemAnimator() != null) {
                recyclerView.getItemAnimator().setChangeDuration(0);
            }
        }
        this.adapter.currentVideoId = this.presenter.getVideoId4();
        this.adapter.seriesTitle = this.presenter.getSeriesTitle();
        this.adapter.dataList = infoList;

        adapter.notifyDataSetChanged();
        // 没有数据时展示重试视图
        if (infoList.size() == 0) {
            retryView.setVisibility(View.VISIBLE);
            retryView.setEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryView.setVisibility(View.GONE);
                    presenter.refreshSeries();
                }
            });
        } else {
            this.presenter.hideSeriesPanel();
        }


        // 查找当前播放的剧集位置并滚动到该位置
        int pos = -1;
        // The playing row is the first whose id equals the presenter's id, or which
        // containsBothVideoIds links to it, and whose language code is default or empty or matches
        // the series title; pos stays -1 when nothing matches or an exception is thrown.
        if (!infoList.isEmpty() && this.presenter != null) {
            try {
                for (int i = 0;i < infoList.size();i++) {
                    if (infoList.get(i).data instanceof ISeriesInfo) {
                        ISeriesInfo info = (ISeriesInfo) infoList.get(i).data;
                        String video4 = this.presenter.getVideoId4();
                        if (!TextUtils.isEmpty(video4)) {
                            if (info != null && (video4.equals(info.getVideoId()) || app.util3.PlayerUtils.containsBothVideoIds(this.presenter.getPlayerContext(), info.getVideoId(), video4))) {
                                if (app.util3.PlayerUtils.isDefaultOrEmpty(info.getLangCode()) || app.util3.PlayerUtils.equalsIgnoreDefault(info.getLangCode(), this.presenter.getSeriesTitle())) {
                                    pos = i;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Scrolls toward the found row 100 ms later, after the notifyDataSetChanged above.
        PlayerUtils.scrollToCenterDelayed(recyclerView, pos, 100);

        // 首项为广告位时请求广告
        this.recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
                if (lm != null) {
                    int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                    if (firstVisibleItemPosition <= 0) {
                        if (firstVisibleItemPosition != -1 && adapter.getItemViewType(firstVisibleItemPosition) == 11) {
                            if (seriesListLoader != null) {
                                seriesListLoader.requestAd();
                            }
                        }
                    }
                }
            }
        },300);

    }

    /**
     * Appends one adapter row per series entry to infoList and never clears it, so rows from
     * earlier calls stay in front. itemIndex is 1-based within this group, groupIndex takes the
     * tabIndex argument, and the row's own tabIndex field is always 1.
     */
    public final void buildSeriesInfos(ArrayList<ISeriesInfo> list, ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> infoList, int seriesType, long componentId, int tabIndex) {
        NewSeriesPluginAdapter.NewSeriesInfo newSeriesInfo;
        for (int i = 0, len = list.size(); i < len; i++) {
            ISeriesInfo info = list.get(i);
            newSeriesInfo = new NewSeriesPluginAdapter.NewSeriesInfo();
            newSeriesInfo.data = info;
            newSeriesInfo.componentId = componentId;
            // item_type counts only when it is an Integer; a missing map or key, or a value of
            // another type, leaves -1.
            int type = -1;
            if (info != null) {
                Map<String, Object> extraInfo = info.getExtraInfo();
                if (extraInfo != null) {
                    Object obj = extraInfo.get("item_type");
                    if (obj instanceof Integer) {
                        type = (Integer) obj;
                    }
                }
            }
            // 根据剧集类型和 item_type 决定条目的展示样式
            if (8 == seriesType) {
                // Series type 8 always gives view type 7, whatever the item type.
                newSeriesInfo.viewType = 7;
            } else if (9 == seriesType) {
                // Series type 9 gives view type 6 for item type 10115 and 9 for anything else.
                if(10115 == type){
                    newSeriesInfo.viewType = 6;
                } else{
                    newSeriesInfo.viewType = 9;
                }
            } else {
                // Other series types map item types 10115 to 10118 onto 6, 8, 10 and 12; anything
                // else gives 2 for series type 1 and 3 otherwise, so series type 2 with no
                // item_type yields 3.
                if (10115 == type) {
                    newSeriesInfo.viewType = 6;
                } else if (10116 == type) {
                    newSeriesInfo.viewType = 8;
                } else if (10117 == type) {
                    newSeriesInfo.viewType = 10;
                } else if (10118 == type) {
                    newSeriesInfo.viewType = 12;
                } else {
                        switch (seriesType) {
                            case 1:
                                newSeriesInfo.viewType = 2;
                                break;
                            default:
                                newSeriesInfo.viewType = 3;
                        }
                }
            }
            newSeriesInfo.itemIndex = i + 1;
            newSeriesInfo.groupIndex = tabIndex;
            newSeriesInfo.tabIndex = 1;
            infoList.add(newSeriesInfo);
        }
        // With this flag on, a list holding exactly one row of view type 9 switches that row to
        // view type 3; the size check counts the whole infoList, rows from earlier calls included.
        if (PlayerFeatureFlags.isMitaRaTextSeries()) {
            if (infoList.size() == 1 && infoList.get(0).viewType == 9) {
                infoList.get(0).viewType = 3;
            }
        }


    }

    @Override
    public View getContentView() {
        return this.contentView;
    }

    @Override
    public void setPresenter(SeriesPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 为每个条目设置底部间距
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Bottom gap in pixels from the player_space_item_bottom dimension; it is applied under
         * every item in the grid.
         */
        public int bottomSpace;
        public SpacingDecoration(Context context) {
            //获取上下间距
            this.bottomSpace = context.getResources().getDimensionPixelOffset(R.dimen.player_space_item_bottom);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            try {
                outRect.bottom = this.bottomSpace;
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
    }

}
