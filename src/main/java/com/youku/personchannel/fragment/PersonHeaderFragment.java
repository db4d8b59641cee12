package com.youku.personchannel.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.RequestBuilder;
import app.core.arch.page.PageHost;
import shared.platform.arch.core.loader.BasePageLoader;

import com.hihonor.youku.video.R;
import com.youku.arch.page.BaseFragment;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.PageContext;
import com.youku.node.content.HeaderStateListener;

import java.util.HashMap;

import person.pageloader.HeadPageLoader;
import person.pageloader.HeaderPageContainer;

/**
 * The header of a personal channel (above its tabs): the header node of the page's answer, shown
 * in a list of its own (HeaderPageContainer, HeadPageLoader) with the personal page's cards
 * (person_channel_component_config). It makes no request of its own. How far the header is
 * scrolled away goes to its first card as "HEADER_SCROLL_PROGRESS" (progress 100: fully shown).
 */
public class PersonHeaderFragment extends BaseFragment implements HeaderStateListener {
    public static final String CONFIG_PATH = "://personchannel/raw/person_channel_component_config";

    public Node headerNode;

    @Override
    public PageHost initPageContainer(PageContext pageContext) {
        return new HeaderPageContainer(pageContext);
    }

    @Override
    public void initPageLoader() {
        HeadPageLoader loader = new HeadPageLoader(getPageContainer());
        loader.setCallBack(this);
        getPageContainer().setPageLoader(loader);
    }

    @Override
    public RequestBuilder generateRequestBuilder() {
        return null;
    }

    @Override
    public String getConfigPath() {
        return CONFIG_PATH;
    }

    @Override
    public String getPageName() {
        return "page_miniapp";
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public View getPreContentView(ViewGroup parent) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.recycler_view);
        list.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        list.setNestedScrollingEnabled(false);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return list;
    }

    @Override
    public int getRecyclerViewResId() {
        return R.id.recycler_view;
    }

    /** Shows the header node (its modules); kept until the list is made. */
    public void showHeader(Node header) {
        headerNode = header;
        if (getRecyclerView() != null && header != null && getPageContainer().getPageLoader() instanceof BasePageLoader) {
            ((BasePageLoader) getPageContainer().getPageLoader()).loadWithNodes(header, 1);
        }
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (headerNode != null) {
            showHeader(headerNode);
        }
    }

    @Override
    public void onProgress(int progress) {
        RecyclerView list = getRecyclerView();
        if (list == null || list.getChildCount() == 0) {
            return;
        }
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(0));
        if (holder instanceof VBaseHolder) {
            HashMap<String, Object> data = new HashMap<>(2);
            data.put("progress", progress);
            ((VBaseHolder) holder).onMessage("HEADER_SCROLL_PROGRESS", data);
        }
    }

    @Override
    public void onTotalProgress(int total) {
    }

    @Override
    public void onStateChanged(State state) {
    }
}
