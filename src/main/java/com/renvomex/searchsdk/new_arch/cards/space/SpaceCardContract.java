/*
 * Declares the view, model and presenter contracts for a space card: the model exposes a search
 * DTO, the view renders that DTO, and the presenter ties a model to a component item.
 */
package com.renvomex.searchsdk.new_arch.cards.space;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class SpaceCardContract {

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {

        public void render(DTO dto);
    }

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {

        public DTO getDTO();
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

    }
}
