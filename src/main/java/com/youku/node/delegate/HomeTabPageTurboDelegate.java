package com.youku.node.delegate;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.home.edit.tasks.HomeDetailIdleTask;
import app.home.edit.tasks.HomeTabScrollTask;
import app.home.edit.tasks.PreloadBatchTask;
import app.log3.Logger2;

import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.v2.home.page.HomeTabFragmentNewArch;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * "猜你在追" preloading of the home tab: the videos of the items on screen (items whose action
 * jumps to a video) get their detail page data preloaded (PreloadBatchTask), when the list comes
 * to rest (HomeTabScrollTask's listener) and when the page is idle (HomeDetailIdleTask, run by the
 * home fragment's idle helper). Videos found while the fragment has no activity wait in
 * pendingItems until the next rest.
 */
public class HomeTabPageTurboDelegate implements IDelegate<GenericFragment> {
    public static final String TAG = "HomeTabPageTurboDelegate";

    public GenericFragment fragment;
    /** Set once the list's idle scroll listener is added, so it is added once. */
    public boolean scrollListenerAdded;
    /** Video ids waiting for an attached fragment. */
    public final CopyOnWriteArrayList<String> pendingItems = new CopyOnWriteArrayList<>();
    public HomeDetailIdleTask.TurboListener turboListener;
    public HomeDetailIdleTask idleTask;

    @Override
    public void setDelegatedContainer(GenericFragment container) {
        fragment = container;
        fragment.getPageContext().getEventBus().register(this);
        if (fragment instanceof HomeTabFragmentNewArch) {
            idleTask = new HomeDetailIdleTask(this);
            ((HomeTabFragmentNewArch) fragment).addPageIdleHandler(idleTask);
        }
    }

    /** Once the page's first data is shown, the list gets its rest listener and the visible range is preloaded. */
    @Subscribe(eventType = "kubus://refresh/notification/on_api_response", threadMode = ThreadMode.MAIN)
    public void onApiResponse(Event event) {
        final RecyclerView recyclerView = fragment != null ? fragment.getRecyclerView() : null;
        if (recyclerView != null) {
            recyclerView.post(new HomeTabScrollTask(this, recyclerView));
        }
    }

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_destroy", threadMode = ThreadMode.MAIN)
    public void onFragmentDestroy(Event event) {
        if (idleTask != null && fragment instanceof HomeTabFragmentNewArch) {
            ((HomeTabFragmentNewArch) fragment).removePageIdleHandler(idleTask);
        }
        pendingItems.clear();
        if (fragment != null && fragment.getPageContext() != null) {
            fragment.getPageContext().getEventBus().unregister(this);
        }
    }

    /** Preloads the videos of positions start..end of the list; they wait while the fragment has no activity. */
    public static void preloadVisibleRange(HomeTabPageTurboDelegate delegate, RecyclerView recyclerView, int start, int end) {
        if (delegate == null || recyclerView == null || start < 0 || end < start) {
            return;
        }
        List<String> vids = collectVideoIds(recyclerView, start, end);
        if (vids.isEmpty()) {
            return;
        }
        Fragment fragment = delegate.fragment;
        if (fragment == null || fragment.getActivity() == null) {
            for (String vid : vids) {
                if (!delegate.pendingItems.contains(vid)) {
                    delegate.pendingItems.add(vid);
                }
            }
            return;
        }
        Logger2.logVerbose(TAG, "猜你在追预加载：" + vids);
        new PreloadBatchTask(vids).run();
    }

    /** Preloads the videos that waited for the fragment. The caller clears the list. */
    public void flushPendingItems() {
        if (pendingItems.isEmpty()) {
            return;
        }
        new PreloadBatchTask(new ArrayList<>(pendingItems)).run();
    }

    /** The page idle helper's range: preloaded like a rest of the list. */
    public void handleIdleRange(RecyclerView recyclerView, int start, int end) {
        preloadVisibleRange(this, recyclerView, start, end);
    }

    /** The ids of the videos the items at positions start..end jump to, in order, once each. */
    public static List<String> collectVideoIds(RecyclerView recyclerView, int start, int end) {
        LinkedHashSet<String> vids = new LinkedHashSet<>();
        for (int position = start; position <= end; position++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (!(holder instanceof VBaseHolder) || !(((VBaseHolder) holder).getData() instanceof ComponentItem)) {
                continue;
            }
            BasicItemValue value = DebugModule.getBasicItemValue((ComponentItem) ((VBaseHolder) holder).getData());
            if (value != null && value.action != null && "JUMP_TO_VIDEO".equals(value.action.type)
                    && !TextUtils.isEmpty(value.action.value)) {
                vids.add(value.action.value);
            }
        }
        return new ArrayList<>(vids);
    }
}
