/*
 * Declares the three roles of the quick-look tab card. The model exposes a QuickLookTabDTO. The
 * presenter exposes its ComponentItem and receives tab clicks. The view renders the DTO and marks
 * one tab as selected by index.
 */
package com.renvomex.searchsdk.new_arch.cards.quick_look_tab;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.QuickLookTabDTO;
import com.renvomex.searchsdk.new_arch.dto.SDPTabItemDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class QuickLookTabCardContract {

    public interface View<DTO, P extends Presenter> extends IContract$View<P> {
        void render(DTO dto);

        void setItemSelected(int index);
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        ComponentItem getIItem();

        void onItemClick(SDPTabItemDTO itemDTO);
    }

    public interface Model<DTO extends QuickLookTabDTO, D extends ComponentItem> extends IContract$Model<D> {
        DTO getDTO();
    }
}
