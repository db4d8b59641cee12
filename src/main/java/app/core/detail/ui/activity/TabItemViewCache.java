package app.core.detail.ui.activity;

import com.hihonor.youku.video.R;

import app.ui.BaseCard;

/**
 * The detail page's episode tab item layout, inflated ahead of time while the detail page starts, so the page takes a ready view.
 */
public class TabItemViewCache extends BaseCard {

    public TabItemViewCache(int type) {
        super(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.anthology_component_tab_item_ly;
    }
}
