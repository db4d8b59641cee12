package com.youku.player2.plugin.assistsetting.videofilter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.assist.setting.filter.VideoFilterAdapter;
import app.player.assist.setting.filter.VideoFilterManager;
import app.player.assist.setting.filter.VideoFilterSeekbarListener;

/**
 * The video filter panel of the assist settings: the title views of its layout, then a
 * horizontal list of filters and a strength slider with its percentage. Its manager (set by
 * {@link #setPresenter}) applies the filter the user picks.
 */
public class VideoFilterView extends LinearLayout implements VideoFilterAdapter.FilterCallback {
    public VideoFilterManager filterManager;
    public VideoFilterAdapter filterAdapter;
    public RecyclerView filterList;
    public VideoFilterSeekbar seekbar;
    public TextView progressText;

    public VideoFilterView(Context context) {
        this(context, null);
    }

    public VideoFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureViews();
    }

    public final void ensureViews() {
        if (filterList != null) {
            return;
        }
        Context context = getContext();
        filterList = new RecyclerView(context);
        filterList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(filterList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout sliderRow = new LinearLayout(context);
        sliderRow.setOrientation(HORIZONTAL);
        sliderRow.setGravity(Gravity.CENTER_VERTICAL);
        seekbar = new VideoFilterSeekbar(context);
        sliderRow.addView(seekbar, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        progressText = new TextView(context);
        progressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        sliderRow.addView(progressText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(sliderRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Binds the view to its manager: the manager's filters fill the list, the slider reports to it. */
    public void setPresenter(VideoFilterManager manager) {
        ensureViews();
        this.filterManager = manager;
        filterAdapter = new VideoFilterAdapter(getContext());
        filterAdapter.callback = this;
        filterAdapter.filters = manager.filterList;
        filterAdapter.enabled = manager.isFilterAllowed();
        filterList.setAdapter(filterAdapter);
        seekbar.setOnProgressChangedListener(new VideoFilterSeekbarListener(this));
    }

    /** The width the filter rows are sized from. */
    public void setParentViewWidth(int width) {
        if (filterAdapter != null && width > 0) {
            filterAdapter.listWidth = width;
            filterAdapter.notifyDataSetChanged();
        }
    }

    public void scrollToPosition(int position) {
        if (filterList != null && position >= 0) {
            filterList.scrollToPosition(position);
        }
    }

    /** Highlights the filter at position. */
    public void setSelection(int position) {
        if (filterAdapter != null) {
            filterAdapter.selectedIndex = position;
            filterAdapter.notifyDataSetChanged();
        }
        scrollToPosition(position);
    }

    /** Shows the strength (0-100) on the slider and its label. */
    public void setProcess(int progress) {
        if (seekbar != null) {
            seekbar.setProgress(progress);
        }
        if (progressText != null) {
            progressText.setText(String.format("%1$d%%", progress));
        }
    }

    /** The user clicked the filter at position: brings it fully into view. */
    public void updateSelection(int position) {
        if (filterList != null && position >= 0) {
            filterList.smoothScrollToPosition(position);
        }
    }
}
