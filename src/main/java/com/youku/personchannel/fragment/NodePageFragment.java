package com.youku.personchannel.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.youku.video.R;
import com.youku.arch.io.IRequest;
import com.youku.arch.v2.core.Node;
import com.youku.basic.pom.property.Channel;
import com.youku.node.view.TabLayout;
import com.youku.personchannel.BaseContainerFragment;
import com.youku.personchannel.PersonChannelActivity;
import com.youku.personchannel.onearch.ChildFragment;
import com.youku.personchannel.onearch.PersonVideoFragment;

import app.layer.view.BasePagerAdapter;
import app.node.pagestate.PageHelper;
import channel2.MainLoader;
import person.pageloader.HomePageV2Loader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The node page of a personal channel. It is opened with the channel url in the "url" argument
 * (videoapp://personalchannel/openpersonalchannel?uid=...), or with the uid itself in "uid".
 * Its main request (HomePageV2Loader, with the uid) answers the person's header (the root node's
 * header, shown by a PersonHeaderFragment) and tabs (the root's children: title, nodeKey and feed
 * type; each a ChildFragment, the video tabs PersonVideoFragments); the link's feedtype (else its
 * tab index) picks the tab shown first. As the header is scrolled away its progress goes to the toolbar and the header
 * (PageHelper).
 */
public class NodePageFragment extends BaseContainerFragment {
    /** Set when an answer should leave the header as it is. */
    public boolean skipHeaderSetup;
    public PersonHeaderFragment headerFragment;
    public AppBarLayout appBarLayout;
    public TabLayout tabLayout;
    public TabAdapter tabAdapter;
    /** The page's tabs, as the last answer gave them. */
    public final List<Channel> tabs = new ArrayList<>();
    public final PageHelper pageHelper = new PageHelper();

    /**
     * The encoded uid of the channel's owner: the "uid" argument, else the uid query parameter of
     * the "url" argument; "" when neither is there.
     */
    public String getEncodedUid() {
        Bundle args = getArguments();
        if (args == null) {
            return "";
        }
        String uid = args.getString("uid");
        if (TextUtils.isEmpty(uid)) {
            String url = args.getString("url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    if (uri.isHierarchical()) {
                        uid = uri.getQueryParameter("uid");
                    }
                } catch (Exception e) {
                    uid = null;
                }
            }
        }
        return uid == null ? "" : uid;
    }

    @Override
    public MainLoader createPageLoader() {
        return new MainLoader(this);
    }

    /** The page's main request: the person home page node of the owner's uid. */
    @Override
    public IRequest createRequest(Map<String, Object> params) {
        Map<String, Object> requestParams = new HashMap<>(params);
        requestParams.put("uid", getEncodedUid());
        return new HomePageV2Loader(null, pageContext).build(requestParams);
    }

    /** Adds the page's own keys (the owner, which request) to a request's report. */
    public void reportRequestResult(Map<String, String> params, boolean mainRequest) {
        params.put("uid", getEncodedUid());
        params.put("requestType", mainRequest ? "main" : "tab");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        appBarLayout = view.findViewById(R.id.pc_app_bar);
        tabLayout = view.findViewById(R.id.pc_tab_layout);
        pageHelper.addListener(toolbar);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout bar, int verticalOffset) {
                    int range = bar.getTotalScrollRange();
                    pageHelper.updateHeaderProgress(range == 0 ? 0f : -verticalOffset / (float) range);
                }
            });
        }
        return view;
    }

    @Override
    public void showNode(Node rootNode) {
        if (!skipHeaderSetup) {
            showHeader(rootNode.getHeader());
        }
        showTabs(rootNode.getChildren());
        pageHelper.reset();
    }

    /** The header node's modules go to the header fragment, made on the first answer. */
    public void showHeader(Node header) {
        if (header == null) {
            return;
        }
        FragmentManager manager = getChildFragmentManager();
        if (headerFragment == null) {
            headerFragment = new PersonHeaderFragment();
            manager.beginTransaction().replace(R.id.pc_header_container, headerFragment, "PersonHeaderFragment").commitNow();
            pageHelper.addListener(headerFragment);
        }
        headerFragment.showHeader(header);
    }

    /** The tabs of the answer (its level 0 nodes); the link's feedtype, else its tab, else the checked one, shows first. */
    public void showTabs(List<Node> nodes) {
        if (nodes == null || viewPager == null) {
            return;
        }
        tabs.clear();
        int selected = -1;
        int checked = 0;
        String feedType = getPageParams().getExtraParams() == null ? null
                : (String) getPageParams().getExtraParams().get("feedtype");
        for (Node node : nodes) {
            JSONObject data = node.getData();
            if (data == null) {
                continue;
            }
            Channel channel = new Channel();
            channel.title = data.getString("title");
            channel.nodeKey = data.getString("nodeKey");
            channel.type = data.getString("type");
            if (selected < 0 && feedType != null && feedType.equals(channel.type)) {
                selected = tabs.size();
            }
            if (data.getBooleanValue("checked")) {
                checked = tabs.size();
            }
            tabs.add(channel);
        }
        if (tabAdapter == null) {
            tabAdapter = new TabAdapter(this);
            viewPager.setAdapter(tabAdapter);
        }
        tabAdapter.setDataset(new ArrayList<>(tabs));
        tabAdapter.notifyDataSetChanged();
        if (selected < 0) {
            // else the link's tab, by its index ("0" the first)
            try {
                Object tab = getPageParams().getExtraParams() == null ? null : getPageParams().getExtraParams().get("tab");
                int index = tab == null ? -1 : Integer.parseInt(tab.toString());
                selected = index < tabs.size() ? index : -1;
            } catch (NumberFormatException e) {
                selected = -1;
            }
        }
        int current = selected >= 0 ? selected : checked;
        viewPager.setCurrentItem(current, false);
        if (tabLayout != null) {
            if (tabs.size() > 1) {
                tabLayout.setVisibility(View.VISIBLE);
                tabLayout.setViewPager(viewPager);
                tabLayout.setTabs(tabs, current);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    /** The owner's own channel: "1", else "0" (the activity's isMyChannel). */
    public String getSelfFlag() {
        return getActivity() instanceof PersonChannelActivity && ((PersonChannelActivity) getActivity()).isMyChannel() ? "1" : "0";
    }

    /** One fragment per tab: the video tabs show the person's videos, the others their list. */
    public static class TabAdapter extends BasePagerAdapter<Channel> {
        public final NodePageFragment page;

        public TabAdapter(NodePageFragment page) {
            super(page.getChildFragmentManager());
            this.page = page;
        }

        @Override
        public Fragment createFragment(int position) {
            Channel channel = getData(position);
            ChildFragment fragment = "YW_ZPD_VIDEO".equals(channel.type) || "YW_ZPD_VIDEO_MIX".equals(channel.type)
                    ? new PersonVideoFragment() : new ChildFragment();
            Bundle args = new Bundle();
            args.putString("nodeKey", channel.nodeKey);
            args.putString("feedtype", channel.type);
            args.putString("tabId", channel.type);
            args.putString("uid", page.getEncodedUid());
            args.putString("isSelf", page.getSelfFlag());
            args.putBoolean("isShowAttract", false);
            args.putSerializable("channel", channel);
            Bundle pageArgs = page.getArguments();
            if (pageArgs != null) {
                args.putString("url", pageArgs.getString("url"));
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getData(position).title;
        }
    }
}
