package com.renvomex.searchsdk.new_arch.cell.double_feed.ad;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchZalmeRexADDTO;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

/**
 * MVP contract for the double-feed ad cell. The view renders a SearchZalmeRexADDTO and offers a
 * more button and a shadow overlay.
 */
public class ZalmeRexADCardContract {

    public interface View<DTO extends SearchZalmeRexADDTO, P extends Presenter> extends IContract$View<P> {

        void render(DTO ugcDTO);

        android.view.View getMoreView();

        /**
         * In the view, the one-argument form shows the overlay with a fade-in. The two-argument
         * form only shows or hides it according to the flag.
         */
        void showShadowView(DTO ugcDTO);

        void showShadowView(DTO ugcDTO, boolean show);

    }

    public interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {

        void onItemClick(android.view.View v);

        void showMore();

    }

    public interface Model<DTO extends SearchZalmeRexADDTO, D extends ComponentItem> extends IContract$Model<D> {

        DTO getDTO();

    }

}
