package com.youku.oneplayer.plugin;

import android.content.Context;
import android.view.View;

import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;

/**
 * Base of the player's plug-ins. A plug-in with a view sets mHolderView to it, and
 * mAttachToParent when that view is to be attached to the plug-in's layer (mLayerId).
 */
public abstract class AbsPlugin implements app.plugin.core.Plugin2 {
    public PlayerContext mPlayerContext;
    public Context mContext;
    protected final PluginConfig mPluginConfig;
    protected final String mName;
    protected final String mLayerId;
    protected View mHolderView;
    protected boolean mAttachToParent;
    /** The plug-in's lazily inflated view, for a plug-in that has one. */
    protected com.youku.oneplayer.view.LazyInflatedView mPluginInflatedView;

    public AbsPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        this.mPlayerContext = playerContext;
        this.mContext = playerContext == null ? null : playerContext.getContext();
        this.mPluginConfig = pluginConfig;
        this.mName = pluginConfig == null ? null : pluginConfig.name;
        this.mLayerId = pluginConfig == null ? null : pluginConfig.layerId;
    }

    public PlayerContext getPlayerContext() {
        return mPlayerContext;
    }

    public PluginConfig getPluginConfig() {
        return mPluginConfig;
    }

    public String getName() {
        return mName;
    }

    /** The id of the player layer the plug-in's view is put on. */
    public String getLayerId() {
        return mLayerId;
    }

    public View getHolderView() {
        return mHolderView;
    }

    /** Switched off by setEnable(false); on until then. */
    protected boolean mEnable = true;

    /** Whether the plug-in is switched on: by itself (setEnable) and by the plug-in manager. */
    public boolean isEnable() {
        return mEnable && (mPlayerContext == null || mName == null
                || mPlayerContext.getPluginManager().isPluginEnabled(mName));
    }

    /** Switches the plug-in itself on or off; a plug-in that reacts to it overrides this (calling super). */
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /** Hook for playback (re)starting; a plug-in that reacts to it overrides this. */
    public void onStart() {
    }

    /**
     * Hook for the plug-in being switched off (false) or on again (true) for a reason; a plug-in
     * that reacts to it overrides this.
     */
    public void onAvailabilityChanged(boolean available, int reason) {
    }

    /**
     * Hook for the plug-in being released with its player; a plug-in that holds registrations or
     * resources overrides this (calling super) to let them go.
     */
    public void onDestroy() {
    }

    /** Hook run first by release(); a plug-in with state to drop on release overrides this. */
    public void onRelease() {
    }

    /**
     * The plug-in is released with its player: its view leaves the layer it was put on. A plug-in
     * that holds more overrides this (calling super).
     */
    public void release() {
        onRelease();
        if (mHolderView != null && mHolderView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) mHolderView.getParent()).removeView(mHolderView);
        }
    }

    /** Whether the plug-in's view is on its layer now (it has a parent). */
    public boolean isAttached() {
        return mHolderView != null && mHolderView.getParent() != null;
    }

    /** Switched on, and its player still has an activity that is not finishing. */
    public boolean isActive() {
        return isEnable() && mPlayerContext != null && mPlayerContext.getActivity() != null
                && !mPlayerContext.getActivity().isFinishing();
    }
}
