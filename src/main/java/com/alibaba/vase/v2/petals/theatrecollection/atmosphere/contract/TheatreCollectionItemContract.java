/*
 * Groups the contracts for a single item inside a theatre collection. The model exposes the item's
 * image, title, subtitle, summary with its type, rank, mark, action and a flag for titles running
 * onto a new line. The view receives these values. Its title and subtitle setters also take a
 * pixel text size and an updateTextSize flag. The view adds a reuse hook and a one-or-two-line
 * title switch.
 */
package com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;
import java.util.Map;

public interface TheatreCollectionItemContract {

    public interface Model<D extends ComponentItem> extends IContract$Model<D> {
        boolean enableNewLine();

        Action getAction();

        String getImageUrl();

        Mark getMark();

        int getRank();

        String getSubtitle();

        String getSummary();

        String getSummaryType();

        String getTitle();
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    }

    public interface View<P extends Presenter> extends IContract$View<P> {
        void reuse();

        void setImageUrl(String url, int cornerRadius);

        void setMarkView(Mark mark);

        void setRank(int rank);

        void setSubtitle(String subtitle, int textSizePx, boolean updateTextSize);

        void setSummary(String summary, String summaryType, Map<String, Serializable> extraExtend);

        void setTitle(String title, int textSizePx, boolean updateTextSize);

        void setTitleLine(boolean twoLines);

        void updateViews(ComponentItem componentItem);
    }
}
