/*
 * Node fragment that places a sub-tab row above a player container and swaps the page's content
 * when a sub tab is tapped. When a node with more than one child arrives, the page loader callback
 * builds a channel list from it, once. That list goes to the tab row on the UI thread, or is
 * parked in pendingChannels if the row is not found yet. onViewCreated either consumes
 * pendingChannels or hides the row. onTabTap rewrites the request builder's node arguments,
 * removes every module on the DOM thread, shows loading and reloads.
 */
package com.youku.node.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.columbus.request.BasicRequestBuilder;
import app.node.page.NodeContentListener;
import app.detail.switches.DetailIntentParser;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.basic.pom.property.Channel;
import com.youku.node.view.HonorSubTabLayout;
import com.youku.node.view.HonorTabLayout;

import java.util.List;

public class HonorTrackFragment extends NodeFragment implements HonorTabLayout.TabTapListener {
    public HonorSubTabLayout subTabLayout;
    public Pair<List<Channel>, Integer> pendingChannels;

    @Override
    public View getPreContentView(ViewGroup parent) {
        // This container is built only when no layout resource is given; otherwise the base layout
        // is used and null is returned.
        if (getLayoutResId() == 0) {
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            HonorSubTabLayout subTabLayout = new HonorSubTabLayout(getContext());
            // The id lets onViewCreated find this row through findViewById.
            subTabLayout.setId(R.id.sub_tab_layout);
            container.addView(subTabLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            View playerContainer = DetailIntentParser.createPlayerContainerView(getContext());
            container.addView(playerContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            return container;
        }
        return null;
    }

    @Override
    public void initPageLoader() {
        super.initPageLoader();
        mPageLoader.setCallBack(new NodeContentListener() {
            @Override
            public void onResponse(IResponse response) {
                // Responses go to the fragment's own handler unchanged.
                HonorTrackFragment.super.onResponse(response);
            }

            @Override
            public void onNodeUpdated(final Node node) {
                // Once the tab row holds more than one entry, later node updates are ignored, so
                // the tab list is fixed after the first fill.
                if (subTabLayout != null && subTabLayout.getDataList() != null && subTabLayout.getDataList().size() > 1) {
                    return;
                }
                // A node with no children, or only one, produces no tabs.
                if (node.children == null || node.children.size() <= 1) {
                    return;
                } else {
                    final Pair<List<Channel>, Integer> channelPair = DebugModule.buildChannelList(node, null);
                    // Views are touched only on the UI thread, so the tab update is posted there.
                    getPageContext().runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (subTabLayout != null) {
                                subTabLayout.setDataList(channelPair.first, channelPair.second);
                                subTabLayout.addTabTapListener(HonorTrackFragment.this);
                                subTabLayout.setVisibility(View.VISIBLE);
                                pendingChannels = null;
                            } else {
                                // Kept until onViewCreated finds the row and applies it.
                                pendingChannels = channelPair;
                            }
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onTabTap(int index, Channel channels) {
        // Asks listeners to leave edit mode, but only when the page context has an event bus.
        if (getPageContext() != null && getPageContext().getBaseContext() != null && getPageContext().getBaseContext().getEventBus() != null) {
            MiscUtils.postEvent("node_edit_mode_close", getPageContext().getBaseContext().getEventBus());
        }
        // Only a BasicRequestBuilder's args can be rewritten; with any other builder the tap
        // changes no content.
        if (getRequestBuilder() instanceof BasicRequestBuilder) {
            Bundle params = ((BasicRequestBuilder) getRequestBuilder()).args;
            params.putString("nodeKey", channels.nodeKey);
            params.putString("bizKey", channels.bizKey);
            params.putString("bizContext", channels.bizContext);
            params.putString("session", channels.session);
            getPageContext().runOnDomThread(new Runnable() {
                @Override
                public void run() {
                    // Existing modules are removed on the DOM thread before the reload fills the
                    // page again.
                    for (IModule module : (List<IModule>) getPageContainer().getModules()) {
                        getPageContainer().removeModule(module, true);
                    }
                }
            });
            // The empty view is hidden and loading is shown before refreshLoad, so the old page
            // state is not left on screen.
            mStateDelegate.showEmptyView(false);
            mStateDelegate.showLoading();
            mPageLoader.refreshLoad();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subTabLayout = (HonorSubTabLayout) view.findViewById(R.id.sub_tab_layout);
        subTabLayout.setInterceptor(new HonorTabLayout.TabInterceptor() {
            @Override
            public boolean interceptPageSelected(int position) {
                // No tap is blocked: the sub tabs' taps reach onTabTap.
                return false;
            }
        });
        if (pendingChannels == null) {
            subTabLayout.setVisibility(View.GONE);
        } else {
            subTabLayout.setDataList(pendingChannels.first, pendingChannels.second);
            // The contains check keeps this fragment from being registered twice as a tap
            // listener.
            if (!subTabLayout.tabTapListeners.contains(this)) {
                subTabLayout.tabTapListeners.add(this);
            }
            subTabLayout.setVisibility(View.VISIBLE);
            pendingChannels = null;
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Arguments without a Channel under "channel" are left as they are.
        if (args == null || !(args.getSerializable("channel") instanceof Channel)) {
            return;
        }
        Channel channel = (Channel) args.getSerializable("channel");
        // Supplies a default empty-content tip when the channel has none.
        if (channel != null && TextUtils.isEmpty(channel.emptyTip)) {
            channel.emptyTip = "暂无内容";
        }
    }
}
