/*
 * Declares the model, view and presenter roles of the flipper card. The model exposes the parsed
 * title, score, image, scroll interval, action and item list. The view exposes its widgets and
 * accepts a current-item provider. The presenter starts and stops the carousel and hands out the
 * next item to show.
 */
package com.renvomex.searchsdk.new_arch.cards.doubanflipper.contract;

import android.view.LayoutInflater;
import android.widget.ViewFlipper;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.customviews.TextLinkViewTwoFlipper;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface DoubanFlipperContract {

    interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        void startGalleryCarousel();

        void stopGalleryCarousel();

        /**
         * Returns the next item for a flipper child. In the presenter, each call advances its
         * position.
         */
        ComponentItem getCurrentItemValue();

    }

    interface Model<D extends ComponentItem> extends IContract$Model<D> {
        String getTitle();

        String getScore();

        String getImageUrl();

        /**
         * The presenter uses this value as the timer period. The model shown returns milliseconds.
         */
        int getScrollInterval();

        Action getAction();

        List<ComponentItem> getItemList();
    }

    interface View<P extends Presenter> extends IContract$View<P> {

        void setTitle(String title);

        void setImageUrl(String url);

        void setScore(String score);

        TUrlImageView getTurlImageView();

        void setViewFlipperPresenter(TextLinkViewTwoFlipper.CurrentItemProvider presenter);

        ViewFlipper getViewFlipper();

        boolean isVisible();

        int initBgColor();

        LayoutInflater getLayoutInflater();

    }
}
