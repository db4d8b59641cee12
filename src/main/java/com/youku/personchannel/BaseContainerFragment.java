package com.youku.personchannel;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.person.PersonPageLoader;
import cms.callback.ResponseListener;

import com.hihonor.youku.video.R;
import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContext;
import com.youku.kubus.Event;
import com.youku.personchannel.bar.NodeToolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of the personal channel made of a toolbar, a header and tabs in a pager: it loads its
 * answer with its page loader (made by createPageLoader, with the request of createRequest) and
 * shows it in onNodeResponse. Its delegates (getDelegates) get the fragment once it is created and
 * follow it through its page context's event bus: EVENT_VIEW_CREATED when its views are made,
 * EVENT_DATA_RESPONSE with each answer (data: "success", and "node" on success).
 */
public class BaseContainerFragment extends Fragment {
    public static final String EVENT_VIEW_CREATED = "kubus://fragment/notification/on_fragment_view_created";
    public static final String EVENT_DATA_RESPONSE = "kubus://activity/notification/on_activity_data_response";

    public final PageContext pageContext;
    public PersonPageLoader pageLoader;
    public NodeToolbar toolbar;
    public ViewPager viewPager;
    /** Holds the bars shown over the page (the follow bar). */
    public ViewGroup barContainer;
    public View rootView;
    /** The page is hidden (onHiddenChanged). */
    public boolean pageHidden;
    /** Told of each answer of the page's loader (null when a load failed). */
    public ResponseListener responseListener;
    public List<IDelegate<BaseContainerFragment>> delegates;
    /** The first load was started (by the page or ahead of it). */
    public boolean loadStarted;
    /** The last answer's node, shown once the views are made. */
    public Node rootNode;
    private PageParams pageParams;

    public BaseContainerFragment() {
        pageContext = new PageContext();
        pageContext.setPageName(getPageName());
        pageContext.initWorkerThread();
    }

    public String getPageName() {
        return "person_container";
    }

    /** The delegates of the page; none by default. */
    public List<IDelegate<BaseContainerFragment>> getDelegates() {
        return null;
    }

    /** The page's loader; none by default. */
    public PersonPageLoader createPageLoader() {
        return null;
    }

    /** The request of the page for the loader's params; none by default. */
    public IRequest createRequest(Map<String, Object> params) {
        return null;
    }

    public int getLayoutResId() {
        return R.layout.pc_node_page_container;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageContext.setActivity(getActivity());
        pageLoader = createPageLoader();
        if (pageLoader != null) {
            pageLoader.loadListener = new ResponseListener() {
                @Override
                public void onResponse(IResponse response) {
                    ResponseListener listener = responseListener;
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                }
            };
        }
        delegates = getDelegates();
        if (delegates != null) {
            for (IDelegate<BaseContainerFragment> delegate : delegates) {
                delegate.setDelegatedContainer(this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(), container, false);
        toolbar = rootView.findViewById(R.id.pc_node_toolbar);
        viewPager = rootView.findViewById(R.id.view_pager);
        barContainer = rootView.findViewById(R.id.pc_bar_container);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageContext.getEventBus().post(new Event(EVENT_VIEW_CREATED));
        if (rootNode != null) {
            showNode(rootNode);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        load();
    }

    /** Starts the first load, once. */
    public void load() {
        if (loadStarted || pageLoader == null) {
            return;
        }
        loadStarted = true;
        pageLoader.load(new HashMap<String, Object>());
    }

    /** Loads the first page again (after a failure). */
    public void reload() {
        if (pageLoader != null) {
            loadStarted = true;
            pageLoader.pageIndex = 1;
            pageLoader.load(new HashMap<String, Object>());
        }
    }

    /** The page's answer as a node tree (on the main thread): kept, and shown once the views are made. */
    public void onNodeResponse(Node rootNode, IResponse response) {
        this.rootNode = rootNode;
        if (rootView != null) {
            showNode(rootNode);
        }
        Map<String, Object> data = new HashMap<>(2);
        data.put("success", Boolean.TRUE);
        data.put("node", rootNode);
        Event event = new Event(EVENT_DATA_RESPONSE);
        event.data = data;
        pageContext.getEventBus().post(event);
    }

    /** Shows the page's node in its views; nothing by default. */
    public void showNode(Node rootNode) {
    }

    /** A load failed (any thread): the delegates are told on the main thread. */
    public void onLoadFailure(IResponse response) {
        pageContext.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> data = new HashMap<>(1);
                data.put("success", Boolean.FALSE);
                Event event = new Event(EVENT_DATA_RESPONSE);
                event.data = data;
                pageContext.getEventBus().post(event);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        pageHidden = hidden;
    }

    @Override
    public void onDestroy() {
        if (delegates != null) {
            for (IDelegate<BaseContainerFragment> delegate : delegates) {
                pageContext.getEventBus().unregister(delegate);
            }
        }
        super.onDestroy();
        pageContext.release();
    }

    public int getCurrentTabIndex() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    /** The page's params: those of its link (argument "url"). */
    public PageParams getPageParams() {
        if (pageParams == null) {
            Bundle args = getArguments();
            pageParams = new PageParams(args == null ? null : args.getString("url"));
        }
        return pageParams;
    }

    /** The page's properties for tracking: its link's query. */
    public HashMap<String, String> getPageArgs() {
        HashMap<String, String> args = new HashMap<>();
        Map<String, Object> extra = getPageParams().getExtraParams();
        if (extra != null) {
            for (Map.Entry<String, Object> entry : extra.entrySet()) {
                args.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return args;
    }

    /** The link a page was opened with and its query. */
    public static class PageParams {
        public final String url;

        public PageParams(String url) {
            this.url = url;
        }

        /** The link's query parameters; null without a (hierarchical) link. */
        public HashMap<String, Object> getExtraParams() {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            Uri uri = Uri.parse(url);
            if (!uri.isHierarchical()) {
                return null;
            }
            HashMap<String, Object> params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                if (value != null) {
                    params.put(name, value);
                }
            }
            return params;
        }
    }
}
