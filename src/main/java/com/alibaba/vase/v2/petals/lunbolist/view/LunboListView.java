package com.alibaba.vase.v2.petals.lunbolist.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$Presenter;
import com.alibaba.vase.v2.petals.lunbolist.contract.LunboListContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

import java.util.Map;

import shared.platform.style.StyleApplier;

/**
 * The carousel's container: the horizontal list the items sit in. The page's style (a skin or
 * the sort-top header) can be laid over the card's own style and taken off again.
 */
public class LunboListView extends AbsView<LunboListContract$Presenter> implements LunboListContract$View<LunboListContract$Presenter>, StyleApplier {
    public final RecyclerView recyclerView;
    /** Space between two items of the list, in px. */
    public int gapWidth;
    /** The card's config extras (such as its card flag type). */
    public JSONObject jsonExtra;
    /** The card's own style, kept while a page style is laid over it. */
    private StyleVisitor cardStyleVisitor;

    public LunboListView(View view) {
        super(view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_card_recyclerview);
        this.gapWidth = view.getResources().getDimensionPixelOffset(R.dimen.resource_size_6);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Lays the page's style over the card's, the same as setStyle. */
    @Override
    public void setParamMap(Map paramMap) {
        setStyle(paramMap);
    }

    @Override
    public void setJsonExtra(JSONObject extra) {
        this.jsonExtra = extra;
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        this.cardStyleVisitor = styleVisitor;
        super.initStyleVisitor(styleVisitor);
    }

    /** A null style changes nothing. */
    @Override
    public void setStyle(Map style) {
        if (style == null) {
            return;
        }
        StyleVisitor pageStyle = new StyleVisitor(style);
        this.mStyleVisitor = pageStyle;
        bindStyle(pageStyle);
    }

    /** Back to the card's own style. */
    @Override
    public void resetStyle() {
        this.mStyleVisitor = cardStyleVisitor;
        if (cardStyleVisitor != null) {
            bindStyle(cardStyleVisitor);
        }
    }
}
