package com.youku.social.dynamic.components.feed.commoncontainer;

import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.v2.view.AbsView;

/**
 * View of a common feed card's container. Subclasses give the container of their area (post or
 * video); without one the area takes the whole card.
 */
public class CommonContainerView extends AbsView<CommonContainerPresenter> {

    public CommonContainerView(View renderView) {
        super(renderView);
    }

    /** The view the card's content area is put in. */
    public View getAreaContainer() {
        return renderView;
    }

    /** The view the card's video area is put in. */
    public View getVideoAreaContainer() {
        return getAreaContainer();
    }

    /** The card's root, where pop animations (attitudes) are laid over the card. */
    public ViewGroup getRootContainer() {
        if (renderView instanceof ViewGroup) {
            return (ViewGroup) renderView;
        }
        return renderView.getParent() instanceof ViewGroup ? (ViewGroup) renderView.getParent() : null;
    }
}
