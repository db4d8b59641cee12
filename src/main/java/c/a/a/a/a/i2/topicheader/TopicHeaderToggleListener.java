/*
 * Click handler that asks the topic header's presenter to set the followed state to the opposite
 * of the follow view's current selected state.
 */
package c.a.a.a.a.i2.topicheader;

import android.view.View;

import com.alibaba.vase.v2.petals.topicheader.contract.TopicHeaderViewContract$Presenter;
import com.alibaba.vase.v2.petals.topicheader.view.TopicHeaderView;

public class TopicHeaderToggleListener implements View.OnClickListener {

    public final TopicHeaderView view;

    public TopicHeaderToggleListener(TopicHeaderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TopicHeaderViewContract$Presenter presenter = view.mPresenter;
        // The selected flag is only read here; updating the follow view is left to the presenter.
        presenter.setFollowed(!view.followView.isSelected());
    }
}
