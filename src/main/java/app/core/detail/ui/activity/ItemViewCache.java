package app.core.detail.ui.activity;

import com.hihonor.youku.video.R;

import app.ui.BaseCard;

/**
 * The PUGV page's related-video title card layout, inflated ahead of time while the detail page starts, so the page takes a ready view.
 */
public class ItemViewCache extends BaseCard {

    public ItemViewCache(int type) {
        super(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_list_title_component_ly;
    }
}
