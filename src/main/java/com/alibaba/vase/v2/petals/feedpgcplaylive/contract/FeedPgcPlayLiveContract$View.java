/*
 * Setters the play-live presenter calls to render one item, plus the hook for its click listener.
 */
package com.alibaba.vase.v2.petals.feedpgcplaylive.contract;

import android.view.View;

import com.youku.arch.v2.view.IContract$View;

public interface FeedPgcPlayLiveContract$View<P extends FeedPgcPlayLiveContract$Presenter> extends IContract$View<P> {
    void setBottomHint(String hint);

    void setCoverUrl(String url);

    void setMarkInfo(String title, String type);

    void setOnClickListener(View.OnClickListener listener);

    void setTopMarkImage(String imageUrl);

    /**
     * The presenter passes true when the model's top mark image is null or empty.
     */
    void showTitle(String title, boolean noTopMarkImage);
}
