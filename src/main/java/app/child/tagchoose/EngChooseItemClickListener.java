package app.child.tagchoose;

import android.view.View;

import com.alibaba.vase.v2.petals.child.tagchoose.EngChoosePresenter;
import com.youku.phone.child.widget.flowlayout.FlowLayout;
import com.youku.phone.child.widget.flowlayout.TagFlowLayout;

/**
 * Tag-click handler for the English level selector.
 *
 * When the user taps an option, delegates to
 * [EngChoosePresenter.selectEnglishLevel] with the tapped index.
 * Returns `false`.
 */
public class EngChooseItemClickListener implements TagFlowLayout.OnTagClickListener {

    public final EngChoosePresenter presenter;

    public EngChooseItemClickListener(EngChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The index is the tapped tag's position in the adapter list. Every tap is forwarded,
        // including one on the current level.
        this.presenter.selectEnglishLevel(position);
        return false;
    }
}
