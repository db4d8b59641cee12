/*
 * Looks up the ranking title and icon views for a data-comparison screen. Both views are found
 * through itemView rather than rootView.
 */
package app.smallvideo.seriescard;

import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;

import smallvideo.feed.card.callback.VisibleView;

/**
 * 榜单数据比较屏组合视图
 */
public class RankingHolder extends BaseCardHolder implements VisibleView {
    public TextView bangdanTitle;

    // 单个视频数据比较屏
    public YKIconFontTextView bangdanIcon;

    public RankingHolder(View itemView, int position) {
        super(itemView, position);
        bangdanTitle = itemView.findViewById(R.id.svf_top_show_bangdan_title);
        bangdanIcon = itemView.findViewById(R.id.svf_video_bangdan_tv);
    }
}
