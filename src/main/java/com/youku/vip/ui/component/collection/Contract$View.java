package com.youku.vip.ui.component.collection;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.view.IContract$View;

/**
 * View for a collection card. updateFavorState may be called from any thread.
 */
public interface Contract$View<P extends Contract$Presenter> extends IContract$View<P> {

    /**
     * @param url            cover of the collection
     * @param contentDescription description of the cover image
     */
    void setCover(String url, String contentDescription);

    /**
     * @param action action data bound to the favor icon
     */
    void bindFavorAction(JSONObject action);

    /**
     * @param title title of the collection
     */
    void setTitle(String title);

    /**
     * Replaces the adapter of the horizontal item list.
     */
    void setInnerAdapter(VBaseAdapter innerAdapter);

    /**
     * @param summary summary of the collection
     */
    void setSummary(String summary);

    /**
     * @param subtitle subtitle of the collection
     */
    void setSubtitle(String subtitle);

    /**
     * @param action action to be performed when clicking on the collection
     */
    void bindAction(JSONObject action);

    /**
     * @param isFavor whether the collection has been favored
     * @param itemId  favorite id of the collection
     */
    void updateFavorState(boolean isFavor, String itemId);

    /**
     * @return activity of the view
     */
    Activity getActivity();
}
