package com.youku.onefeed.support;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.feed.interaction.FeedConfigs;
import app.feed.player.util.FeedPlayerUtils;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;

/**
 * Base of the feed delegates that start a card's autoplay by themselves (the top card once the
 * page's data arrives): holds the page's list once its view is created and checks the attached
 * cards once per response (handleChildAttach decides for each card).
 */
public abstract class FeedAutoPlayConfigDelegate extends FeedBaseDelegate {
    /** The page's list; null until its view is created. */
    public RecyclerView recyclerView;
    /** Set once the cards of the current response were checked; a new response clears it. */
    public boolean autoPlayChecked;

    @Subscribe(eventType = "kubus://fragment/notification/on_fragment_view_created")
    public void onViewCreated(Event event) {
        if (mGenericFragment != null) {
            recyclerView = mGenericFragment.getRecyclerView();
        }
    }

    /** Checks the attached cards, from the top, for autoplay, once per response. */
    public void onApiResponse() {
        RecyclerView list = recyclerView;
        if (autoPlayChecked || list == null) {
            return;
        }
        autoPlayChecked = true;
        for (int i = 0; i < list.getChildCount(); i++) {
            handleChildAttach(list.getChildAt(i), false);
        }
    }

    /** A card's view attached to the list; withParams also checks its play params. */
    public abstract void handleChildAttach(View view, boolean withParams);

    /**
     * Whether the page asks for top autoplay: its bundle's "topAutoPlay" is set and is not "0",
     * "false" or the consumed marker "EMPTY".
     */
    public boolean isTopAutoPlay() {
        Bundle bundle = pageBundle();
        String value = bundle == null ? null : bundle.getString("topAutoPlay");
        return !TextUtils.isEmpty(value) && !"EMPTY".equalsIgnoreCase(value)
                && !"0".equals(value) && !"false".equalsIgnoreCase(value);
    }

    /** Whether the item may play by itself here: on Wi-Fi, or when the page allows mobile autoplay. */
    public boolean canAutoPlay(ComponentItem item) {
        if (item == null) {
            return false;
        }
        return FeedPlayerUtils.isWifiNetwork() || FeedConfigs.isMobileAutoPlay(pageBundle());
    }

    /** The page's autoplay markers were consumed: nothing of this response is checked again. */
    public void onAutoPlayReset() {
        autoPlayChecked = true;
    }

    private Bundle pageBundle() {
        if (mGenericFragment == null || mGenericFragment.getPageContext() == null
                || mGenericFragment.getPageContext().getBaseContext() == null) {
            return null;
        }
        return mGenericFragment.getPageContext().getBaseContext().getBundle();
    }
}
