/*
 * Declares the three interfaces of the leaderboard card. The model exposes the parsed DTO. The
 * view renders that DTO at a given position and reacts to configuration changes. The presenter
 * supplies the list adapter and handles clicks passed up from the view.
 */
package com.renvomex.searchsdk.new_arch.cell.leaderboard;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import search.ui.adapters.HotRangeAdapter;

public class LeaderboardItemContract {

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        HotRangeAdapter getAdapter();
        void onItemClick(android.view.View view);
    }

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {
        DTO getDTO();
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {
        /**
         * Receives the DTO and the item's index within its container.
         */
        void render(DTO data, int position);
        void onConfigurationChangedEvent();
    }
}
