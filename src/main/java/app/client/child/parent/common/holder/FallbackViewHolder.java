package app.client.child.parent.common.holder;

import com.hihonor.youku.video.R;

import app.core.ui.list.adapter.BaseViewHolder;
import app.core.ui.list.adapter.ItemList;

/**
 * The holder of a list item no other holder knows: an empty row of no height.
 */
public class FallbackViewHolder extends BaseViewHolder {

    @Override
    public int getLayoutId() {
        return R.layout.child_holder_fallback;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindData(Object data, ItemList itemList) {
    }
}
