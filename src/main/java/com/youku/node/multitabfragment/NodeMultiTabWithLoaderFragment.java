/*
 * Hosts a node page as a Fragment and loads the node it shows from the arguments. onCreate reads a
 * title and a "uri" argument. If pendingNode was set before onCreate, that node is bound directly;
 * otherwise a request is built from the parsed URI parameters, and NodeResponseCallback receives
 * this fragment. setActivityNode posts the binding to the main thread, and the binding hands
 * NodePagePresenter, created in onViewCreated, the node's style, channel list and starting tab.
 * The ChannelPageHost methods expose the parser, node, page value, a cached pager adapter and a
 * cached fragment creator to that presenter. Child fragments live in this fragment's child
 * fragment manager.
 */
package com.youku.node.multitabfragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.node.page.ChannelPagerAdapter;
import app.node.page.FragmentsCreator;
import app.node.page.NodePageController;
import app.channel.page.ChannelPageHost;
import app.channel.page.PagePresenter;
import app.node.pageview.ImageHeaderPresenter;
import app.platform.node.host.header.TabHeaderPresenter;
import app.detail.switches.DetailIntentParser;
import app.columbus.request.BasicRequestBuilder;
import app.media.arch.io.RequestManager;
import node.page.support.NodeUriParams;
import node.page.presenter.NodePagePresenter;
import node.page.presenter.NodeRequestInfo;
import node.page.presenter.NodeResponseCallback;
import node.tab.view.MultiTabPresenter;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.basic.pom.page.PageValue;
import com.youku.basic.pom.property.Channel;
import com.youku.node.view.toolbar.NodeToolbar;

import java.util.HashMap;
import java.util.List;

public class NodeMultiTabWithLoaderFragment extends Fragment implements ChannelPageHost {
    public NodePageController contentViewDelegate;
    public NodeUriParams nodeParser;
    public String title;
    public Node pendingNode = null;
    public Node activityNode;
    public PageValue pageValue;
    public ChannelPagerAdapter viewPagerAdapter;
    public FragmentsCreator fragmentsCreator;
    public List<Channel> channels;
    /**
     * Bound to the main looper, so the node binding posted from setActivityNode always runs on the
     * UI thread. onDestroy clears it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
        }
        // Without a non-empty "uri" argument, nodeParser stays null, no request is sent and the
        // page waits for pendingNode.
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("uri"))) {
            String uriStr = arguments.getString("uri");
            nodeParser = new NodeUriParams(Uri.parse(uriStr));
        }
        // A node assigned to pendingNode before onCreate takes priority over loading one from the
        // URI, and is cleared so it is bound once.
        if (pendingNode != null) {
            setActivityNode(pendingNode);
            pendingNode = null;
        } else if (nodeParser != null) {
            final NodeUriParams paramsBundle = nodeParser;
            // An empty parameter bundle ends onCreate without sending a request, leaving the page
            // in whatever state setupPage gives it.
            if (paramsBundle == null || paramsBundle.getBundle() == null || paramsBundle.getBundle().isEmpty()) {
                return;
            }

            HashMap<String, Object> params = new HashMap<>(2);
            params.put("params", nodeParser.getBundle());

            BasicRequestBuilder nodeRequestInfo = new NodeRequestInfo();
            nodeRequestInfo.setRequestParams(params);

            HashMap<String, Object> parms = new HashMap<>(2);
            parms.put("index", 1);
            // The request goes out before onCreateView, so the response may arrive before
            // contentViewDelegate exists. That is why setActivityNode and its posted task check
            // contentViewDelegate for null.
            RequestManager.getInstance().request(nodeRequestInfo.build(parms), new NodeResponseCallback(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multitab_with_loader, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing every pending message drops a node binding still queued after destroy, so
            // it never touches the torn-down presenter.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentViewDelegate = new NodePagePresenter();
        FrameLayout root = (FrameLayout) view;
        // The inflated layout's root must be a FrameLayout, otherwise the cast throws.
        contentViewDelegate.setupPage(this, root);
    }

    public final void setActivityNode(Node node) {
        activityNode = node;
        // activityNode is stored even when the node is null or childless, so createPagePresenter
        // still sees it; pageValue keeps its previous value in that case.
        if (node == null || node.getChildren() == null || node.getChildren().isEmpty()) {
            if (contentViewDelegate != null) {
                contentViewDelegate.showErrorOnUi();
            }
            return;
        }
        pageValue = DebugModule.nodeToPageValue(node);
        // Posting defers the binding to the main thread and past the current message, which also
        // gives onViewCreated a chance to create contentViewDelegate first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (contentViewDelegate != null) {
                    contentViewDelegate.bindNode(node);
                    //bindNode之后立即更新bgStyle
                    contentViewDelegate.updateStyle(node.style);

                    // buildChannelList returns the tab list together with the index of the tab to
                    // open first.
                    Pair<List<Channel>, Integer> pair = DebugModule.buildChannelList(node, nodeParser.getUriString());
                    final int tabIndex = pair.second;
                    channels = pair.first;
                    Node tabNode = null;
                    // tabNode stays null when the index falls outside the children, for example
                    // index 3 with three children; setChannels then receives null.
                    if (node.children != null && node.children.size() > tabIndex) {
                        tabNode = node.children.get(tabIndex);
                    }

                    // A failure while setting channels or hiding the loader shows the error UI
                    // instead of leaving the loading state.
                    try {
                        if (contentViewDelegate != null) {
                            contentViewDelegate.setChannels(channels, tabIndex, tabNode);
                            contentViewDelegate.hideLoading();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (contentViewDelegate != null) {
                            contentViewDelegate.showErrorOnUi();
                        }
                    }
                }
            }
        });
    }

    @Override
    public NodeToolbar createNodeToolbar(ViewGroup parent) {
        // The title read in onCreate is copied into the toolbar when the toolbar is created; later
        // changes to the field do not reach it.
        FragmentNodeToolbar toolbar = new FragmentNodeToolbar(parent.getContext());
        toolbar.setTitle(title);
        return toolbar;
    }

    @Override
    public PagePresenter createPagePresenter() {
        // Layout type 2 picks a tab header presenter, 3 or 4 a multi-tab presenter, and every
        // other value the image header presenter.
        int detailType = DetailIntentParser.computeLayoutType(activityNode);
        switch (detailType) {
            case 2:
                return new TabHeaderPresenter(this);
            case 3:
            case 4:
                return new MultiTabPresenter(this);
        }

        return new ImageHeaderPresenter(this);
    }

    @Override
    public ChannelPagerAdapter createViewPagerAdapter() {
        // Created once and cached, so later calls return the same adapter, carrying the nodeParser
        // value current at the first call.
        if (this.viewPagerAdapter == null) {
            ChannelPagerAdapter adapter = new ChannelPagerAdapter(this);
            adapter.setNodeParser(nodeParser);
            this.viewPagerAdapter = adapter;
        }
        return this.viewPagerAdapter;
    }

    @Override
    public void onPageScrollStateChanged(int mState) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public Node getActivityNode() {
        return activityNode;
    }

    @Override
    public NodePageController getContentViewDelegate() {
        return contentViewDelegate;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returning the child fragment manager keeps the page fragments nested inside this
        // fragment rather than in the activity.
        return this.getChildFragmentManager();
    }

    @Override
    public FragmentsCreator getFragmentsCreator() {
        // Lazily built once from nodeParser, like the pager adapter.
        if (this.fragmentsCreator == null) {
            this.fragmentsCreator = new FragmentsCreator(nodeParser);
        }
        return this.fragmentsCreator;
    }

    @Override
    public NodeUriParams getNodeParser() {
        return nodeParser;
    }

    @Override
    public PageValue getPageValue() {
        return pageValue;
    }

    @Override
    public GenericActivity getGenericActivity() {
        // Throws ClassCastException if the host activity is not a GenericActivity.
        return (GenericActivity) getActivity();
    }
}
