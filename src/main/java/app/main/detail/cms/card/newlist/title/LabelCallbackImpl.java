package app.main.detail.cms.card.newlist.title;

import com.youku.newdetail.cms.card.newlisttitle.mvp.NewListLabelAdapter;
import com.youku.newdetail.cms.card.newlisttitle.mvp.NewListTitlePresenter;

/**
 * The label adapter's callback: a tapped label is handled through the title card's presenter.
 */
public class LabelCallbackImpl implements NewListLabelAdapter.LabelCallback {
    public final NewListTitlePresenter presenter;

    public LabelCallbackImpl(NewListTitlePresenter presenter) {
        this.presenter = presenter;
    }
}
