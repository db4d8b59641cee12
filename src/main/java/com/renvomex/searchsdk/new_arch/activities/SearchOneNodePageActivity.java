/*
 * Hosts a search page built from one node. When node data arrives, its children become tabs, and
 * the selected tab's content node goes to the content view delegate. The header presenter gets a
 * header fragment that is created on first use and refreshed afterwards. getChannelList turns
 * children into Channel objects and runs addSuffixStrippedKeys over a tab's style data before
 * copying it into the tab. Pages shown by the pager are told when they are selected, and a shared
 * request id map is cleared when the activity is destroyed.
 */
package com.renvomex.searchsdk.new_arch.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.channel.page.ChannelPresenter;
import app.channel.page.HeaderUpdater;
import app.log3.DisplayUtil;
import app.node.header.holder.HeaderHolder;
import app.node.header.holder.TabHolderBase;
import app.node.page.FragmentsCreator;
import app.node.pageview.HeaderNodePresenter;
import lib.search.sdk.arch.callback.SearchPageHost;
import search.page.factory.SearchChannelFragmentFactory;
import search.request2.DetailPageRequestBuilder;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.ChannelDTO;
import com.renvomex.searchsdk.new_arch.fragments.SearchOneNodePageFragment;
import com.renvomex.searchsdk.new_arch.fragments.SearchOneNodePageHeaderFragment;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.Style;
import com.youku.arch.v2.pom.property.Action;
import com.youku.basic.pom.property.Channel;
import com.youku.node.app.NodeBasicActivity;

import app.core.debug.api.config.DebugConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class SearchOneNodePageActivity extends NodeBasicActivity implements SearchPageHost, HeaderUpdater {
    
    //头部fragment
    public SearchOneNodePageHeaderFragment mHeaderFragment = null;

    /**
     * 添加键值前缀处理
     */
    public static void addSuffixStrippedKeys(JSONObject jsonObject) {
        // Every exception is swallowed and printed only in debug builds, so the caller gets no
        // signal of a failure.
        try {
            if (jsonObject != null && jsonObject.size() > 0) {
                // Stripped keys are gathered apart and merged after the loop, since adding to
                // jsonObject while iterating its own key set would break the iteration.
                JSONObject temp = new JSONObject();
                // Matches a run of digits, optionally preceded by "_v". A key containing such a
                // run gets a copy of its value under the part before the first match:
                // "titleColor_v2" adds "titleColor", and "bg2Color" adds "bg".
                String regex = "(_v)?[\\d]+";
                Pattern pattern = Pattern.compile(regex);
                Set<String> keys = jsonObject.keySet();
                for (String key : keys) {
                    if (!TextUtils.isEmpty(key) && pattern.matcher(key).find()) {
                        // Keys that start with the matched digits split into an empty first part
                        // and are skipped. When two keys strip to the same name, the one iterated
                        // last wins.
                        if (pattern.split(key).length > 0 && !TextUtils.isEmpty(pattern.split(key)[0])) {
                            temp.put(pattern.split(key)[0], jsonObject.get(key));
                        }
                    }
                }
                // putAll overwrites a key already present under the stripped name, so the suffixed
                // value replaces it.
                jsonObject.putAll(temp);
                // Runs after the merge, so the keys it names may come from stripped copies.
                DebugModule.putDerivedColor(jsonObject, "sceneSubTitleRecommendBgColor", "sceneSubTitleColor", 51);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the tab list from tabNode's children and never returns an empty list. The returned
     * index counts list entries: it is the last tab built from a child with checked true, else 0.
     * onDataSuccess uses it as an index into the returned list.
     */
    public static Pair<List<Channel>, Integer> getChannelList(Node tabNode, String url) {
        List<Channel> channelList = new ArrayList();
        int selectedIndex = 0;
        Style commonStyle = null;
        if (tabNode != null) {
            commonStyle = tabNode.style;
            // Only the first child decides whether the children are tabs: its level must be 0 or
            // 1000. Otherwise no child becomes a tab and the fallback tab below is used.
            boolean hasTabs = (tabNode.getChildren() != null) && (tabNode.getChildren().size() > 0) && (tabNode.getChildren().get(0).getLevel() == 0 || tabNode.getChildren().get(0).getLevel() == 1000);
            if (hasTabs) {
                int tabsCount = tabNode.getChildren().size();
                for (int i = 0; i < tabsCount; i++) {
                    JSONObject data = tabNode.getChildren().get(i).getData();
                    if (data != null) {
                        try {
                            ChannelDTO tab = data.toJavaObject(ChannelDTO.class);
                            if (tab != null) {
                                //标签页样式从节点里获取
                                Style tabStyle = tabNode.getChildren().get(i).style;
                                // A child without its own style falls back to tabNode's style.
                                if (tabStyle == null && commonStyle != null) {
                                    tabStyle = commonStyle;
                                }
                                if (tabStyle != null) {
                                    //merge
                                    SearchOneNodePageActivity.addSuffixStrippedKeys(tabStyle.data);
                                    // addSuffixStrippedKeys changes tabStyle.data in place before
                                    // the map is taken, so a shared node style also keeps the
                                    // stripped keys.
                                    tab.style = (Map) tabStyle.toMap();
                                }
                                tab.contentNode = tabNode.getChildren().get(i);
                                if (data.containsKey("checked") && data.getBoolean("checked")) {
                                    // Read before the add, so it is this tab's position in
                                    // channelList, and children skipped for null data or a failed
                                    // parse do not count. Example: children A (no data), B, C
                                    // (checked) give [B, C] and index 1.
                                    selectedIndex = channelList.size();
                                }
                                channelList.add(tab);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // With no tabs, a single placeholder tab titled "INIT" opens url, and the index stays 0,
        // which is valid for that list.
        if (channelList.size() == 0) {
            //如果没有TAB，自己创建一个
            Channel channel = new ChannelDTO();
            channel.title = "INIT";
            channel.action = new Action();
            channel.action.value = url;
            channelList.add(channel);
        } else if (channelList.size() == 1) {//如果只有一个TAB，需要把节点URL创给channel
            Channel tempTab = channelList.get(0);
            if (tempTab.action == null) {
                tempTab.action = new Action();
            }
            // A lone tab keeps its own action only if it holds "://". An empty value, or one like
            // "page_a", is replaced by url.
            if (TextUtils.isEmpty(tempTab.action.value) || !tempTab.action.value.contains("://")) {
                tempTab.action.value = url;
            }
        }
        return new Pair(channelList, selectedIndex);
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        setTheme(R.style.YoukuResourceTheme_Theme2);
        //FragmentActivity.onCreate之后调用
        DisplayUtil.setStatusBarStyle(this, false);

    }

    @Override
    public String getPageName() {

        return "search_one_node_page_activity";
    }

    @Override
    public FragmentsCreator getFragmentsCreator() {
        // Created lazily on the first call and kept in the inherited field for later calls.
        if (mFragmentsCreator == null) {
            mFragmentsCreator = new SearchChannelFragmentFactory(getNodeParser());
        }
        return mFragmentsCreator;
    }

    @Override
    public void onDataSuccess(Node node) {
        // The node parser's URI becomes the action of a fallback or single tab.
        Pair<List<Channel>, Integer> listIntegerPair = getChannelList(node, getNodeParser().getUriString());
        int selected = listIntegerPair.second;
        Node tabFragmentNode = null;
        // The selected tab's own content node is used when it has one. Otherwise the child at the
        // selected index is used, and if that is beyond node.children, the delegate gets null.
        Channel selectedChannel = listIntegerPair.first.get(selected);
        if (selectedChannel instanceof ChannelDTO && ((ChannelDTO) selectedChannel).contentNode != null) {
            tabFragmentNode = ((ChannelDTO) selectedChannel).contentNode;
        } else if (node.children != null && node.children.size() > selected) {
            tabFragmentNode = node.children.get(selected);
        }
        // Loading is hidden only when setting channels succeeds. A failure while setting them
        // shows the error view instead.
        try {
            if (mContentViewDelegate != null) {
                mContentViewDelegate.setChannels(listIntegerPair.first, listIntegerPair.second, tabFragmentNode);
                mContentViewDelegate.hideLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mContentViewDelegate != null) {
                mContentViewDelegate.showErrorOnUi();
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The base class handles the selection first. Only pages that are
        // SearchOneNodePageFragment are told their position.
        if (getViewPagerAdapter() == null) {
            return;
        }
        Fragment fragment = getViewPagerAdapter().getFragment(position);
        if (fragment instanceof SearchOneNodePageFragment) {
            ((SearchOneNodePageFragment) fragment).setFragmentSelected(position);
        }
    }

    @Override
    public void onResponse(IResponse response) {
        super.onResponse(response);
    }


    @Override
    public boolean updateHeader(ChannelPresenter presenter, Node node, Style style) {
        try {
            // The first call commits the header fragment immediately, with state loss allowed, so
            // it is attached before it is handed to the presenter below. Later calls only push the
            // new node and style into it.
            if (mHeaderFragment == null) {
                //有可能为空
                mHeaderFragment = new SearchOneNodePageHeaderFragment();
                mHeaderFragment.updateInitNode(node);
                Bundle bundle = new Bundle();
                bundle.putSerializable("style", style);
                mHeaderFragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.header_layout, mHeaderFragment, "NodeHeaderFragment");
                fragmentTransaction.commitNowAllowingStateLoss();
            } else {
                mHeaderFragment.updateInitNode(node);
                mHeaderFragment.updateStyle(style);
                mHeaderFragment.updateHeaderNodeChanged();
            }


            SearchOneNodePageHeaderFragment headerFragment = mHeaderFragment;
            // presenter is cast to HeaderNodePresenter. A presenter of another type throws inside
            // the try, which leaves the header created or updated but not linked to the presenter.
            TabHolderBase headerHolder = ((HeaderNodePresenter) presenter).headerHolder;
            if (headerHolder != null) {
                ((HeaderHolder) headerHolder).headerFragment = headerFragment;
            }
            if (((HeaderNodePresenter) presenter).headerStub != null && headerFragment != null) {
                ((HeaderNodePresenter) presenter).headerStub.setFragment(headerFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Returns true whether or not an exception was caught above.
        return true;
    }


    @Override
    public String getUTPageName() {
        Bundle bundle = getNodeParser().getBundle();
        if (bundle != null) {
            // Gives null when the bundle has no "pageName" entry; the empty string is returned
            // only when there is no bundle.
            return bundle.getString("pageName");
        }
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The request id map lives in a shared singleton, so destroying this page clears it for
        // everything that reads that singleton.
        DetailPageRequestBuilder.SingletonHolder.instance.requestIdMap.clear();
    }
}
