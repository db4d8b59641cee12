/*
 * Builds a node tree from a JSONObject in the "data" argument, turns it into a channel list plus a
 * starting index, and shows each channel as a page in a ViewPager with an optional tab strip.
 * Parsing happens in onAttach, so onViewCreated sets up the pager only when that step produced
 * channelPair. Tab colors start from theme colors and are replaced by colors from the node's style
 * when they are set. On each page selection, every GenericFragment the adapter visits is told
 * whether it is the selected page.
 */
package com.youku.node.app;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.fragment.request.FragmentRequestBuilder;
import app.node.page.ChannelPagerAdapter;
import app.node.page.PageSelectTask;
import app.pip.state.ResponsiveIntelligence;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.basic.pom.property.Channel;
import com.youku.channelpage.widget.ViewPagerEx;
import com.youku.node.view.TabLayout;

import java.util.List;

/**
 * 用 ViewPager 显示多个频道页面的容器 Fragment
 */
public class NodeMultiTabFragment extends Fragment implements ViewPager.OnPageChangeListener {
    public ViewPagerEx viewPager;
    public ChannelPagerAdapter pagerAdapter;
    public TabLayout tabLayout;

    public Pair<List<Channel>, Integer> channelPair;
    public List<Channel> channels;
    public Style style;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Any other value under "data" leaves channelPair, channels and style null, so the pager
        // is not set up and the tab strip is hidden.
        if (bundle != null && bundle.getSerializable("data") instanceof JSONObject) {
            Node node = DebugModule.buildNodeTree((JSONObject) bundle.getSerializable("data"));
            style = node.style;
            channelPair = DebugModule.buildChannelList(node, null);
            channels = channelPair.first;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_node_multi_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        if (viewPager != null && channelPair != null) {
            viewPager.addOnPageChangeListener(this);

            // The 16 px page gap, filled with the primary background color, is added only when
            // responsive layout is not supported.
            if (!ResponsiveIntelligence.isResponsiveSupported()) {
                viewPager.setPageMargin(16);
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(getContext().getResources().getColor(R.color.ykn_primary_background));
                viewPager.setPageMarginDrawable(shape);
            }

            // The child fragment manager ties the page fragments to this fragment's lifecycle.
            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            // set pager data
            pagerAdapter.setDataset(channelPair.first);
            pagerAdapter.notifyDataSetChanged();

            // The second value of the pair is the starting page; it is set without animation and
            // after the dataset, so the index exists in the adapter.
            viewPager.setCurrentItem(channelPair.second, false);

            // Posting defers this task to a later pass of the main thread's queue, after the
            // current setup returns.
            viewPager.post(new PageSelectTask(this));
        }

        if (tabLayout != null && viewPager != null) {
            // The tab strip shows only for two or more channels; with one channel or none it is
            // hidden.
            if (channels != null && channels.size() > 1) {
                tabLayout.setVisibility(View.VISIBLE);
                int textColor = ThemeManager2.getColor("ykn_primaryInfo");
                int subTextColor = ThemeManager2.getColor("ykn_secondaryInfo");
                int backgroundColor = ThemeManager2.getColor("ykn_primaryBackground");
                if (style != null && style.visitor != null) {
                    int navColor = style.visitor.getStyleColor("navColor", 0);
                    int navSubColor = style.visitor.getStyleColor("navSubColor", 0);
                    // 两个导航颜色都配置时才替换主题色
                    if (navColor != 0 && navSubColor != 0) {
                        textColor = navColor;
                        subTextColor = navSubColor;
                    }
                    style.visitor.getStyleColor("navIndicatorColor", 0);
                    int navBgColor = style.visitor.getStyleColor("navBgColor", 0);
                    // The background falls back from navBgColor to sceneBgColor, then to the theme
                    // color when both are 0.
                    if (navBgColor == 0) {
                        navBgColor = style.visitor.getStyleColor("sceneBgColor", 0);
                    }
                    if (navBgColor != 0) {
                        backgroundColor = navBgColor;
                    }
                }

                // Selected tabs use the primary text color and the others use the secondary one.
                tabLayout.mSelectedTextColor = textColor;
                tabLayout.mNormalTextColor = subTextColor;
                tabLayout.setBackgroundColor(backgroundColor);

                tabLayout.setForceHideDivider(true);
                tabLayout.setViewPager(viewPager);
                // Tabs get the same starting index that was given to the pager, so both begin on
                // the same channel.
                tabLayout.setTabs(channels, channelPair.second);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        pagerAdapter.forEachFragment(new FragmentRequestBuilder.FragmentConsumer() {
            @Override
            public void accept(Fragment fragment, int index) {
                // Each visited page gets a call, so only the fragment whose index equals position
                // stays selected and all others are cleared.
                if (fragment instanceof GenericFragment) {
                    ((GenericFragment) fragment).setPageSelected(index == position);
                }
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
