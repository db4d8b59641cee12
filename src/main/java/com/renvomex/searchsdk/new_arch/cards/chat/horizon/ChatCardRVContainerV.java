/*
 * View for the horizontal chat container. The constructor turns the layout's RecyclerView into a
 * left-to-right horizontal list with spacing between items and a left padding. The presenter later
 * supplies the adapter through getRecyclerView. render draws nothing, so the list content comes
 * only from that adapter.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.horizon;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import search.util.SearchUtils;
import app.dimen.SizeTokens;
import app.search.card.SpaceItemDecoration;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.SearchChatComponentDTO;
import com.renvomex.searchsdk.view.ScrollRecyclerView;

public class ChatCardRVContainerV extends CardBaseView<ChatCardRVContainerP> implements ChatCardRVContainerContract.View<SearchChatComponentDTO, ChatCardRVContainerP> {

    private SpaceItemDecoration spaceItemDecorationDefaut;
    private final  ScrollRecyclerView mRecyclerView;

    public ChatCardRVContainerV(View view) {
        super(view);
        // The result is stored in a ScrollRecyclerView field, so the layout's
        // rv_chat_card_container must be that type.
        mRecyclerView = view.findViewById(R.id.rv_chat_card_container);
        // Horizontal and not reversed; nested scrolling is switched off next so this inner list
        // does not drive a scrolling parent.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        ((RecyclerView) mRecyclerView).setNestedScrollingEnabled(false);
        SearchUtils.bindChildGroup(getRenderView(), (RecyclerView) mRecyclerView);
        spaceItemDecorationDefaut = new SpaceItemDecoration(SizeTokens.columnSpacing);
        ((RecyclerView) mRecyclerView).addItemDecoration(spaceItemDecorationDefaut);
        ((RecyclerView) mRecyclerView).setPadding(SizeTokens.marginLeft, 0, 0, 0);
    }

    @Override
    public void render(SearchChatComponentDTO moreTopicDTO) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


}
