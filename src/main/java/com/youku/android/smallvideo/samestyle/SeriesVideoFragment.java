package com.youku.android.smallvideo.samestyle;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.video.feed.series.adapter.SeriesVideoAdapter;
import app.feed.series.item.SeriesItemState;

/**
 * The series panel of the small-video page, shown in the half-screen drawer: a header (title,
 * subtitle, icon, billboard and track-show state) over the list of the series' videos, which can
 * load the previous page (pull down) and the next one (pull up). A tap on a video asks the page to
 * play it.
 */
public class SeriesVideoFragment extends Fragment {

    public final GenericFragment hostFragment;
    public final IContext pageContext;

    public List<SeriesItemState> dataList;
    public SeriesVideoAdapter adapter;
    public YKSmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView titleView;
    public TextView subtitleView;
    public TUrlImageView iconView;
    public TextView billboardView;
    public TextView trackShowView;

    public boolean hasPrePage;
    public boolean hasMore;
    /** The list is the reverse-lookup one (its loads go to the reverse-lookup events). */
    public boolean reverseQuery;
    public int seriesVideoPosition = -1;
    /** The feed item the panel was opened from. */
    public FeedItemValue originValue;
    public String seriesType;
    public String expandTitle;
    public String expandSubtitle;
    public String expandIcon;
    public String billboardTitle;
    public String billboardShowName;
    public JSONObject trackShowInfo;
    /** Checked state of the rows, by position. */
    public Map<Integer, Boolean> itemStateMap = new ConcurrentHashMap<>();

    public SeriesVideoFragment() {
        this.hostFragment = null;
        this.pageContext = null;
    }

    public SeriesVideoFragment(GenericFragment hostFragment) {
        this.hostFragment = hostFragment;
        this.pageContext = hostFragment.getPageContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#E6141414"));

        LinearLayout header = new LinearLayout(inflater.getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        iconView = new TUrlImageView(inflater.getContext());
        iconView.setVisibility(View.GONE);
        header.addView(iconView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        LinearLayout texts = new LinearLayout(inflater.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        titleView = newText(inflater, 16);
        subtitleView = newText(inflater, 12);
        billboardView = newText(inflater, 12);
        trackShowView = newText(inflater, 12);
        texts.addView(titleView);
        texts.addView(subtitleView);
        texts.addView(billboardView);
        header.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(trackShowView);
        root.addView(header);

        refreshLayout = new YKSmartRefreshLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new SeriesVideoAdapter();
        adapter.items = dataList;
        adapter.playingPosition = seriesVideoPosition;
        adapter.clickListener = new SeriesVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SeriesItemState item) {
                onVideoClick(position, item);
            }
        };
        recyclerView.setAdapter(adapter);
        refreshLayout.addView(recyclerView);
        refreshLayout.setEnableRefresh(hasPrePage);
        refreshLayout.setEnableLoadMore(hasMore);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                post(reverseQuery ? "kubus://smallvideo/reverse_series_video_on_refresh" : "kubus://smallvideo/series_video_on_refresh", null);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                post(reverseQuery ? "kubus://smallvideo/reverse_series_video_load_more" : "kubus://smallvideo/series_video_load_more", null);
            }
        });
        root.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        titleView.setText(expandTitle);
        bindSubtitle();
        updateBillboardInfo();
        if (trackShowInfo != null) {
            updateTrackShow(trackShowInfo.getBooleanValue("trackShow"));
        }
        return root;
    }

    private TextView newText(LayoutInflater inflater, int sp) {
        TextView view = new TextView(inflater.getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(sp);
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private void post(String type, Object data) {
        EventBus bus = pageContext == null ? null : pageContext.getEventBus();
        if (bus != null) {
            Event event = new Event(type);
            event.data = data;
            bus.post(event);
        }
    }

    /** Asks the page to play the tapped video of the series. */
    public void onVideoClick(int position, SeriesItemState item) {
        if (reverseQuery) {
            post("kubus://smallvideo/reverse_series_video_select", position);
        } else {
            Map<String, Object> data = new HashMap<>(2);
            data.put("FeedItemValue", item == null ? null : item.feedItem);
            data.put("position", position);
            post("kubus://smallvideo/series_video_click", data);
        }
        seriesVideoPosition = position;
        if (adapter != null) {
            adapter.playingPosition = position;
            adapter.notifyDataSetChanged();
        }
    }

    private void bindSubtitle() {
        if (subtitleView == null) {
            return;
        }
        if (TextUtils.isEmpty(expandSubtitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(expandSubtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the billboard line ("title rank · show"), hidden without one. */
    public void updateBillboardInfo() {
        if (billboardView == null) {
            return;
        }
        String title = billboardTitle == null ? "" : billboardTitle.trim();
        if (TextUtils.isEmpty(title)) {
            billboardView.setVisibility(View.GONE);
            return;
        }
        billboardView.setText(TextUtils.isEmpty(billboardShowName) ? title : title + " · " + billboardShowName);
        billboardView.setVisibility(View.VISIBLE);
    }

    /** Shows whether the show is tracked. */
    public void updateTrackShow(boolean tracked) {
        if (trackShowInfo != null) {
            trackShowInfo.put("trackShow", tracked);
        }
        if (trackShowView != null) {
            trackShowView.setVisibility(trackShowInfo == null ? View.GONE : View.VISIBLE);
            trackShowView.setText(tracked ? "已追剧" : "追剧");
        }
    }

    public void showExpandIcon() {
        if (iconView != null) {
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void hideExpandIcon() {
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
    }

    /** The list's type ("series", "hot", ...): hot series show no subtitle of their own. */
    public void bindType(String type) {
        this.seriesType = type;
        bindSubtitle();
    }

    /** The item the panel was opened from; its row becomes the playing one. */
    public void bindOriginValue(FeedItemValue value) {
        this.originValue = value;
        if (adapter != null) {
            adapter.items = dataList;
            adapter.playingPosition = seriesVideoPosition;
            adapter.notifyDataSetChanged();
        }
        if (titleView != null) {
            titleView.setText(expandTitle);
        }
    }

    /** Scrolls the list so the playing video is in view. */
    public void scrollToPlayingPosition() {
        if (recyclerView != null && seriesVideoPosition >= 0 && adapter != null && seriesVideoPosition < adapter.getItemCount()) {
            recyclerView.scrollToPosition(seriesVideoPosition);
        }
    }
}
