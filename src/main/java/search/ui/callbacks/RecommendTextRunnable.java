/*
 * Deferred task that fills a text view with the first recommendation's display name. The name is
 * prefixed by the icon-font left quotation mark string, read from the resources of the recommends
 * view's context.
 */
package search.ui.callbacks;

import com.hihonor.youku.video.R;
import com.renvomex.searchsdk.new_arch.dto.RecommendDTO;
import com.renvomex.searchsdk.view.SokuRecommendsView;
import com.youku.resource.widget.YKIconFontTextView;

public class RecommendTextRunnable implements Runnable {
    public final SokuRecommendsView recommendsView;
    public final YKIconFontTextView textView;
    public final RecommendDTO recommendDTO;

    public RecommendTextRunnable(SokuRecommendsView recommendsView, YKIconFontTextView textView, RecommendDTO recommendDTO) {
        this.recommendsView = recommendsView;
        this.textView = textView;
        this.recommendDTO = recommendDTO;
    }

    @Override
    public void run() {
        // Requires at least one entry in recommends, because get(0) throws on an empty list.
        this.textView
                .setText(this.recommendsView.viewContext.getResources()
                        .getString(R.string.icon_font_left_quotation_mark) + this.recommendDTO.recommends.get(0).displayName);

    }
}
