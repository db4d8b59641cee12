/*
 * Base RecyclerView view holder for a card: it keeps its bound data and the CardContainer it
 * belongs to, and gives subclasses empty hooks for showing, payload updates, visibility, recycling
 * and position changes.
 */
package com.youku.android.oneimmrflow;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.main.immr.flow.CardContainer;

/**
 * 卡片基类
 */
public class ItemCard<DATA extends CardData> extends RecyclerView.ViewHolder {

    /**
     * Set only through setData and left unchanged by the base hooks, so it holds the last bound
     * value, or null before the first bind.
     */
    public DATA data;

    public final CardContainer<DATA> cardManager;

    public ItemCard(CardContainer<DATA> cardManager, View itemView) {
        super(itemView);

        this.cardManager = cardManager;
    }

    public void setData(DATA data) {
        this.data = data;
    }

    /**
     * The base card has no container view and returns null; subclasses that host one override
     * this.
     */
    public FrameLayout getCardContainer() {
        return null;
    }

    public void onCardShown() {

    }

    public void onPayload(Object payload) {

    }

    public void onVisibilityChanged(boolean becomeInvisible) {

    }

    public void onRecycle() {

    }

    public void onPositionChanged(int position) {

    }
}
