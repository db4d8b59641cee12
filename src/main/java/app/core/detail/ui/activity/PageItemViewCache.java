package app.core.detail.ui.activity;

import com.hihonor.youku.video.R;

import app.ui.BaseCard;

/**
 * The PUGV page's related-video (new list) card layout, inflated ahead of time while the detail page starts, so the page takes a ready view.
 */
public class PageItemViewCache extends BaseCard {

    public PageItemViewCache(int type) {
        super(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_list_component_ly;
    }
}
