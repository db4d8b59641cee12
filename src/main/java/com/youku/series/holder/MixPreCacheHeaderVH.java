/*
 * Draws the header row for the pre-cache section from the process-wide DownloadListState
 * singleton. It ignores the bound task and position and reads the request's HTML title and update
 * notice. Padding depends on the state's view mode and whether it was opened from the player. The
 * title's hard-coded colours are recoloured for the player or the current day/night theme before
 * rendering. Tapping the icon shows an explanatory toast.
 */
package com.youku.series.holder;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import app.download.panel.DownloadListState;
import app.download.list.SeriesItemCallback;
import app.media.offline.language.model.DownloadTask2;
import app.detail.series.model.ScheduledVideoPanel;
import app.core.theme.manager.ThemeManager4;
import app.core.ui.api.toast.ToastUtil;

import com.hihonor.youku.video.R;
import com.youku.series.holder.base.MixCacheBaseVH;

/**
 * 预缓存头部视图
 */
public class MixPreCacheHeaderVH extends MixCacheBaseVH {
    public TextView titleView, subtitleView;
    public View iconView;
    public DownloadListState preCacheConfig;

    public SeriesItemCallback listener;

    public MixPreCacheHeaderVH(View view, SeriesItemCallback listener) {
        super(view);
        titleView = view.findViewById(R.id.mix_pre_cache_title);
        subtitleView = view.findViewById(R.id.mix_pre_cache_subtitle);
        iconView = view.findViewById(R.id.mix_pre_cache_icon);
        // The singleton is shared state, so bind always reflects its current request and view mode
        // rather than the item data.
        preCacheConfig = DownloadListState.getInstance();
        this.listener = listener;
    }

    @Override
    public void bind(DownloadTask2 data, int position) {
        // Without a request the row is left as previously bound.
        if (preCacheConfig.request == null) return;

        int viewMode = preCacheConfig.viewMode;
        // Mode 1 gets padding only when opened from the player; modes 2 and 3 get horizontal
        // padding only; any other mode leaves the padding unchanged.
        if (viewMode == 1) {
            if(preCacheConfig.isFromPlayer()) {
                int pd = itemView.getResources().getDimensionPixelOffset(R.dimen.detail_base_6px);
                itemView.setPadding(pd, pd, pd, pd);
            }
        } else if (viewMode == 2 || viewMode == 3) {
            int pd = itemView.getResources().getDimensionPixelOffset(R.dimen.download_base_card_series_full_list_item_padding);
            itemView.setPadding(pd, 0, pd, 0);
        }

        String titleHtml;
        // From the player, the dark text is always turned white; elsewhere it becomes white in
        // night mode and black by day, and the orange accent becomes the same D0992E in both
        // cases.
        if(preCacheConfig.isFromPlayer()) {
            ScheduledVideoPanel request = preCacheConfig.request;
            // Recoloured into a local copy; the shared request keeps the server colours.
            titleHtml = request.preDownFlagTitle.replace("333333","FFFFFF").replace("FA9E61","D0992E");
        } else {
            String changeHtml = preCacheConfig.request.preDownFlagTitle.replace("FA9E61","D0992E");
            if(ThemeManager4.instance.isNightMode()) {
                // For example, a font color of 333333 in night mode becomes ffffff, while FA9E61
                // was already replaced above.
                changeHtml = changeHtml.replace("333333","ffffff");
            } else {
                changeHtml = changeHtml.replace("333333","000000");
            }
            titleHtml = changeHtml;
        }
        // Legacy mode separates block elements with blank lines when the HTML is parsed into
        // styled text.
        Spanned titleSpan = Html.fromHtml(titleHtml, Html.FROM_HTML_MODE_LEGACY);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when a listener was supplied and ToastUtil allows a
                // toast; the listener itself is not called.
                if (listener != null) {
                    // 展示预缓存说明
                    if (ToastUtil.canShowToast()) {
                        ToastUtil.showToast(R.string.detail_base_preload_cache_explain_text_new);
                    }
                }
            }
        });
        titleView.setText(titleSpan);
        // The subtitle is set as plain text, without HTML parsing.
        subtitleView.setText(preCacheConfig.request.updateNotice);
    }
}
