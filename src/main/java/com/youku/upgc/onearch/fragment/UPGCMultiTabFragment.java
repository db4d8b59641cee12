/*
 * Hosts a node page whose header is rendered from a template and whose body is a ViewPager of tabs
 * with a TabLayout strip. The fragment arguments drive it: "url" is parsed lazily into
 * NodeUriParams, "data" supplies the style read in onAttach, and "node" holds the JSON whose
 * "nodes" array becomes one TabSpec and Channel per tab. onAttach must run before onViewCreated,
 * because it creates the empty tab containers that the adapter and tab strip are first bound to.
 * onViewCreated then colors the strip, fills the tabs, posts a TabSelectTask and binds the header
 * template.
 */
package com.youku.upgc.onearch.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.layer.view.BasePagerAdapter;
import app.unic.util.CollectionUtils;
import app.discover.person.floating.LiveClickHandler;
import app.discover.person.floating.FragmentHolder;
import app.discover.person.floating.RecyclerScrollBinder;
import app.discover.person.floating.PersonTabFragmentFactory;
import app.pip.state.ResponsiveIntelligence;
import app.core.resource.utils.ThemeManager2;
import template.script.TemplateBinder;
import c.q0.k6.d.b.action.ActivityActionHandler;
import node.page.support.NodeUriParams;
import app.halfscreen.tab.TabSelectTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.ActivityContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.TabSpec;
import com.youku.basic.pom.property.Channel;
import com.youku.discover.presentation.sub.person.PersonFloatFragment;
import com.youku.node.view.TabLayout;
import com.youku.responsive.page.ResponsiveFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UPGCMultiTabFragment extends ResponsiveFragment implements ViewPager.OnPageChangeListener {
    /**
     * Cached result of getUrlPageInfo; built once from the "url" argument and reused afterwards.
     */
    public NodeUriParams pageInfo;
    /**
     * Parsed from the "node" argument string in onViewCreated; its "nodes" array defines the tabs,
     * and the whole object becomes the header template's data.
     */
    public JSONObject nodeData;
    public int position;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * first is the tab list handed to the pager adapter and rebuilt in place; second is the
     * initial tab index given to setTabs, which is 0 as created in onAttach.
     */
    public Pair<List<TabSpec>, Integer> tabSpecs;
    /**
     * Parallel to tabSpecs.first: each entry is the channel of the spec at the same index, and the
     * strip is shown only when there is more than one.
     */
    public List<Channel> channels;
    public View rootView;
    public BasePagerAdapter pagerAdapter;
    public ActivityContext activityContext;

    public Style style;

    public UPGCMultiTabFragment() {
        // Each instance gets its own page context named "nodetabactivity", with a worker thread
        // and a task group of the same name.
        activityContext = new ActivityContext();
        activityContext.setPageName("nodetabactivity");
        activityContext.initWorkerThread();
        activityContext.initTaskGroup("nodetabactivity",10);
    }
    
    public NodeUriParams getUrlPageInfo() {
        if (pageInfo == null) {
            String url = "";
            Bundle bundle = getArguments();
            if (bundle != null) {
                url = bundle.getString("url");
            }
            // A missing "url" key yields null, so NodeUriParams then receives a null Uri; the
            // empty string is parsed only when there are no arguments at all.
            Uri uri = url != null ? Uri.parse(url) : null;
            pageInfo = null;
            pageInfo = new NodeUriParams(uri);
            return pageInfo;
        } else {
            return pageInfo;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if(bundle != null) {
            Serializable serializable = bundle.getSerializable("data");
            if(serializable instanceof JSONObject) {
                // Only the node's style is kept; the rest of the tree built from the "data"
                // argument is discarded.
                Node node = DebugModule.buildNodeTree((JSONObject) serializable);
                style = node.style;
            }
        }
        // The tab containers are recreated on every attach, so a re-attached instance starts with
        // no tabs and index 0 until onViewCreated fills them again.
        tabSpecs = new Pair<List<TabSpec>, Integer>(new ArrayList<TabSpec>(), 0);
        channels = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The same instance is used through the PersonFloatFragment type for its header views,
        // controllers and tab state, so this object must be a PersonFloatFragment.
        PersonFloatFragment fragment = (PersonFloatFragment) this;
        rootView = view;
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);

        fragment.topView = rootView.findViewById(R.id.layout_arrow);
        fragment.maskView = rootView.findViewById(R.id.layout_bg);
        fragment.contentView = rootView.findViewById(R.id.header_layout);
        fragment.bottomView = rootView.findViewById(R.id.layout_list);

        // The mask, header content and list start fully transparent; nothing in this method raises
        // their alpha again.
        fragment.maskView.setAlpha(0);
        fragment.contentView.setAlpha(0);
        fragment.bottomView.setAlpha(0);

        fragment.actionView = rootView.findViewById(R.id.person_header);
        fragment.uploaderIcon = rootView.findViewById(R.id.person_icon);
        fragment.actionText = rootView.findViewById(R.id.person_title);

        if(viewPager != null && tabSpecs != null) {
            viewPager.addOnPageChangeListener(this);
            // Only in non-responsive mode, a 16 px gap filled with the primary background color
            // separates the pages.
            if(!ResponsiveIntelligence.isResponsiveSupported() && getContext() != null && getContext().getResources() != null) {
                viewPager.setPageMargin(16);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(getContext().getResources().getColor(R.color.ykn_primary_background));
                viewPager.setPageMarginDrawable(drawable);
            }
            PersonTabFragmentFactory tabAdapter = new PersonTabFragmentFactory(fragment, fragment.getChildFragmentManager());
            pagerAdapter = tabAdapter;
            viewPager.setAdapter(tabAdapter);
            // At this point tabSpecs.first is still the empty list from onAttach; the tabs are
            // filled further down.
            pagerAdapter.setDataset(tabSpecs.first);
            pagerAdapter.notifyDataSetChanged();
        }

        if(tabLayout != null && viewPager != null) {
            if(channels != null) {
                // channels is still empty here, so the strip starts hidden and its visibility is
                // checked again after the tabs are built.
                tabLayout.setVisibility(channels.size() > 1 ? View.VISIBLE : View.GONE);
                int normalColor = 0;
                int highlightColor = 0;
                int dividerColor = 0;
                int bgColor = 0;
                // Theme colors are the defaults; a key missing from the theme map leaves that
                // color at 0.
                if (ThemeManager2.getInstance().colorMap.get("ykn_primaryInfo") != null) {
                    normalColor = ThemeManager2.getInstance().colorMap.get("ykn_primaryInfo").intValue();
                }
                if (ThemeManager2.getInstance().colorMap.get("ykn_secondaryInfo") != null) {
                    highlightColor = ThemeManager2.getInstance().colorMap.get("ykn_secondaryInfo").intValue();
                }

                if (ThemeManager2.getInstance().colorMap.get("ykn_primaryBackground") != null) {
                    bgColor = ThemeManager2.getInstance().colorMap.get("ykn_primaryBackground").intValue();
                }

                if (style != null && style.visitor != null) {
                    int tabColor = style.visitor.getStyleColor("navColor", 0);
                    int tabHighlightColor = style.visitor.getStyleColor("navSubColor", 0);
                    // Style tab colors replace the theme pair only together: if navColor is set
                    // but navSubColor is 0, both theme colors stay.
                    if(tabColor != 0 && tabHighlightColor != 0) {
                        normalColor = tabColor;
                        highlightColor = tabHighlightColor;
                    }

                    // The indicator falls back to the normal text color; if both are 0, the
                    // indicator color is left untouched below.
                    dividerColor = style.visitor.getStyleColor("navIndicatorColor", 0);
                    if(dividerColor == 0) {
                        dividerColor = normalColor;
                    }
                    if(dividerColor == 0) {
                        dividerColor = 0;
                    }
                    // The background is taken from navBgColor first, then sceneBgColor, then the
                    // theme's primary background.
                    int styleBgColor = style.visitor.getStyleColor("navBgColor", 0);
                    if( styleBgColor == 0){
                        styleBgColor = style.visitor.getStyleColor("sceneBgColor", 0);
                    }
                    if (styleBgColor != 0) {
                        bgColor = styleBgColor;
                    }
                }
                tabLayout.mNormalTextColor = normalColor;
                tabLayout.mSelectedTextColor = highlightColor;
                if (dividerColor != 0) {
                    tabLayout.setIndicatorColor(dividerColor);
                }
                tabLayout.setBackgroundColor(bgColor);
                tabLayout.setForceHideDivider(true);
                tabLayout.setViewPager(viewPager);
                tabLayout.setTabs(channels,tabSpecs.second);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }

        if (!fragment.isDetached()) {
            // Parse errors are printed and skipped, keeping any nodeData or position already set.
            try {
                Bundle arguments = fragment.getArguments();
                if (arguments != null) {
                    if (arguments.containsKey("node")) {
                        String nodeString = arguments.getString("node");
                        if (nodeString != null) {
                            fragment.nodeData = JSON.parseObject(nodeString);
                        }
                    }
                    if (arguments.containsKey("position")) {
                        fragment.position = arguments.getInt("position");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject node = fragment.nodeData;
            if (node != null && node.containsKey("nodes")) {
                JSONArray nodes = node.getJSONArray("nodes");
                // a first tab with pgc id "0" switches the header to another display mode
                if (nodes != null && nodes.size() > 0
                        && "0".equals(fragment.getBizContextValue(nodes.getJSONObject(0), "pgcpgcid"))) {
                    // Besides the mode switch, a FragmentHolder becomes the listener of the follow
                    // list controller.
                    fragment.tabType = 2;
                    fragment.followListController.listener = new FragmentHolder(fragment);
                }
            }
            if (node != null && node.containsKey("nodes")) {
                JSONArray nodes = node.getJSONArray("nodes");
                if (nodes != null) {
                    int size = nodes.size();
                    // specs is the same list object that was passed to setDataset earlier; it and
                    // channels are cleared and rebuilt in place before the adapter is notified.
                    List<TabSpec> specs = fragment.tabSpecs.first;
                    specs.clear();
                    fragment.channels.clear();
                    for (int i = 0; i < size; i++) {
                        JSONObject jsonObject = nodes.getJSONObject(i);
                        TabSpec spec = new TabSpec();
                        Channel channel = spec.channel = new Channel();
                        String nodeKey;
                        try {
                            // A missing path, or a value that is not a String, leads to the
                            // default key "HUAIHAI_HOMEPAGDYNAMIC".
                            nodeKey = (String) CollectionUtils.getByPath(jsonObject, "data.express.nodeKey");
                        } catch (Exception e) {
                            e.printStackTrace();
                            nodeKey = null;
                        }
                        if (nodeKey == null) {
                            nodeKey = "HUAIHAI_HOMEPAGDYNAMIC";
                        }
                        channel.nodeKey = nodeKey;
                        String pgcId = fragment.getBizContextValue(jsonObject, "pgcpgcid");
                        String circleId = fragment.getBizContextValue(jsonObject, "circleId");
                        // JSONObject(true) keeps insertion order, so the serialized bizContext
                        // lists pgcpgcid before circleId. If a lookup returns null, String.valueOf
                        // stores the text "null", e.g. {"pgcpgcid":"null","circleId":"123"}.
                        JSONObject bizContext = new JSONObject(true);
                        bizContext.put("pgcpgcid", String.valueOf(pgcId));
                        bizContext.put("circleId", String.valueOf(circleId));
                        spec.channel.bizContext = bizContext.toJSONString();
                        specs.add(spec);
                        fragment.channels.add(spec.channel);
                    }
                    if (fragment.tabLayout != null) {
                        // Now judged on the real channel list: the strip is shown for two or more
                        // tabs, so a one-element "nodes" array keeps it hidden.
                        fragment.tabLayout.setVisibility(fragment.channels.size() > 1 ? View.VISIBLE : View.GONE);
                        fragment.tabLayout.setTabs(fragment.channels, fragment.tabSpecs.second);
                    }
                    if (fragment.pagerAdapter != null) {
                        fragment.pagerAdapter.notifyDataSetChanged();
                    }
                    // Posted so that the task runs after this callback returns, once the tab strip
                    // and adapter already hold the new tabs.
                    fragment.viewPager.post(new TabSelectTask(fragment));
                }
            }
        }

        Bundle arguments = fragment.getArguments();
        if (arguments != null && arguments.containsKey("scrollX")) {
            fragment.selectedIndex = arguments.getInt("scrollX");
        }
        JSONObject data = fragment.nodeData;
        if (data != null) {
            // The header template receives the whole nodeData. The binding is stored as tabConfig
            // and gets a RecyclerScrollBinder as data source before rendering into contentView,
            // then a LiveClickHandler as event interceptor. All of this is skipped when no "node"
            // argument was parsed.
            TemplateBinder templateBinder = new ActivityActionHandler();
            templateBinder.templateId = "yk-dynamic-frequently-access";
            templateBinder.templateVersion = "";
            templateBinder.templateData = data;
            TemplateBinder.ScriptBridge binding = templateBinder.bindFragment(fragment);
            fragment.tabConfig = binding;
            binding.dataSource = new RecyclerScrollBinder(fragment);
            binding.renderView(-1.0F, fragment.contentView, -2.0F);
            fragment.followListController.indicatorView = fragment.topView;
            fragment.tabConfig.eventInterceptor = new LiveClickHandler(fragment);
        }
        // Keeps one page on each side of the current tab alive; this runs even when no tabs were
        // built.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * The pager reports page changes to this object, but none of the three callbacks acts on them.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
