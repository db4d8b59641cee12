package app.core.detail.ui.activity;

import com.hihonor.youku.video.R;

import app.ui.BaseCard;

/**
 * The detail page's player fragment layout, inflated ahead of time while the detail page starts, so the page takes a ready view.
 */
public class PlayerViewCache extends BaseCard {

    public PlayerViewCache(int type) {
        super(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yk_detail_player_fragment;
    }
}
