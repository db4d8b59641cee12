/*
 * Declares the model, view and presenter contracts for UGC cells in the double feed: the model
 * exposes the parsed DTO, the view renders it, and the presenter handles navigation and reports
 * live and column state to the view.
 */
package com.renvomex.searchsdk.new_arch.cell.double_feed.ugc;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class ZalmeRexUGCContract {

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {
        DTO getDTO();
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {
        void render(DTO dTO);
    }

    /**
     * The view reads isTwoCol and getIItem from the presenter to choose between its single and
     * double layouts.
     */
    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        void naviToLive(android.view.View view);

        /**
         * Chooses between the live and the video target. In ZalmeRexUGCItemP this depends on
         * isNewLive.
         */
        void naviToLiveOrVideo(android.view.View view);

        void naviToVideo(android.view.View view);

        ComponentItem getIItem();

        boolean isNewLive();

        boolean isTwoCol();
    }

}
