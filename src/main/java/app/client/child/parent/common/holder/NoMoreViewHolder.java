package app.client.child.parent.common.holder;

import com.hihonor.youku.video.R;

import app.core.ui.list.adapter.BaseViewHolder;
import app.core.ui.list.adapter.ItemList;

/**
 * The "no more" footer row at the end of a list (NoMoreDTO); its text is fixed by the layout.
 */
public class NoMoreViewHolder extends BaseViewHolder {

    @Override
    public int getLayoutId() {
        return R.layout.child_holder_no_more;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindData(Object data, ItemList itemList) {
    }
}
