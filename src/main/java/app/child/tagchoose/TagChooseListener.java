package app.child.tagchoose;

import com.alibaba.vase.v2.petals.child.tagchoose.TagChoosePresenter;
import com.youku.phone.child.widget.flowlayout.TagFlowLayout;

/**
 * Selection listener for the interest-tag [TagFlowLayout].
 *
 * Tag clicks are handled separately by [TagChooseItemClickListener].
 */
public class TagChooseListener implements TagFlowLayout.OnSelectListener {

    /**
     * SaveInterestsTask reads this presenter to save the selection and reload.
     */
    public final TagChoosePresenter presenter;

    public TagChooseListener(TagChoosePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSelected(java.util.Set<Integer> selectPosSet) {
        presenter.onInterestsSelected(this, selectPosSet);
    }
}
