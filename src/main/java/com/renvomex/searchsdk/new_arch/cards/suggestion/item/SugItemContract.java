package com.renvomex.searchsdk.new_arch.cards.suggestion.item;

import com.renvomex.searchsdk.new_arch.dto.SuggestionItemDTO;

/**
 * One row of the search suggestion card: the model holds the row's item, the view draws it (a
 * keyword row, a video row or the new all-in-one row), the presenter hands the item to the view
 * and tells the card how tall the row is.
 */
public class SugItemContract {

    public interface Model {
        void setDTO(SuggestionItemDTO dto);

        SuggestionItemDTO getDTO();
    }

    public interface View {
        android.view.View getRootView();

        void setRootView(android.view.View rootView);

        void setPresenter(Presenter presenter);

        void render(SuggestionItemDTO viewData);

        void onViewCreated();

        void onViewDestroyed();
    }

    public interface Presenter {
        void setModel(Model model);

        void onViewAttach(View view);

        void onViewDetach();

        /** A plain row with a line under the keyword takes the taller row height. */
        boolean bigHeight();

        /** Height in pixels of a new all-in-one row. */
        int getSugItemNewHeight();
    }
}
