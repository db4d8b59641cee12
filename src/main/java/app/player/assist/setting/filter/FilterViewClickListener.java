/*
 * VideoFilterAdapter sets this listener on each filter tile's root view. On click it reads the
 * adapter's callback and, when one is set, casts it to VideoFilterView, which throws if the
 * callback is another type.
 */
package app.player.assist.setting.filter;

import android.view.View;

import com.youku.player2.plugin.assistsetting.videofilter.VideoFilterView;

public class FilterViewClickListener implements View.OnClickListener{
    public final VideoFilterAdapter adapter;

    public FilterViewClickListener(VideoFilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        VideoFilterAdapter.FilterCallback callback = adapter.callback;
        if (callback != null) {
            VideoFilterView filterView = (VideoFilterView) callback;
        }
    }
}
