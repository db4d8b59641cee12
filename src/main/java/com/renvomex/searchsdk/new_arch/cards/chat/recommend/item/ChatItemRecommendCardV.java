/*
 * Shows one recommended prompt as a rounded, tinted text chip and forwards taps on the whole card
 * to the presenter's doMessageSend.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.recommend.item;

import android.graphics.drawable.GradientDrawable;

import search.util.SearchUtils;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.youku.resource.widget.YKTextView;
import app.log3.ColorParser;

public class ChatItemRecommendCardV extends CardBaseView<ChatItemRecommendCardP> implements ChatItemRecommendCardContract.View<SearchChatDTO, ChatItemRecommendCardP> {
    private YKTextView mTVContainer;

    public ChatItemRecommendCardV(android.view.View view) {
        super(view);
        mTVContainer = view.findViewById(R.id.tv_chat_recommend);
        // The chip background is built once per view, with a corner radius read in pixels from a
        // dimension resource.
        mTVContainer.setBackground(genBg(getRenderView().getResources().getDimensionPixelSize(R.dimen.soku_size_22)));
    }

    public static GradientDrawable genBg(float radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(radius);
        // The fill is the primary info color passed through ColorParser.withAlpha with an alpha of
        // 12.
        bg.setColor(ColorParser.withAlpha(SearchUtils.getPrimaryInfoColor(), 12));
        return bg;
    }

    @Override
    public void render(SearchChatDTO dto) {
        if (dto == null) {
            return;
        }
        if (dto.titleDTO != null) {
            mTVContainer.setText(dto.titleDTO.title);
        }
        // The listener is replaced on each render and captures that render's dto, so a recycled
        // view sends its latest item.
        getRenderView().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                mPresenter.doMessageSend(v, dto);
            }
        });
    }
}
