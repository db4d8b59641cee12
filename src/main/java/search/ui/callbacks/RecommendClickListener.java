/*
 * Click handler for a recommendation entry. When clicks are allowed, it navigates to the action of
 * the first recommend in the DTO, using the SokuRecommendsView's viewContext.
 */
package search.ui.callbacks;

import android.view.View;

import com.renvomex.searchsdk.new_arch.dto.Action;
import com.renvomex.searchsdk.new_arch.dto.RecommendDTO;
import com.renvomex.searchsdk.view.SokuRecommendsView;

import common.collection.ListUtils;

public class RecommendClickListener implements View.OnClickListener {
    public final SokuRecommendsView recommendsView;
    public final RecommendDTO recommendDto;

    public RecommendClickListener(SokuRecommendsView view, RecommendDTO dto) {
        this.recommendsView = view;
        this.recommendDto = dto;
    }

    @Override
    public void onClick(View v) {
        if (!ListUtils.isClickAllowed()) {
            return;
        }

        // A null or empty recommends list makes the click do nothing.
        if (recommendDto.recommends != null && !recommendDto.recommends.isEmpty()) {
            Action.nav(recommendDto.recommends.get(0).action,
                recommendsView.viewContext);
        }
    }
}
