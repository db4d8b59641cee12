package com.renvomex.searchsdk.new_arch.cards.suggestion;

import android.view.ViewGroup;

import com.renvomex.searchsdk.new_arch.dto.SuggestionDTO;
import com.renvomex.searchsdk.new_arch.dto.SuggestionWapperDTO;
import com.youku.arch.v2.core.Node;

/**
 * The search suggestion card: the model parses the suggestion list (and the wrapper above it),
 * the view is the container the suggestion rows are added to, the presenter fills it.
 */
public class SuggestionContract {

    public interface Model {
        /** Parses the wrapper node above the suggestions (its tracking). */
        SuggestionWapperDTO parserParentDTO(Node data);

        SuggestionDTO getDTO();

        /** The word typed, which the rows highlight. */
        void setHistoryWord(String word);

        String getHistoryWord();
    }

    public interface View {
        /** The container the suggestion rows are added to. */
        ViewGroup getRootView();
    }

    public interface Presenter {
        void setModel(Model model);

        void setContainerView(ViewGroup containerView);

        void onViewAttach(View view);

        void onViewDetach();

        void onStartPresenter();

        void onSave();

        void onRestore();

        void destroyPresenter();
    }
}
