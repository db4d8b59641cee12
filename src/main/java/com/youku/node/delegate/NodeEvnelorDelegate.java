/*
 * Hooks into a NodeBasicActivity by registering on its activity event bus when attached and
 * unregistering on the activity-destroy event. On the page-selected event it sends a local
 * broadcast naming NodeFragment and carrying the node key. The node parser is read once at attach
 * time and decides both whether the page is a channel and which key is sent.
 */
package com.youku.node.delegate;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import node.page.support.NodeUriParams;

import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.node.app.NodeBasicActivity;

/**
 * Sends at most one evnelor trigger broadcast per delegate, the first time a non-channel node
 * page is selected.
 */
public class NodeEvnelorDelegate implements IDelegate {
    public NodeBasicActivity activity;
    public boolean evnelorTriggered;
    public NodeUriParams nodeParser;

    @Override
    public void setDelegatedContainer(Object object) {
        this.activity = (NodeBasicActivity) object;
        this.nodeParser = this.activity.getNodeParser();
        if (null != this.activity && null != this.activity.getActivityContext() && null != this.activity.getActivityContext().getEventBus()) {
            this.activity.getActivityContext().getEventBus().register(this);
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"})
    public void onDestroy(Event event) {
        if (null != activity && null != activity.getActivityContext()
                && null != activity.getActivityContext()
                && null != activity.getActivityContext().getEventBus()) {
            // The isRegistered check keeps a repeated destroy event from unregistering twice.
            if (activity.getActivityContext().getEventBus().isRegistered(this)) {
                activity.getActivityContext().getEventBus().unregister(this);
            }
        }
    }

    @Subscribe(eventType = "NODE_PAGE_SELECTED", threadMode = ThreadMode.MAIN)
    public void onPageSelected(Event event) {
        //排掉频道
        if(null != nodeParser && !nodeParser.isChannel()){
            // The flag is set before the key is checked, so a page with an empty key still uses up
            // the single trigger.
            if(evnelorTriggered){
                return;
            }else{
                evnelorTriggered = true;
            }
            String nodeKey = nodeParser.getNodeKey();
            if(!TextUtils.isEmpty(nodeKey)){
                Intent intent = MiscUtils.createIntent("com.youku.evnelor.action.PAGE_CUSTOM_TRIGGER", "fragment_name", "NodeFragment");
                // For node key "abc" the parameter becomes "{nodekey=abc};".
                intent.putExtra("fragment_param", "{nodekey=" + nodeKey + "};");
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        }
    }
}
