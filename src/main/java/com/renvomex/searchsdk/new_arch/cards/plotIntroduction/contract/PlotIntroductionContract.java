/*
 * Defines the model, view and presenter roles of the plot introduction card. The model exposes the
 * description, time text and like count read from an item, and the presenter binds them to the
 * view. The view shows the description as collapsible text, with an optional time row, like count
 * and divider.
 */
package com.renvomex.searchsdk.new_arch.cards.plotIntroduction.contract;

import app.text.expand.UnExpandCallback;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public interface PlotIntroductionContract {

    interface View<P extends Presenter> extends IContract$View<P> {

        void setPlotIntroduction(boolean isAll, String title, int lines, android.view.View.OnClickListener listener, UnExpandCallback unExpandCallback);

        void changeTextViewExpand(boolean isAll, String more, String allText, android.view.View.OnClickListener listener);

        void setPlotIntroductionTime(String time);

        void setPlotIntroductionLike(boolean isTime, String like);

        void setPlotIntroductionDiv(boolean isTime);
    }


    interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    }


    interface Model<D extends ComponentItem> extends IContract$Model<D> {

        String getPlotIntroduction();

        String getPlotIntroductionTime();

        String getPlotIntroductionLike();
    }
}
