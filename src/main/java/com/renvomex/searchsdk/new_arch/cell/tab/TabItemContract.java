/*
 * Declares the view, model and presenter contracts for a search result tab item. The model exposes
 * the tab DTO, the view renders that DTO together with its ComponentItem, and the presenter
 * receives tab clicks through onItemClick.
 */
package com.renvomex.searchsdk.new_arch.cell.tab;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultTabDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class TabItemContract {
    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {

        void render(DTO dto, ComponentItem data);

    }

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {

        DTO getDTO();

    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

        void onItemClick(SearchResultTabDTO dto, ComponentItem data);

    }
}
