/*
 * Declares the model, presenter and view contracts for one program cell in search results: the
 * model exposes the parsed DTO, the presenter answers layout questions and handles clicks, and the
 * view renders a DTO at a position.
 */
package com.renvomex.searchsdk.new_arch.cell.program;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public class ProgramItemContract {
    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {
        DTO getDTO();
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        boolean isInProgramSeries();

        boolean isInThreeProgram();

        /**
         * In ProgramItemP this is true for the final three items of the component, not only for
         * the last one.
         */
        boolean isLastOneInComponent();

        boolean isLastOneInModule();

        boolean isTitleMultiLines();

        void onItemClick(SearchResultProgramDTO searchResultProgramDTO, int position);
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {
        void onConfigurationChangedEvent();

        void render(DTO dto, int position);
    }
}
