package com.renvomex.searchsdk.new_arch.cards.program_base;

import app.core.arch.item.ComponentItem;
import app.ui.group.ChildAdapter;

import com.renvomex.searchsdk.new_arch.dto.ButtonDTO;
import com.renvomex.searchsdk.new_arch.dto.ReserveDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

/**
 * Contract shared by the program cards. The view draws the program and redraws its reserve and
 * live-reserve buttons.
 */
public class ProgramInfoCardBaseContract {

    public interface Model<DTO extends SearchBaseDTO, D extends ComponentItem> extends IContract$Model<D> {
    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

        void onButtonBindView(ChildAdapter.ChildHolder holder, int position, ButtonDTO buttonDTO);

        void onDownloadClick(android.view.View view);

        void onItemClick(android.view.View view);

        void onRecommendClick(android.view.View view, int position);

        void onReserve(boolean reserve, ReserveDTO reserveDTO);

        void onReserveClick(android.view.View view);

        void onThumbnailClick(android.view.View view);
    }

    public interface View<DTO extends SearchBaseDTO, P extends Presenter> extends IContract$View<P> {

        void render(DTO data);

        void updateReserveState(ReserveDTO data);

        void updateLiveReserveState(ButtonDTO data);
    }
}
