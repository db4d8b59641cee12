package app.video.comment.player.scroll.core.component;

import androidx.recyclerview.widget.RecyclerView;

import app.video.comment.player.scroll.core.data.CommentDataSource;
import app.video.comment.player.scroll.core.layout.SmoothLinearLayoutManager;

import com.taobao.tao.log.TLog;
import com.youku.planet.player.scrollcomment.niche4authorhold.adapter.ScrollCommentAdapter;

/**
 * Scroll listener of one video's comment list. A drag by the user stops the auto scroll; when a
 * scroll settles the user may scroll the list again (the auto scroll turns that off while it moves
 * the list).
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final ScrollPausableHost host;
    public final ScrollCommentAdapter adapter;
    public final SmoothLinearLayoutManager layoutManager;
    public final CommentDataSource dataSource;
    public final String vid;

    public ScrollListener(ScrollPausableHost host, ScrollCommentAdapter adapter,
            SmoothLinearLayoutManager layoutManager, CommentDataSource dataSource, String vid) {
        this.host = host;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.dataSource = dataSource;
        this.vid = vid;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (host.released.get()) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            TLog.logd("SCD", host.tag + "::user drag, stop auto scroll vid = " + vid);
            host.stopAutoScroll();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null) {
            layoutManager.setScrollEnabled(true);
        }
    }
}
