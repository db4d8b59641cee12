package detail.halfscreen.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Node;
import com.youku.cmsui.YKSmartRefreshLayout;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

import java.util.HashMap;
import java.util.Map;

import app.core.arch.RequestBuilder;
import app.core.arch.model.ModuleComponent;
import app.detail.activity.ActivityData2;
import detail.common.util.DetailViewUtils;
import detail.util.DetailTaskExecutor;

/**
 * A half screen card showing one component in a pull-to-refresh list. The list pages by session:
 * a pull at the header loads the page before the shown one (beforeSession), a pull at the footer
 * the page after it (nextSession). Each page's children are put into the component
 * (ApplyChildrenTask); a failed request only ends the pull.
 */
public class RefreshableTeldaVan extends AbstractHalfScreenCard {

    /**
     * Told about the sessions the card reaches: the component once a page is in, and the sessions
     * of the pages before and after it.
     */
    public interface SessionListener {
        void onSessionLoaded(ModuleComponent component);

        void setBeforeSession(String session);

        void setNextSession(String session);
    }

    /**
     * The node of the shown session: its "more" flag says whether a next page exists; session and
     * scene are what the requests send.
     */
    public static class SessionNode extends Node {
        public String session;
        public String scene;
        public String beforeSession;
        public String nextSession;

        public SessionNode(String session, String scene) {
            this.session = session;
            this.scene = scene;
            this.nextSession = session;
            this.more = true;
        }

        public String getSession() {
            return session;
        }

        public String getScene() {
            return scene;
        }
    }

    public final ModuleComponent component;
    public final String scene;
    public final String homeSession;
    public final String sessionPrefix;
    public final SessionListener sessionListener;

    public SessionNode sessionNode;
    public RequestBuilder requestBuilder;
    public View rootView;
    public YKSmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /** True while a request of either direction is out. */
    public boolean loading;

    public RefreshableTeldaVan(ActivityData2 context, ModuleComponent component, String scene, String homeSession,
                               String sessionPrefix, SessionListener listener) {
        super(context);
        this.component = component;
        this.scene = scene;
        this.homeSession = homeSession;
        this.sessionPrefix = sessionPrefix;
        this.sessionListener = listener;
        this.sessionNode = new SessionNode(homeSession, scene);
        if (component != null && component.getModule() != null) {
            this.requestBuilder = component.getModule().getRequestBuilder();
        }
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    public boolean isSkeletonEnabled() {
        return false;
    }

    public void onSessionLoaded(ModuleComponent component) {
        if (sessionListener != null) {
            sessionListener.onSessionLoaded(component);
        }
    }

    public void onBeforeSession(String session) {
        if (sessionListener != null) {
            sessionListener.setBeforeSession(session);
        }
    }

    public void onNextSession(String session) {
        if (sessionListener != null) {
            sessionListener.setNextSession(session);
        }
    }

    /**
     * A header pull can load only when refreshing is on and a page before the shown one is known.
     */
    public boolean canRefresh() {
        return isRefreshEnabled() && sessionNode != null && !TextUtils.isEmpty(sessionNode.beforeSession);
    }

    @Override
    public View getCardView() {
        if (rootView == null) {
            createViews();
        }
        return rootView;
    }

    public final void createViews() {
        Context context = getActivityContext();
        if (context == null) {
            return;
        }
        FrameLayout frame = new FrameLayout(context);
        frame.setTag("container_tag");
        frame.setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());

        refreshLayout = new YKSmartRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.container_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(null);
        if (component != null && component.getAdapter() != null) {
            recyclerView.setAdapter(component.getAdapter());
        }
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setEnableRefresh(isRefreshEnabled());
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        frame.addView(refreshLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = frame;
    }

    /**
     * Sends the request for the page after (loadMore) or before the shown one. The session is
     * sent as "nextSession" with the scene, as the other detail half screen lists do; the request
     * itself is built on a CPU task (DataRequestTask). Without a request builder or while a
     * request is out, the pull just ends.
     */
    public static void requestPage(RefreshableTeldaVan card, boolean loadMore) {
        if (card.requestBuilder == null || card.sessionNode == null || card.loading) {
            boolean busy = card.loading;
            card.onRequestFailed(loadMore);
            card.loading = busy;
            return;
        }
        String session = loadMore ? card.sessionNode.nextSession : card.sessionNode.beforeSession;
        if (TextUtils.isEmpty(session)) {
            session = card.sessionNode.session;
        }
        if (!TextUtils.isEmpty(card.sessionPrefix) && session != null && !session.startsWith(card.sessionPrefix)) {
            session = card.sessionPrefix + session;
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("nextSession", session);
        if (card.scene != null) {
            params.put("scene", card.scene);
        }
        card.loading = true;
        DetailTaskExecutor.submitTask("detail_component_refresh", TaskType.CPU, Priority.IMMEDIATE,
                new DataRequestTask(card, loadMore, params));
    }

    /**
     * Takes the sessions of a received page: "session" of its data becomes the shown session,
     * "beforeSession"/"nextSession" the neighbours (told to the listener), "more" comes from the
     * node.
     */
    public void updateSession(Node node, boolean loadMore) {
        loading = false;
        if (node == null || sessionNode == null) {
            return;
        }
        JSONObject data = node.getData();
        if (data != null) {
            String session = data.getString("session");
            if (!TextUtils.isEmpty(session)) {
                sessionNode.session = session;
            }
            String before = data.getString("beforeSession");
            if (!loadMore || !TextUtils.isEmpty(before)) {
                sessionNode.beforeSession = before;
                onBeforeSession(before);
            }
            String next = data.containsKey("nextSession") ? data.getString("nextSession") : session;
            if (loadMore || !TextUtils.isEmpty(next)) {
                sessionNode.nextSession = next;
                onNextSession(next);
            }
        }
        sessionNode.more = node.isMore();
    }

    /**
     * Ends the pull of the failed direction; refreshing is turned off when no earlier page can be
     * loaded.
     */
    public void onRequestFailed(final boolean loadMore) {
        loading = false;
        final YKSmartRefreshLayout layout = refreshLayout;
        if (layout == null) {
            return;
        }
        layout.post(new Runnable() {
            @Override
            public void run() {
                if (loadMore) {
                    layout.finishLoadMore();
                } else {
                    layout.finishRefresh();
                }
            }
        });
    }
}
