package com.youku.onefeed.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;
import app.feed.interaction.ComponentRemoveTask;
import app.feed.interaction.DeleteReceiverRegistrar;
import app.main.feed.common.util.FeedUtils;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.page.GenericFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes a dynamic card from the feed when the small-video popup menu deletes its video: the
 * menu broadcasts "com.youku.small.video.popup.menu.DELETE_ACTION" (locally) with the video id,
 * and every card of the page whose first item plays that video is removed.
 */
public class FeedDeleteDynamicCardDelegate extends FeedBaseDelegate {

    /** Whether deleteReceiver is registered; a failed registration clears it. */
    public boolean registered;

    public final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String vid = intent.getStringExtra("vid");
            if (TextUtils.isEmpty(vid)) {
                vid = intent.getStringExtra("id");
            }
            removeCards(vid);
        }
    };

    @Override
    public void setDelegatedContainer(GenericFragment container) {
        super.setDelegatedContainer(container);
        if (!registered) {
            registered = true;
            new DeleteReceiverRegistrar(this).run();
        }
    }

    @Override
    public void onFragmentDestroyClear() {
        super.onFragmentDestroyClear();
        if (registered) {
            registered = false;
            LocalBroadcastManager.getInstance(DebugConfig.getContext()).unregisterReceiver(deleteReceiver);
        }
    }

    /** Removes, on the page's DOM thread, the cards whose first item plays vid. */
    public void removeCards(String vid) {
        GenericFragment fragment = hostFragment;
        if (TextUtils.isEmpty(vid) || fragment == null || fragment.getPageContainer() == null
                || fragment.getPageContext() == null) {
            return;
        }
        List<IModule> modules = fragment.getPageContainer().getModules();
        if (modules == null) {
            return;
        }
        List<ModuleComponent> matches = new ArrayList<>();
        for (IModule module : modules) {
            List<ModuleComponent> components = module.getComponents();
            if (components == null) {
                continue;
            }
            for (ModuleComponent component : components) {
                if (vid.equals(FeedUtils.getVidAt(component, 0))) {
                    matches.add(component);
                }
            }
        }
        for (ModuleComponent component : matches) {
            fragment.getPageContext().runOnDomThread(new ComponentRemoveTask(component));
        }
    }
}
