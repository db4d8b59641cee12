/*
 * Reads the launch parameters "cid", "channelIndex" and "action" from the VipHomeActivity behind
 * an ActivityContext. Each getter returns an empty string when the context is null or its activity
 * is not a VipHomeActivity; a missing key also gives the empty default passed to getString.
 * homeConfig is stored with the context but none of these getters reads it.
 */
package vip.home.params;

import android.app.Activity;

import app.vip.home.adapter.HomeView;

import com.youku.arch.v2.core.ActivityContext;
import com.youku.vip.wrapper.VipHomeActivity;

/**
 * 从 VipHomeActivity 读取首页启动参数
 */
public class HomeParams {
    public final String getCid() {
        String cid = "";
        if (context != null) {
            Activity activity = context.getActivity();
            if (activity instanceof VipHomeActivity) {
                cid = ((VipHomeActivity) activity).params.getString("cid", "");
            }
        }
        return cid;
    }

    public final String getChannelIndex() {
        String channelIndex = "";
        if (context != null) {
            Activity activity = context.getActivity();
            if (activity instanceof VipHomeActivity) {
                channelIndex = ((VipHomeActivity) activity).params.getString("channelIndex", "");
            }
        }
        return channelIndex;
    }

    public final String getAction() {
        String action = "";
        if (context != null) {
            Activity activity = context.getActivity();
            if (activity instanceof VipHomeActivity) {
                action = ((VipHomeActivity) activity).params.getString("action", "");
            }
        }
        return action;
    }
    public HomeView homeConfig;
    public ActivityContext context;

    public HomeParams(HomeView homeConfig, ActivityContext context) {
        this.homeConfig = homeConfig;
        this.context = context;
    }
}
