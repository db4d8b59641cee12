/*
 * Declares the model, presenter and view roles for an episode cell in search results. The
 * presenter reads the episode DTO and last-item flag from the model, drives the view's render and
 * layout adjustment, and handles item clicks.
 */
package com.renvomex.searchsdk.new_arch.cell.episode;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchResultEpisodeDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class EpisodeItemContract {

    public interface Model<DTO extends SearchResultEpisodeDTO,D extends ComponentItem> extends IContract$Model<D> {

        DTO getDTO();

        boolean isLastItem();
    }

    public interface Presenter<M extends Model,D extends ComponentItem>
            extends IContract$Presenter<M,D> {
        void onItemClick(SearchResultEpisodeDTO dto);

        boolean isYouku();
    }

    public interface View<DTO extends SearchResultEpisodeDTO,P extends Presenter> extends IContract$View<P> {

        void render(DTO dto);

        /**
         * Receives the model's isLastItem value so the last cell in a list can be laid out
         * differently from the others.
         */
        void adjustViewLayout(boolean isLastItem);
    }
}
