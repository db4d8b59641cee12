/*
 * Declares the three roles of the program-detail header card: a Model that exposes parsed strings,
 * actions and ids, a View with a setter for each header element, and a Presenter that joins them.
 * The presenter reads each Model getter, passes the result to the matching View setter, and uses
 * the View's icon and play widgets as tracking anchors.
 */
package com.renvomex.searchsdk.new_arch.cards.headprogramdetail.contract;

import android.widget.TextView;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public interface ProgramDetailHeadContract {

    /**
     * In ProgramDetailHeadModel the text getters return "" instead of null, while getShowId,
     * getGuidanceBanner and the Action getters may return null.
     */
    public interface Model<D extends ComponentItem> extends IContract$Model<D> {
        Action getAction();

        BasicItemValue getBasicItemValue();

        int getCateId();

        String getGuidanceBanner();

        String getProgramDetailBg();

        String getProgramDetailIcon();

        Action getPlayAction();

        String getProgramDetailIconCount();

         String getProgramDetailSourceType();

         String getProgramDetailSourceSub();

        String getProgramDetailInfo();

        String getProgramDetailTitle();

        String getProgramDetailSubTitle();

        String getShowId();

        String getProgramDetailSource();

        Action getButtonAction();

    }

    public interface View<P extends Presenter> extends IContract$View<P> {

        void setProgramDetailBg(String bg);

        void setProgramDetailIcon(String icon);

        android.view.View getTvDetailHeadIcon();

        void setProgramDetailTitle(String title);

        void setProgramDetailSubTitle(String subTitle);

        void setProgramDetailInfo(String info);

        void setProgramDetailSource(String source);

        void setProgramDetailIconCount(String iconCount);

        void setOnClickListener(android.view.View.OnClickListener onClickListener);

        TextView getTvDetailHeadPlay();

        /**
         * Called at bind time, and again on fragment resume when play history exists for the show.
         */
        void setProgramDetailButton(String sourceType, String sourceSub, String showId, int cateId);
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    }
}
