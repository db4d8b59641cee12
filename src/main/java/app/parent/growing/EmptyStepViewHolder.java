package app.parent.growing;

import com.hihonor.youku.video.R;

import app.core.ui.list.adapter.BaseViewHolder;
import app.core.ui.list.adapter.ItemList;

/**
 * The row shown when the child has no grow steps yet (GrowStepEmptyDTO); its text is fixed by the
 * layout.
 */
public class EmptyStepViewHolder extends BaseViewHolder {

    @Override
    public int getLayoutId() {
        return R.layout.child_holder_empty_step;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindData(Object data, ItemList itemList) {
    }
}
