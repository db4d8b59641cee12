/*
 * Groups the model, presenter and view contracts for a theatre collection card. The model supplies
 * atmosphere styling data, a style visitor, and an entry link's text and action. The view receives
 * the atmosphere, entry text, item spacing and a tile-mode switch, and holds the recycler view for
 * the items. It also exposes the entry text and click-area views so listeners can be attached to
 * them.
 */
package com.alibaba.vase.v2.petals.theatrecollection.atmosphere.contract;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.theatrecollection.atmosphere.model.AtmosphereData;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.style.StyleVisitor;

public interface TheatreCollectionContract {

    public interface Model<D extends ComponentItem> extends IContract$Model<D> {
        AtmosphereData getAtmosphereData();

        StyleVisitor getCurrentComponentStyleVisitor();

        Action getEntryAction();

        String getEntryText();
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
    }

    public interface View<P extends Presenter> extends IContract$View<P> {
        android.view.View getEntryTextView();

        RecyclerView getRecyclerView();

        android.view.View getTheatreClickAreaView();

        void initTileMode(boolean tileMode);

        void resetViewHolder();

        void setAtmosphere(AtmosphereData atmosphereData);

        void setEntryText(String entryText);

        void setItemSpace(int itemSpace);
    }
}
