/*
 * Sizes each star chat card after the base presenter has initialised it: a card with no siblings
 * stretches nearly across the screen, and otherwise it takes a fixed card width so several fit
 * side by side.
 */
package com.youku.socialcircle.components.star;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.unic.util.CollectionUtils;
import app.core.display.util.CornerUtils;
import app.core.arch.item.ComponentItem;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;
import com.youku.starchat.presenter.StarChatItemPresenter;

public class SocialStarItemPresenter extends StarChatItemPresenter {
    public SocialStarItemPresenter(String name, String tag, View renderView, IService service, String cardType) {
        super(name, tag, renderView, service, cardType);
    }

    @Override
    public void init(ComponentItem data) {
        super.init(data);
        if (mView == null || mModel == null || mView.getRenderView() == null) {
            return;
        }
        View renderView = mView.getRenderView();
        // The cast assumes the render view sits directly in a RecyclerView; a view that has no
        // layout params yet keeps its size.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) renderView.getLayoutParams();
        if (params == null) {
            return;
        }
        boolean isSingleItem = mModel.brotherCount() == 1;
        if (isSingleItem) {
            // Screen width minus an 8-unit dimension on each side, e.g. 1080 - 2*24 = 1032 px when
            // that dimension is 24 px.
            params.width = CornerUtils.getScreenWidth() - CollectionUtils.getDimensionPixelSize(R.dimen.dim_8) * 2;
        } else {
            params.width = CollectionUtils.getDimensionPixelSize(R.dimen.yk_social_star_chat_width);
        }
        renderView.setLayoutParams(params);
    }
}
