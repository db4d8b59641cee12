/*
 * Inflates the retry layout into itself from either constructor and keeps a reference to the retry
 * area, so callers can attach a reload click handler.
 */
package com.youku.player2.plugin.series.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.youku.video.R;

/**
 * 列表加载失败视图,提供重新加载功能
 */
public class PluginSeriesRetryView extends LinearLayout {

    /**
     * Stays null if the inflated layout lacks the retry id; setEmptyClickListener then does
     * nothing.
     */
    public View retryLayout = null;

    public PluginSeriesRetryView(Context context) {
        super(context);
        initView();
    }

    public PluginSeriesRetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // With attachToRoot set to true, inflate returns this view, so the lookup searches the
        // newly added children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.plugin_series_fragment_retry_view, this, true);
        retryLayout = rootView.findViewById(R.id.plugin_loading_error_retry_layout);
    }

    /**
     * Only the retry area receives the click, not the whole view.
     */
    public void setEmptyClickListener(OnClickListener onClickListener) {
        if (retryLayout != null) {
            retryLayout.setOnClickListener(onClickListener);
        }
    }
}
