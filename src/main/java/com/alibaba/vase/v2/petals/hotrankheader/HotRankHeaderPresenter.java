package com.alibaba.vase.v2.petals.hotrankheader;

import android.view.View;

import app.log3.ColorParser;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.List;

/**
 * Fills the header from its item at init, then repaints it when a header-data event arrives while
 * the view is attached.
 */
public class HotRankHeaderPresenter extends AbsPresenter<HotRankHeaderContract$Model, HotRankHeaderContract$View, ComponentItem> implements HotRankHeaderContract$Presenter<HotRankHeaderContract$Model, ComponentItem>, View.OnAttachStateChangeListener {
    public HotRankHeaderPresenter(String str, String str2, View view, IService iService, String str3) {
        super(str, str2, view, iService, str3);
        // Event-bus registration follows window attachment, so a detached header receives no
        // updates.
        view.addOnAttachStateChangeListener(this);
    }

    @Override // com.youku.arch.v2.view.AbsPresenter
    public void init(ComponentItem componentItem) {
        super.init(componentItem);
        this.mView.setImageUrl(this.mModel.getImageUrl());
        this.mView.setIcon(this.mModel.getIcon());
        this.mView.setTitle(this.mModel.getText());
        this.mView.setGradientColors(this.mModel.getGradientStartColor(), this.mModel.getGradientEndColor());
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewAttachedToWindow(View view) {
        // Guarded so that repeated attach callbacks never register the presenter twice.
        if (!this.mData.getPageContext().getEventBus().isRegistered(this)) {
            this.mData.getPageContext().getEventBus().register(this);
        }
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public void onViewDetachedFromWindow(View view) {
        if (this.mData.getPageContext().getEventBus().isRegistered(this)) {
            this.mData.getPageContext().getEventBus().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it writes to views directly.
     */
    @Subscribe(eventType = {"NODE_HEADER_DATA_UPDATE"}, threadMode = ThreadMode.MAIN)
    public void updateData(Event event) {
        List<Node> list;
        if (event != null) {
            Object obj = event.data;
            if (obj instanceof Node) {
                Node node = (Node) obj;
                List<Node> list2 = node.children;
                Node node2 = null;
                if (list2 != null && list2.size() > 0) {
                    node2 = node.children.get(0);
                }
                if (node2 == null) {
                    return;
                }
                if (node2.getLevel() == 1 && (list = node2.children) != null && list.size() > 0) {
                    node2 = node2.children.get(0);
                }
                List<Node> list3 = node2.children;
                if (node2.getLevel() == 2 && list3 != null && list3.size() > 0) {
                    node2 = node2.children.get(0);
                }
                if (node2.getLevel() == 3 && node2.getData() != null) {
                    // The keys mirror the BasicItemValue fields used at init (bgImg, img,
                    // subtitle), read here from raw JSON.
                    JSONObject data = node2.getData();
                    this.mView.setImageUrl(data.getString("bgImg"));
                    this.mView.setIcon(data.getString("img"));
                    this.mView.setTitle(data.getString("subtitle"));
                    this.mView.setGradientColors(ColorParser.parseColor(data.getString("gradientStartColor")), ColorParser.parseColor(data.getString("gradientEndColor")));
                }
            }
        }
    }
}
