package app.core.detail.ui.activity;

import com.hihonor.youku.video.R;

import app.ui.BaseCard;

/**
 * The detail page's card list (CMS fragment) layout, inflated ahead of time while the detail page starts, so the page takes a ready view.
 */
public class CmsViewCache extends BaseCard {

    public CmsViewCache(int type) {
        super(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_cms_fragment_ly;
    }
}
