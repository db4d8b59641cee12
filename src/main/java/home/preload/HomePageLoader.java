/*
 * Drives the home page's preload data path: a successful response is marked as cache or remote
 * data in the page bundle and handed to a LoadSuccessTask on the DOM thread. That task then calls
 * back into applyStyle, dedupeChildren, sendSortTopInvalid and handleLoadFinish. Style changes and
 * the adapter refresh are posted to the UI thread. Shared state lives in the page context (style,
 * bundle flag, concurrent map, event bus) and in the two static event fields, which keep the last
 * posted sort-top events.
 */
package home.preload;

import android.util.Log;

import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.arch.page.PageHost;
import app.channel.loader.ChannelPageLoader;
import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

/**
 * Zalnorix 首页加载逻辑
 */
public class HomePageLoader extends ChannelPageLoader {
    /**
     * Last reset event posted by sendSortTopInvalid; it is static, so every loader instance
     * overwrites the same slot.
     */
    public static  Event resetSortTopEvent;
    /**
     * Last show event, posted by LoadSuccessTask when a valid sort-top module is found; shared
     * across instances the same way.
     */
    public static  Event sortTopShowEvent;

    public boolean cacheEnabled = false;

    /**
     * Set to true at the start of handleLoadSuccess; nothing in this class sets it back to false.
     */
    public boolean loadedFromSuccess = false;

    public HomePageLoader(PageHost host) {
        super(host);
    }

    /**
     * Overrides loading with a log call only, so no request is started from here.
     */
    @Override
    public void load(Map<String, Object> config) {
        Log.e("PRELOAD-TY", HomePageLoader.class.getName() + " :::   load(Map<String, Object> config)");
    }


    @Override
    public void addExtraParams(Map<String, Object> config) {
        // Forces cache=false into every request config that passes through this loader.
        config.put("cache", false);
    }

    /**
     * 去除已接收过的重复节点
     */
    @Override
    public void dedupeChildren(Node data, int loadType) {
        // Only load types of 1 or more, and only a root node of level 0, are filtered; type 1
        // starts a fresh set, while higher types keep the ids seen on earlier pages.
        if (loadType >= 1) {
            if (data == null || data.getLevel() != 0) {
                return;
            }
            if (loadType == 1) {
                // 首屏加载时清空去重集合
                if (seenIds != null) {
                    seenIds.clear();
                }
            }
            final List<Node> children = data.getChildren();
            if (children != null && !children.isEmpty()) {
                // Duplicates are gathered first and removed after the loop, because removing from
                // children while iterating it would throw ConcurrentModificationException.
                // Example: seen ids {5} and child ids [5, 7, 0] leave [7, 0], with 0 skipped as
                // non-positive and seen becoming {5, 7}.
                final List<Node> hadReceiveNodes = new ArrayList<>(10);
                for (Node child : children) {
                    if (child != null && child.getId() > 0) {
                        if (seenIds.contains(child.getId())) {
                            hadReceiveNodes.add(child);
                        } else {
                            seenIds.add(child.getId());
                        }
                    }
                }
                if (hadReceiveNodes.size() > 0) {
                    children.removeAll(hadReceiveNodes);
                }
            }
        }
    }

    @Override
    public void handleLoadSuccess(IResponse response, int loadType) {
        loadedFromSuccess = true;
        Log.e("PRELOAD-TY", HomePageLoader.class.getName() + " :::   handleLoadSuccess");
        Log.e("PRELOAD-TY", HomePageLoader.class.getName() + " :::   handleLoadSuccessInner - 1");
        // Any source other than "remote" (case-insensitive) counts as cache data, and the bundle
        // records that as isHomeCacheData.
        boolean fromRemote = response.getSource().equalsIgnoreCase("remote");
        if (mHost.getPageContext().getBundle() != null) {
            mHost.getPageContext().getBundle().putBoolean("isHomeCacheData", !fromRemote);
        }
        Log.e("PRELOAD-TY", HomePageLoader.class.getName() + " :::   handleLoadSuccessInner - 2");
        // The task is built with load type 1 rather than the loadType argument, so parsing and
        // every later step run on the DOM thread as a first-screen load.
        mHost.getPageContext().runOnDomThread(new LoadSuccessTask(this, response, 1, fromRemote));
    }

    @Override
    public void refreshLoad() {
    }

    @Override
    public void applyStyle(Node node, int loadType) {
        // Only first-screen loads (type 1 or lower) restyle the page.
        if (loadType > 1) {
            return;
        }
        try {
            final Style style = node.getStyle();
            // A missing style becomes an empty map, so the page context is always given a map.
            mHost.getPageContext().setStyle(style != null ? style.toMap() : new HashMap<String, Object>());
            mHost.getPageContext().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // Fragment style updates run on the UI thread and are skipped when no fragment
                    // is attached or it is not visible.
                    final GenericFragment fragment = mHost.getPageContext().getFragment();
                    if (fragment != null && fragment.isFragmentVisible()) {
                        fragment.updateParentStyle();
                        fragment.updateFragmentStyle();
                    }
                }
            });
        } catch (Exception e) {
            // Failures are swallowed; the stack trace is printed only in debug mode.
            if (DebugConfig.isDebugMode()) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void handleLoadFailure(IResponse response) {
        super.handleLoadFailure(response);
    }

    @Override
    public void handleLoadFinish(IResponse response, boolean isSuccess, int loadType){
        // completeLoad runs first on the calling thread; the adapter refresh is then posted to the
        // UI handler and runs after it.
        completeLoad(response,loadType,null);
        Log.e("PRELOAD-TY", HomePageLoader.class.getName() + " :::   handleLoadFinish - 3");
        mHost.getPageContext().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                mHost.updateContentAdapter();
            }
        });

    }

    public void sendSortTopInvalid(boolean isRemote,Node targetNode) {
        if (Logger2.DEBUG) {
            Logger2.logVerbose("HomePreLoader", MiscUtils.formatWithFlag("HomeTabFragmentConentViewDelegate SORT TOP SEND_SORT_TOP_INVALID， isRemote ：",isRemote));
        }

        //无顶部拖动排序模块时，重置排序状态
        mHost.getPageContext().getConcurrentMap().put("sortTopState", "0");
        // The event is stored in the shared static field before posting, replacing any earlier
        // reset event, and listeners get the target node as its data.
        HomePageLoader.resetSortTopEvent = new Event("reset_sort_top_state");
        HomePageLoader.resetSortTopEvent.data = targetNode;
        mHost.getPageContext().getEventBus().post(HomePageLoader.resetSortTopEvent);
    }
}
