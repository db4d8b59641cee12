/*
 * Binds the hot-rank header view to its model and keeps it current through page events. init
 * pushes the model's image, icon, text and colors into the view. While the view is attached to a
 * window, the presenter stays registered on the page event bus. It repaints those same four parts
 * from any header-data-update event that carries a node tree. The attach and detach callbacks pair
 * register with unregister, so events stop arriving once the view leaves the window.
 */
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

public class HotRankHeaderPresenter extends AbsPresenter<HotRankHeaderContract$Model, HotRankHeaderContract$View, ComponentItem> implements HotRankHeaderContract$Presenter<HotRankHeaderContract$Model, ComponentItem>, View.OnAttachStateChangeListener {
    public HotRankHeaderPresenter(String modelClassName, String viewClassName, View view, IService iService, String config) {
        super(modelClassName, viewClassName, view, iService, config);
        // Bus registration follows the view's window attach and detach callbacks, not the init
        // call.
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
        // The isRegistered check keeps a repeated attach from registering the presenter twice.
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

    @Subscribe(eventType = {"NODE_HEADER_DATA_UPDATE"}, threadMode = ThreadMode.MAIN)
    public void updateData(Event event) {
        List<Node> levelOneChildren;
        if (event != null) {
            Object eventData = event.data;
            // The code walks down first children to reach a level-3 node. It takes the event
            // node's first child; if that is level 1 with children, it takes its first child; if
            // the result is level 2 with children, it takes its first child again. Example: event
            // node, then level-1 child, then level-2 child, then level-3 item; that item's bgImg,
            // img, subtitle and gradient strings repaint the view. If the walk ends anywhere other
            // than a level-3 node with data, the view is left unchanged.
            if (eventData instanceof Node) {
                Node node = (Node) eventData;
                List<Node> nodeChildren = node.children;
                Node itemNode = null;
                if (nodeChildren != null && nodeChildren.size() > 0) {
                    itemNode = node.children.get(0);
                }
                if (itemNode == null) {
                    return;
                }
                if (itemNode.getLevel() == 1 && (levelOneChildren = itemNode.children) != null && levelOneChildren.size() > 0) {
                    itemNode = itemNode.children.get(0);
                }
                List<Node> levelTwoChildren = itemNode.children;
                if (itemNode.getLevel() == 2 && levelTwoChildren != null && levelTwoChildren.size() > 0) {
                    itemNode = itemNode.children.get(0);
                }
                if (itemNode.getLevel() == 3 && itemNode.getData() != null) {
                    JSONObject data = itemNode.getData();
                    this.mView.setImageUrl(data.getString("bgImg"));
                    this.mView.setIcon(data.getString("img"));
                    this.mView.setTitle(data.getString("subtitle"));
                    this.mView.setGradientColors(ColorParser.parseColor(data.getString("gradientStartColor")), ColorParser.parseColor(data.getString("gradientEndColor")));
                }
            }
        }
    }
}
