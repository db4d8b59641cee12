/*
 * Feeds the home fragment's visible item range into a metapipe pipeline so it can preload page
 * content as the list moves. The constructor builds the pipeline for the fragment's activity.
 * ScrollListenerRegistrar attaches scrollListener, and unsubscribe detaches it. While attached,
 * the listener calls updateData on every scroll or on reaching idle, depending on which
 * AiProxyHolder switches are on. updateData reuses one MpOneArchData for each call, and the
 * subscribed flag and saved token decide whether and how unsubscribe talks to the pipeline.
 */
package app.home.atmosphere;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.login.ai.engine.facade.AiProxyHolder;
import app.core.debug.api.config.DebugConfig;
import app.main.game.GameInstance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.metapipe.model.onearch.MpOneArchData;
import com.youku.metapipe.pipeline.MpPipeline;

public class MpPreloadController {

    public GenericFragment fragment;
    public MpPipeline pipeline;

    public GameInstance pipelineConfig;

    /**
     * Fallback token for unsubscribe, used when the JSON passed in has no non-empty token field.
     */
    public String token;

    public MpPreloadController(GenericFragment fragment) {
        this.fragment = fragment;
        pipeline = new MpPipeline(fragment.getActivity());
        // Data types are fixed at construction, so every later update and unsubscribe goes to an
        // image/zalnorixPage pipeline.
        pipeline.initWithDataType("image", "zalnorixPage");
    }

    /**
     * Single request object shared by every updateData call; its fields are overwritten each time,
     * so the pipeline always receives the latest range in the same instance.
     */
    public MpOneArchData archData = new MpOneArchData();

    /**
     * 是否做过subscribe
     */
    public boolean subscribed;

    /**
     * Does nothing unless subscribed is true, and clears the flag so a second call is a no-op. For
     * example, passing "{}" falls back to the saved token. A JSON parse failure is caught and
     * printed before the flag is cleared, so subscribed stays true and the listener stays
     * attached.
     */
    public final void unsubscribe(String darkArray) {
        if (fragment != null && subscribed) {
            try {
                // 传入的 JSON 带 token 时按其退订，否则用保存的 token
                if (!TextUtils.isEmpty(darkArray)) {
                    JSONObject obj = JSON.parseObject(darkArray);
                    String jsonToken = obj.getString("token");
                    pipeline.unsubscribeWithToken(TextUtils.isEmpty(jsonToken) ? token : jsonToken);
                } else {
                    pipeline.unsubscribeWithToken(token);
                }
                subscribed = false;

                // The scroll listener is detached only after the pipeline is unsubscribed, and the
                // detach is posted through the page context's UI-thread runner, not done inline.
                fragment.getPageContext().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.getRecyclerView().removeOnScrollListener(scrollListener);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each callback checks its AiProxyHolder switch on every event, so toggling a switch takes
     * effect without re-registering; with no holder instance neither callback updates.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            boolean onScrollEnd = AiProxyHolder.getInstance() != null && AiProxyHolder.getInstance().isUpdateOnIdleEnabled();
            if (!onScrollEnd) {
                return;
            }
            // Only settling into SCROLL_STATE_IDLE while the list is visible triggers an update,
            // so a whole fling produces one update once it stops.
            if (fragment != null && recyclerView.getVisibility() == View.VISIBLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateData(recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            boolean onScroll = AiProxyHolder.getInstance() != null && AiProxyHolder.getInstance().isUpdateOnScrollEnabled();
            if (!onScroll) {
                return;
            }
            DebugConfig.isDebug();
            // Runs for every scroll delta, so with this switch on the pipeline gets many updates
            // during a single gesture.
            if (fragment != null && recyclerView.getVisibility() == View.VISIBLE) {
                updateData(recyclerView);
            }
        }
    };

    /**
     * The range comes from the fragment's layout manager, not from the passed view, which is only
     * stored in archData; a null view or fragment skips the update entirely.
     */
    public final void updateData(RecyclerView recyclerView) {

        if (recyclerView != null && fragment != null) {
            int startIndex = fragment.getRecycleViewSettings().layoutManager.findFirstVisibleItemPosition();
            int endIndex = fragment.getRecycleViewSettings().layoutManager.findLastVisibleItemPosition();
            archData.recyclerView = recyclerView;
            archData.start = startIndex;
            archData.end = endIndex;
            pipeline.updateData(archData);
        }
    }

}
