/*
 * Preloads videos for feed cards that are fully on screen once a RecyclerView stops scrolling. The
 * constructor registers the listener on the list, and onScrollStateChanged calls preloadVisible
 * when the list is idle and visible. preloadVisible turns the first and last attached children
 * into a range of adapter positions for preloadRange. preloadRange throttles each range through
 * lastRequestTimes, collects FeedItemValue objects from two kinds of view holder, and posts one
 * task to FeedPreloader that passes each item to PreloadManager.
 */
package app.feed.preload;

import android.util.LruCache;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.preload.PreloadManager;
import app.shortvideo.util.PreloadHelper;
import app.shortvideo.util.ShortVideoUtils;
import app.core.arch.item.ComponentItem;
import app.log3.Logger2;
import preload2.FeedPreloader;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.pom.feed.FeedItemValue;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Feed场景 卡片预缓存Listener 当前只取可见区域的开始和结束 遍历中间的
 */
public class PreloadScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Holds the last request time in milliseconds for each range key. It keeps only 3 keys, so a
     * range pushed out by newer ones can be requested again at once.
     */
    public LruCache<String, Long> lastRequestTimes = new LruCache(3);

    public PreloadScrollListener(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(this);
        }
    }

    public void preloadRange(final RecyclerView rv, int current, final int end) {
        long now = System.currentTimeMillis();
        // The key is the view id, start and end joined as text; for example, id 7 with range 2 to
        // 5 gives "725".
        String key = String.valueOf(rv.getId()) + current + end;
        // A key with no entry counts as time 0, so the first request for a range always passes the
        // time check.
        long lastRequest = lastRequestTimes.get(key) != null ? lastRequestTimes.get(key) : 0;
        boolean canLoad = false;
        // the same range is preloaded at most once per second
        if (end != -1 && (now - lastRequest) >= 1000) {
            lastRequestTimes.put(key, now);
            canLoad = true;
        }
        if (!canLoad) {
            return;
        }
        //step1:取出range中的Item
        Fragment fragment = null;
        final List<FeedItemValue> items = new ArrayList<FeedItemValue>();
        // Walks every position from current to end inclusive; a missing view, or one whose visible
        // ratio is anything but 1, is skipped.
        while (current <= end) {
            View view = rv.getLayoutManager().findViewByPosition(current);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(current);
            if (holder instanceof VBaseHolder) {
                VBaseHolder vHolder = (VBaseHolder) holder;
                if (view == null || ShortVideoUtils.getVisibleAreaRatio(
                    view) != 1 || vHolder == null || vHolder.getData() == null
                    || !(vHolder.getData() instanceof ComponentItem)) {
                    current++;
                    continue;
                }
                // The fragment comes from the first usable ComponentItem. A failure in
                // getPageContext or getFragment is swallowed and leaves it null, so the next item
                // tries again.
                if (fragment == null) {
                    try {
                        fragment = ((ComponentItem) vHolder.getData()).getPageContext().getFragment();
                    } catch (Exception e) {
                    }
                }
                // The ComponentItem's property is taken as the card's FeedItemValue.
                final FeedItemValue value = (FeedItemValue) ((ComponentItem) vHolder.getData()).getProperty();
                items.add(value);
            } else {
                if (holder == null || holder.itemView == null || ShortVideoUtils.getVisibleAreaRatio(
                    holder.itemView) != 1) {
                    current++;
                    continue;
                }
                final FeedItemValue value;
                View under = holder.itemView;
                // Holders that are not VBaseHolder carry their item as a WeakReference in a view
                // tag. A cleared reference adds null, which the posted task skips.
                Object object = under.getTag(R.id.bricks_utils_weakref_data_holder);
                if (object != null && object instanceof WeakReference) {
                    value = ((WeakReference<FeedItemValue>) object).get();
                    items.add(value);
                }
            }
            current++;
        }

        //step2:执行预加载
        if (items.size() > 0) {
            // Copied into a final local so the anonymous Runnable can capture it.
            final Fragment finalFragment = fragment;
            // Preloading runs as a task posted to FeedPreloader with delay 0 rather than inside
            // the scroll callback; the task reads the items list built above.
            FeedPreloader.Holder.instance.post(new Runnable() {
                @Override
                public void run() {
                    for (FeedItemValue value : items) {
                        if (value == null) {
                            continue;
                        }
                        if (Logger2.debugEnabled) {
                            MiscUtils.logWithTag(MiscUtils.formatMessage("Preload video: "), value.title, "SeriesVideo");
                        }
                        // Each item becomes a video info built with the fragment, which is null
                        // when none was found.
                        PreloadManager.getInstance().preloadVideo(PreloadHelper.buildVideoInfo(value, finalFragment));
                    }
                }
            }, 0);

        }
    }

    public void preloadVisible(RecyclerView v) {
        if (v != null) {
            try {
                int childCount = v.getChildCount();
                if (childCount > 0) {
                    // Adapter positions are read from the layout params of the first and last
                    // attached children; any exception here is swallowed and nothing is preloaded.
                    int start = ((RecyclerView.LayoutParams) v.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    int end = ((RecyclerView.LayoutParams) v.getChildAt(childCount - 1).getLayoutParams()).getViewAdapterPosition();
                    preloadRange(v, start, end);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Empty on purpose, so preloading waits for the scroll to settle instead of running on every
     * scroll step.
     */
    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int state) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE; a list that is not visible is not preloaded.
        if (state == 0 && view.getVisibility() == View.VISIBLE) {
            preloadVisible(view);
        }
    }
}
