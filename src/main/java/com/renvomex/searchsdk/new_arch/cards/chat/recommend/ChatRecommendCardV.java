/*
 * View for the chat recommendation card that turns each child node of a SearchChatComponentDTO
 * into a rounded, single-line text chip inside a SokuFlowLayout. Each node's data is converted to
 * a SearchChatDTO with fastjson, and nodes without a title produce no chip. Tapping a chip hands
 * its own DTO to the presenter's doMessageSend. Each non-null node is also passed to
 * bindAutoTracker for exposure tracking.
 */
package com.renvomex.searchsdk.new_arch.cards.chat.recommend;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import search.util.SearchUtils;
import common.collection.ListUtils;
import app.dimen.SizeTokens;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.baseMVP.CardBaseView;
import com.renvomex.searchsdk.new_arch.dto.SearchChatComponentDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.renvomex.searchsdk.view.SokuFlowLayout;
import com.youku.arch.v2.core.Node;
import app.log3.ColorParser;

public class ChatRecommendCardV extends CardBaseView<ChatRecommendCardP> implements ChatRecommendCardContract.View<SearchChatDTO, ChatRecommendCardP> {

    private SokuFlowLayout mChatRecommend;
    private View view;

    public ChatRecommendCardV(View view) {
        super(view);
        this.view = view;
        mChatRecommend = view.findViewById(R.id.fl_chat_recommend);
    }

    @Override
    public void render(SearchChatComponentDTO chatDTO) {
        // A null DTO or an empty child list returns early and keeps any chips from a previous
        // render.
        if (chatDTO == null || ListUtils.isEmpty(chatDTO.getChildren())) {
            return;
        }

        // Clearing first stops chips from a previous render from stacking with the new ones.
        mChatRecommend.removeAllViews();
        mChatRecommend.setRowNum(5);
        for (int i = 0, size = chatDTO.getChildren().size(); i < size; i++) {
            Node node = chatDTO.getChildren().get(i);
            if (node != null) {
                node.getData();
                // getTextView returns null for a missing entity or an empty title, and then no
                // chip is added for that node.
                SearchChatDTO entity = JSON.toJavaObject(node.getData(), SearchChatDTO.class);
                TextView tv = getTextView(entity, i);
                if (tv != null) {
                    mChatRecommend.addView(tv);
                }
                SearchUtils.bindAutoTracker(getRenderView(), tv, entity, "default_exposure_only");
            }
        }
    }

    /**
     * Builds one chip with horizontal padding and no vertical padding, one line ellipsized at the
     * end, centered primary-colored text, and a wrap-content width with a fixed height from a
     * dimension resource.
     */
    private TextView getTextView(SearchChatDTO chatDTO, int position) {
        if (chatDTO == null) {
            return null;
        }
        SearchChatDTO.ChatTitleDTO titleDTO = chatDTO.titleDTO;
        if (titleDTO == null || TextUtils.isEmpty(titleDTO.title)) {
            return null;
        }

        TextView tv = new TextView(mContext);
        tv.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_12),
                mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_0),
                mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_12),
                mContext.getResources().getDimensionPixelSize(R.dimen.soku_size_0));
        tv.setMaxLines(1);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeTokens.getIntTokenFromSource(mContext, "posteritem_subhead"));
        // valueOf("END") resolves to TruncateAt.END; any other string would throw
        // IllegalArgumentException.
        tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tv.setTextColor(SearchUtils.getPrimaryInfoColor());
        tv.setGravity(Gravity.CENTER);
        tv.setText(titleDTO.title);
        final Resources mResources = getRenderView().getResources();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                mResources.getDimensionPixelOffset(R.dimen.soku_size_30));

        tv.setLayoutParams(layoutParams);
        // Corner radius and stroke width come from dimension resources in pixels; the stroke color
        // is the tertiary info color passed through ColorParser.withAlpha.
        tv.setBackground(genBg(mResources.getDimensionPixelSize(R.dimen.soku_size_15), mResources.getDimensionPixelSize(R.dimen.soku_size_1), ColorParser.withAlpha(SearchUtils.getTertiaryInfoColor(), 77)));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // chatDTO is the captured method parameter, so each chip sends its own entity
                // rather than the last one in the render loop.
                mPresenter.doMessageSend(v, chatDTO);
            }
        });
        return tv;
    }

    /**
     * Creates a new rounded rectangle on each call, filled with the color ListUtils returns for
     * ykn_elevatedSecondaryBackground and outlined with the given stroke, so chips never share
     * drawable state; the radius is in pixels.
     */
    public static GradientDrawable genBg(float radius, int strokeWidth, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(radius);
        gd.setColor(ListUtils.getColor("ykn_elevatedSecondaryBackground"));
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }
}
