/*
 * View contract for the pack item: it renders a FeedPack or hides itself, and exposes the pack
 * button for tracking.
 */
package com.youku.social.dynamic.components.feed.commonpack;

import android.view.View;

import com.youku.arch.v2.pom.feed.property.FeedPack;
import com.youku.arch.v2.view.IContract$View;

public interface CommonPackContract$View<P extends CommonPackContract$Presenter> extends IContract$View<P> {
    void showPack(FeedPack pack);

    View getPackButton();
}
