package app.video.comment.player.scroll.core.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.autoscroll.AutoScrollController;
import app.autoscroll.AutoScrollTarget;
import app.commercial.banner.update.BannerRenderer;
import app.core.follow.presenter.CardPresenter;
import app.video.comment.player.scroll.core.data.CommentDataSource;
import app.video.comment.player.scroll.core.layout.SmoothLinearLayoutManager;

import com.taobao.tao.log.TLog;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.planet.player.scrollcomment.niche4authorhold.adapter.ScrollCommentAdapter;

import java.util.Map;

/**
 * The scroll-comment host of a short-video card: holds the views the container looks up, the
 * bound feed item with its tracking params, the commercial banner renderer and the delayed task
 * that starts loading/scrolling the comments. Its auto scroll can be stopped (stopAutoScroll) and
 * resumed.
 */
public class ScrollPausableHost extends ScrollCommentBase {
    /** Delay before the comments start loading/scrolling after the card is shown. */
    public static final long SCROLL_DELAY_MS = 3000L;

    public FrameLayout expandedContainer;
    public RecyclerView recyclerView;
    public ViewGroup container;
    public View followIcon;
    public LinearLayout labelsContainer;
    public boolean initialized;
    public BannerRenderer bannerRenderer;
    public FeedItemValue feedItem;
    /** The item whose top banner was last updated. */
    public FeedItemValue itemValue;
    public Map<String, String> utParams;
    public String videoId;
    public View.OnClickListener clickListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Scrolls the comment list; it stops while this host's auto scroll is stopped. */
    public final AutoScrollTarget autoScroller = new AutoScrollController(this);
    /** Gap between comment cards and at the list's ends, in px. */
    public int spacing;
    public int edgeSpacing;
    /** Shows the comment list once the scroll delay has passed. */
    public final Runnable loadCommentTask = new Runnable() {
        @Override
        public void run() {
            TLog.logd("loadComment", ScrollPausableHost.this + " loadCommentDataTask run vid = " + videoId);
            if (released.get()) {
                return;
            }
            resumeAutoScroll();
            if (recyclerView != null) {
                recyclerView.setAlpha(1.0F);
            }
            if (expandedContainer != null) {
                expandedContainer.setAlpha(1.0F);
            }
        }
    };

    /** The comment list's adapter, kept across binds. */
    public ScrollCommentAdapter adapter;
    /** The rows of the bound video (rebuilt on every bind). */
    public CommentDataSource dataSource;
    /** The comment list's layout manager (rebuilt on every bind). */
    public SmoothLinearLayoutManager layoutManager;
    /** Follow state of the bound item's uploader (made on the first bind). */
    public CardPresenter cardPresenter;

    public ScrollPausableHost(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        spacing = (int) (6 * density);
        edgeSpacing = (int) (9 * density);
    }

    public long getScrollDelay() {
        return SCROLL_DELAY_MS;
    }

    /** The container was hidden: nothing is loaded or scrolled until it is shown again. */
    public void onContainerHidden() {
        TLog.logd("SCD", tag + "::onContainerHidden() called");
        handler.removeCallbacks(loadCommentTask);
        stopAutoScroll();
    }

    public void pause() {
        stopAutoScroll();
    }

    public void resume() {
        if (!released.get()) {
            resumeAutoScroll();
        }
    }

    /** Shows the host for the given video: (re)starts the delayed comment load. */
    public void show(String vid) {
        if (released.get()) {
            return;
        }
        videoId = vid;
        handler.removeCallbacks(loadCommentTask);
        handler.postDelayed(loadCommentTask, getScrollDelay());
    }

    public void setFollowVisibility(int visibility) {
        if (followIcon != null) {
            followIcon.setVisibility(visibility);
        }
    }

    /** The item carries a banner: the banner replaces the labels row. */
    public void showBanner(FeedItemValue item) {
        if (bannerRenderer != null && item != null) {
            bannerRenderer.updateBanner(item, utParams, false);
        }
    }

    /** The item has no banner: the labels row is shown. */
    public void showLabels(FeedItemValue item) {
        if (labelsContainer != null) {
            labelsContainer.setVisibility(item != null ? View.VISIBLE : View.GONE);
        }
    }

    public void clearData() {
        handler.removeCallbacks(loadCommentTask);
        stopAutoScroll();
        autoScroller.clearData();
        feedItem = null;
        itemValue = null;
        videoId = null;
        if (bannerRenderer != null) {
            bannerRenderer.clearVidTag();
        }
    }

    /** Redraws the comment list of the bound video from its first row. */
    public void refresh() {
        if (released.get()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null && adapter != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }
}
